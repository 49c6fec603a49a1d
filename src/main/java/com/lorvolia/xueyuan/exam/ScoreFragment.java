/*
 * Shows the exam results of one subject as a list whose first row is a header gauge and whose
 * other rows are single exams. onCreateView binds the views, reads the subject from the arguments
 * set by newInstance, asks the view model to load exams and observes its live list. Each new list
 * goes to the adapter's setData, which stores it, recomputes the highest score and redraws every
 * row. The header row sets the gauge to that highest score while mirroring each animated value
 * into its text view.
 */
package com.lorvolia.xueyuan.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.custom.Tachometer;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.exam.data.Exam;

import java.util.List;

/**
 * Describe: 成绩界面
 */
public class ScoreFragment extends BaseFragment {

    @BindView(R.id.rv_score)
    RecyclerView scoreRV;

    private ScoreViewModel viewModel;
    private ScoreAdapter scoreAdapter;

    private int mSubject;

    /**
     * The subject goes into the arguments bundle under "subject", so it survives re-creation of
     * the fragment and is read back in onCreateView.
     */
    static ScoreFragment newInstance(int subject){
        Bundle args = new Bundle();
        args.putInt("subject",subject);

        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        ButterKnife.bind(this,view);

        // Requires arguments to be set, so the fragment has to be created through newInstance.
        mSubject = getArguments().getInt("subject");
        //设置列表并创建适配器
        scoreRV.setHasFixedSize(true);
        scoreRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        scoreRV.addItemDecoration(
                new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));

        scoreRV.setAdapter(scoreAdapter = new ScoreAdapter());

        // The view model is taken from the activity's scope, so fragments in the same activity get
        // the same instance and the same live list.
        viewModel = ViewModelProviders.of(getActivity()).get(ScoreViewModel.class);
        //从数据库加载数据
        viewModel.loadExams(mSubject);
        // With the fragment as lifecycle owner, updates are delivered only while it is active; the
        // first list arrives once the background load posts it.
        viewModel.liveExamList.observe(this, new Observer<List<Exam>>() {
            @Override
            public void onChanged(List<Exam> exams) {
                scoreAdapter.setData(exams);
            }
        });
        return view;
    }

    /**
     * Position 0 is always the header and position n shows exam n − 1 of dataList. With a null
     * list the adapter has one item, the header, and the gauge target stays 0.
     */
    class ScoreAdapter extends RecyclerView.Adapter{

        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_SCORE = 1;

        private List<Exam> dataList;
        private int maxScore;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType != VIEW_TYPE_HEADER){
                View view = inflater.inflate(R.layout.item_rv_score, parent, false);
                return new DataHolder(view);
            }else {
                View view = inflater.inflate(R.layout.rv_header_score, parent, false);
                return new HeaderHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This branch relies on getItemViewType giving the header type for position 0, so the
            // cast matches the holder made in onCreateViewHolder.
            if (position == 0){
                HeaderHolder headerHolder = (HeaderHolder) holder;
                //监听点表动画的值，根据这个值来设置tv_score的值，保持一致
                headerHolder.scoreTach.setAnimValueListener(
                        value -> headerHolder.scoreTV.setText(String.valueOf(value)));
                //设置点表目标值为最大值
                headerHolder.scoreTach.setValue(maxScore);
            }else {
                DataHolder dataHolder = (DataHolder) holder;
                // Shifts by one to skip the header: position 1 reads dataList index 0.
                Exam exam = dataList.get(position - 1);
                dataHolder.scoreTV.setText(
                        getString(R.string.score_number,exam.score));
                dataHolder.timeTV.setText(TextUtil.getTextMinuteSecond(exam.useTime));
                dataHolder.dateTV.setText(TextUtil.getTextMonthDay(exam.examTime));

                // A score of 90 or more counts as passed: 89 shows the red failed text, 90 the
                // green passed text.
                if (exam.score >= 90){
                    dataHolder.resultTV.setText("通过");
                    dataHolder.resultTV.
                            setTextColor(getResources().getColor(R.color.selector_y_green));
                }else {
                    dataHolder.resultTV.setText("未通过");
                    dataHolder.resultTV.
                            setTextColor(getResources().getColor(R.color.selector_n_red));
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 1:dataList.size() + 1;
        }

        /**
         * Example: scores 85, 92 and 70 give maxScore 92, while an empty or null list leaves it at
         * 0. notifyDataSetChanged then rebinds every row, including the header, which sets the
         * gauge to the new maximum.
         */
        void setData(List<Exam> dataList){
            this.dataList = dataList;
            maxScore = 0;
            if (dataList != null){
                for (Exam exam : dataList){
                    if (exam.score > maxScore){
                        maxScore = exam.score;
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_SCORE;
        }

        class DataHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.tv_score)
            TextView scoreTV;

            @BindView(R.id.tv_time)
            TextView timeTV;

            @BindView(R.id.tv_date)
            TextView dateTV;

            @BindView(R.id.tv_result)
            TextView resultTV;

            DataHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.tach_score)
            Tachometer scoreTach;

            @BindView(R.id.tv_score)
            TextView scoreTV;

            HeaderHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
