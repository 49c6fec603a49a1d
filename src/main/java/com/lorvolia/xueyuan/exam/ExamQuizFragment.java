/*
 * Shows one subject's practice home: an ad carousel with a dot indicator, gauges for
 * order-practice progress and the best mock score, a wrong-question badge, and buttons that open
 * the practice, record and share screens. Statistics come from the fragment-scoped
 * ExamQuizViewModel, which loadExamQuizData fills and liveQuery delivers to showExamHomeData. Ads
 * come from the activity-scoped MainViewModel. Returning from any screen started for a result
 * reloads the statistics for mSubject.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.custom.AdvAdapter;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.custom.Tachometer;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

import java.util.List;

/**
 * 考驾照 - 科目一、四、五：练习、Tab
 */
public class ExamQuizFragment extends BaseFragment {

    @BindView(R.id.lvp_adv)
    LoopViewPager advVP;    //广告栏
    @BindView(R.id.ll_indicator)
    LinearLayout indicatorLL;
    /**
     * Index of the selected indicator dot, carried across page changes and showAdvs calls.
     */
    private int mPage = 0;

    @BindView(R.id.tach_order)
    Tachometer orderTach;                       //顺序练习
    @BindView(R.id.tv_total_done)
    TextView totalDoneTV;                       //题目做完进度

    @BindView(R.id.tach_mock)
    Tachometer mockTach;                        //模拟考试
    @BindView(R.id.tv_max_score)
    TextView maxScoreTV;                        //最高分

    @BindView(R.id.tv_wrongs_num)
    TextView wrongsNumTV;                       //错题数

    private ExamQuizViewModel viewModel;
    private MainViewModel mainViewModel;

    private int mSubject;

    /**
     * The subject goes into the arguments so it survives when the pager adapter recreates the
     * fragment.
     */
    static ExamQuizFragment newInstance(int subject) {
        Bundle args = new Bundle();
        args.putInt("subject", subject);
        ExamQuizFragment fragment = new ExamQuizFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_quiz, container, false);
        ButterKnife.bind(this, rootView);

        // Requires arguments built by newInstance; without them getArguments returns null.
        mSubject = getArguments().getInt("subject");
        viewModel = ViewModelProviders.of(this).get(ExamQuizViewModel.class);
        viewModel.loadExamQuizData(mSubject);
        // Observing through the view lifecycle owner stops updates once this view is destroyed.
        viewModel.liveQuery.observe(getViewLifecycleOwner(), this::showExamHomeData);

        // Activity scope shares one ad list with the other fragments of the same activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.liveAdvList.observe(getViewLifecycleOwner(), wrap -> {
            // A wrap with no bo passes null on to subsetAdvList.
            List<AdvListWrap.Adv> advList = null;
            if (null != wrap.bo) {
                advList = wrap.bo.data;
            }
            showAdvs(mainViewModel.subsetAdvList(advList));
        });

        return rootView;
    }

    private void showAdvs(List<AdvListWrap.Adv> advList) {
        AdvAdapter advAdapter = new AdvAdapter(advList);

        // The actual count gives one dot per ad, even though the looping pager reports more pages.
        int count = advAdapter.getActualCount();
        //指示灯
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; i++) {
            inflater.inflate(R.layout.child_linear_pager_dot, indicatorLL, true);
        }
        // Null when there are no dots or mPage lies past the last one, so nothing gets selected.
        View currentDot = indicatorLL.getChildAt(mPage);
        if (currentDot != null) currentDot.setSelected(true);

        advVP.setLoopAdapter(advAdapter);

        advVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is used directly as a dot index, so it has to stay within
                // 0..count-1.
                indicatorLL.getChildAt(mPage).setSelected(false);
                mPage = position;
                indicatorLL.getChildAt(mPage).setSelected(true);
            }
        });

        // Auto-turning runs only with two or more ads; a single ad stays still.
        advVP.setTurning(count > 1);
    }

    private void showExamHomeData(ExamQuizViewModel.DataWrapper data) {
        totalDoneTV.setText(getString(R.string.number_indicator, data.doneAll, data.totalQuestion));
        // The float cast avoids integer division: 300 done of 1200 gives 0.25, not 0. A total of 0
        // gives NaN or Infinity rather than an exception.
        orderTach.setValueRatio(data.doneAll / (float)data.totalQuestion);

        // A negative maxScore marks a subject with no mock exam taken yet.
        if (data.maxScore < 0) {
            maxScoreTV.setText("未考试");
            mockTach.setValueRatio(0.f);
        } else {
            maxScoreTV.setText(getString(R.string.score_number, data.maxScore));
            // Scores are out of 100, so a best score of 90 fills the gauge to 0.9.
            mockTach.setValueRatio(data.maxScore / 100.f);
        }

        // A count of zero hides the badge entirely instead of showing "0".
        if (data.doneWrong > 0) {
            wrongsNumTV.setVisibility(View.VISIBLE);
            wrongsNumTV.setText(String.valueOf(data.doneWrong));
        } else {
            wrongsNumTV.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_vip, R.id.tv_wrongs, R.id.tv_collection, R.id.tv_random,
            R.id.tv_special, R.id.tv_scores, R.id.layout_order, R.id.layout_mock,
            R.id.tv_friends, R.id.tv_moments})
    public void onClick(View v) {
        // Every activity started for a result uses request code 0, because onActivityResult
        // ignores the code.
        switch (v.getId()) {
            case R.id.layout_order:
                //顺序练习
                startActivityForResult(ExerciseActivity.getEntryIntent(getActivity(), mSubject, ExerciseActivity.ENTRY_ORDER), 0);
                break;
            case R.id.layout_mock:
                //模拟考试
                startActivityForResult(MockEntryActivity.getParamIntent(getActivity(), mSubject), 0);
                break;
            case R.id.tv_random:
                //随机练习
                startActivityForResult(ExerciseActivity.getEntryIntent(getActivity(), mSubject, ExerciseActivity.ENTRY_RANDOM), 0);
                break;
            case R.id.tv_special:
                //专项练习
                startActivityForResult(SpecialActivity.getParamIntent(getActivity(), mSubject), 0);
                break;
            case R.id.tv_wrongs:
                //错题
                startActivityForResult(WrongsActivity.getParamIntent(getActivity(), mSubject), 0);
                break;
            case R.id.tv_collection:
                //收藏
                startActivityForResult(CollectionActivity.getParamIntent(getActivity(), mSubject), 0);
                break;
            // Started without a result, so coming back from the score list does not reload the
            // statistics.
            case R.id.tv_scores:
                //成绩
                startActivity(ScoreActivity.getParamIntent(getActivity(), mSubject));
                break;
            // The two share cases differ only in the target flag: a chat session here, the
            // timeline below.
            case R.id.tv_friends:
                //微信好友分享
                WXWrapper.share(getActivity(),
                    WXWrapper.newWXWebpageObject("http://www.drive-exam.example/download/#/drive"),
                    "考驾照，用平安驾考", "全面的题库，周详的技巧，活跃的学员社区，助力您轻松考驾照！",
                    FileUtil.getAppIconBytes(getActivity()), WXWrapper.SHARE_SESSION);
                break;
            case R.id.tv_moments:
                //微信朋友圈分享
                WXWrapper.share(getActivity(),
                    WXWrapper.newWXWebpageObject("http://www.drive-exam.example/download/#/drive"),
                    "考驾照，用平安驾考", "全面的题库，周详的技巧，活跃的学员社区，助力您轻松考驾照！",
                    FileUtil.getAppIconBytes(getActivity()), WXWrapper.SHARE_TIMELINE);
                break;
            case R.id.tv_vip:
                //开通会员
                FragmentActivity activity = getActivity();
                // Does nothing unless the host activity implements ShowVipListener.
                if (activity instanceof ShowVipListener) {
                    ((ShowVipListener)activity).showVip(mSubject);
                }
                break;
        }
    }

    /**
     * Both codes are ignored, so statistics reload even when the started screen was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //模拟考试、顺序练习、随机练习、错题、收藏、专项等返回数据统一处理
        viewModel.loadExamQuizData(mSubject);
    }

    /**
     * Implemented by the host activity to open the VIP screen for a subject.
     */
    public interface ShowVipListener {
        void showVip(int subject);
    }
}
