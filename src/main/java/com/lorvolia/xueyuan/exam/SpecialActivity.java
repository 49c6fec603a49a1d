/*
 * Shows the special-practice screen for one subject: a two-column list of exam points plus entries
 * for chapters and the error-prone set. onCreate reads the subject from the intent, attaches the
 * adapter and asks SpecialViewModel for the points. When livePointList delivers, the list is
 * stored in pointList and the adapter redraws from it. Taps on a point, or on the error-prone
 * entry once its summary is loaded, go through goToExercise to open ExerciseActivity. The
 * error-prone summary is fetched on the first tap and cached in errorProne.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.List;

/**
 * 专项练习：考点、错题、章节
 */
public class SpecialActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.lv_exam_point)
    ListView examPointLV;

    private int mSubject;

    private ExamPointAdapter pointAdapter;
    private List<Summary> pointList;
    private Summary errorProne;

    private SpecialViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);

        titleTV.setText("专项练习");
        // A missing extra leaves the subject at 0; getParamIntent writes this same key.
        mSubject = getIntent().getIntExtra("subject", 0);

        // The adapter is attached before any data exists; getCount returns 0 until pointList is
        // set.
        examPointLV.setAdapter(pointAdapter = new ExamPointAdapter());

        viewModel = ViewModelProviders.of(this).get(SpecialViewModel.class);
        // The query starts before the observer is added. LiveData still hands a newly active
        // observer the latest posted value, so a result that arrives first is not lost.
        viewModel.getPoints(mSubject);
        viewModel.livePointList.observe(this, list -> {
            // The list is kept by reference and read on every getView call, so the adapter must be
            // notified whenever it is replaced.
            pointList = list;
            pointAdapter.notifyDataSetChanged();
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_chapter, R.id.tv_error_prone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chapter:
                startActivity(ChapterActivity.getParamIntent(this, mSubject));
                break;
            case R.id.tv_error_prone:
                // On the first tap the summary is fetched and the observer opens the exercise once
                // it arrives; later taps reuse the cached summary directly.
                if (errorProne == null) {
                    // Taps before the first load delivers wait for that load and its observer.
                    if (viewModel.liveErrorProne.hasObservers()) {
                        break;
                    }
                    viewModel.getErrorProne(mSubject);
                    // The observer stays registered for this activity's lifetime, so any later
                    // value posted to liveErrorProne also replaces the cache and opens the
                    // exercise.
                    viewModel.liveErrorProne.observe(this, summary -> {
                        errorProne = summary;
                        goToExercise(ExerciseActivity.ENTRY_ERROR, errorProne);
                    });
                } else {
                    goToExercise(ExerciseActivity.ENTRY_ERROR, errorProne);
                }

                break;
        }
    }

    /**
     * Callers pass ENTRY_ERROR for the error-prone set and ENTRY_POINT for an exam point.
     */
    private void goToExercise(int exerciseType, Summary summary) {

        // summary must be non-null; its categoryNO and questionNOs are passed on together with the
        // subject and entry type.
        startActivity(ExerciseActivity.getEntryIntent(this, mSubject,
                exerciseType, summary.categoryNO, summary.questionNOs));

    }

    /**
     * Builds the intent that starts this screen, storing the subject under the key onCreate reads.
     */
    public static Intent getParamIntent(Context context, int subject) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("subject", subject);
        return intent;
    }

    class ExamPointAdapter extends BaseAdapter {

        // 每行显示两个考点
        @Override
        public int getCount() {
            // Rows are the point count halved and rounded up: 5 points give 5 / 2 + 5 % 2 = 3
            // rows, and the last row holds only the fifth point.
            return pointList != null ? pointList.size() / 2 + (pointList.size() % 2) : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are looked up by position inside getView, so no item object or id is reported.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled row carries its Holder in the tag, so view lookups happen once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lv_exam_point, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Each row maps to two list indexes: row 1 shows indexes 2 and 3, labeled 3 and 4
            // because the labels are 1-based.
            int p = position * 2;
            final Summary left = pointList.get(p);
            // Listeners are set again on every bind because a recycled row would otherwise still
            // open the point it showed before.
            holder.leftLayout.setOnClickListener(v -> goToExercise(ExerciseActivity.ENTRY_POINT, left));
            holder.leftOrderTV.setText(String.valueOf(p + 1));
            holder.leftTitleTV.setText(left.title);
            holder.leftNumberTV.setText(String.valueOf(left.count));

            // Only the final row of an odd-length list takes the else branch.
            if (p + 1 < pointList.size()) {
                final Summary right = pointList.get(p + 1);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setOnClickListener(v -> goToExercise(ExerciseActivity.ENTRY_POINT, right));
                holder.rightOrderTV.setText(String.valueOf(p + 1 + 1));
                holder.rightTitleTV.setText(right.title);
                holder.rightNumberTV.setText(String.valueOf(right.count));
            } else {
                // INVISIBLE rather than GONE keeps the right cell's space in the row. Clearing the
                // listener stops the hidden cell from opening a stale point.
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.rightLayout.setOnClickListener(null);
            }

            return convertView;
        }

        class Holder {
            @BindView(R.id.layout_l)
            ViewGroup leftLayout;
            @BindView(R.id.tv_order_l)
            TextView leftOrderTV;
            @BindView(R.id.tv_title_l)
            TextView leftTitleTV;
            @BindView(R.id.tv_number_l)
            TextView leftNumberTV;
            @BindView(R.id.layout_r)
            ViewGroup rightLayout;
            @BindView(R.id.tv_order_r)
            TextView rightOrderTV;
            @BindView(R.id.tv_title_r)
            TextView rightTitleTV;
            @BindView(R.id.tv_number_r)
            TextView rightNumberTV;

            /**
             * The row's views are bound into these fields here; the holder is created once per
             * inflated row and stored in its tag.
             */
            Holder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
