/*
 * Shows study counts (total, exam, wrong and collected) for three groups numbered 1, 4 and 5,
 * along with a sync button. On create it tints the back arrow and title white, hides the title
 * divider and asks SynchronizeViewModel to load the counts. It then fills twelve text views each
 * time liveQuery emits. The sync button toggles a rotating animation on syncIV, and isSyncing
 * records whether that animation is running.
 */
package com.lorvolia.xueyuan.account;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class SynchronizeActivity extends BaseActivity {

    @BindView(R.id.iv_back) ImageView backIV;
    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.v_divider) View dividerV;
    @BindView(R.id.tv_synchronize_time) TextView syncTimeTV;

    @BindView(R.id.tv_total_1) TextView total1TV;
    @BindView(R.id.tv_exam_1) TextView exam1TV;
    @BindView(R.id.tv_wrong_1) TextView wrong1TV;
    @BindView(R.id.tv_collect_1) TextView collect1TV;

    @BindView(R.id.tv_total_4) TextView total4TV;
    @BindView(R.id.tv_exam_4) TextView exam4TV;
    @BindView(R.id.tv_wrong_4) TextView wrong4TV;
    @BindView(R.id.tv_collect_4) TextView collect4TV;

    @BindView(R.id.tv_total_5) TextView total5TV;
    @BindView(R.id.tv_exam_5) TextView exam5TV;
    @BindView(R.id.tv_wrong_5) TextView wrong5TV;
    @BindView(R.id.tv_collect_5) TextView collect5TV;

    @BindView(R.id.iv_synchronize) ImageView syncIV;

    private SynchronizeViewModel viewModel;

    /**
     * True while the rotation plays; each press of the sync button flips it.
     */
    private boolean isSyncing;
    /**
     * Loaded on the first start and reused on every later start.
     */
    private Animation syncAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronize);
        ButterKnife.bind(this);

        // One tint is shared by the back arrow and the title so both appear white.
        ColorStateList whiteTint = ColorStateList.valueOf(getResources().getColor(R.color.white));

        backIV.setImageTintList(whiteTint);
        titleTV.setTextColor(whiteTint);
        titleTV.setText("同步学习进度");
        dividerV.setVisibility(View.GONE);


        viewModel = ViewModelProviders.of(this).get(SynchronizeViewModel.class);
        // The load starts before observing. LiveData gives its latest value to an observer once it
        // becomes active, so an early result still reaches the views.
        viewModel.loadExamData();
        viewModel.liveQuery.observe(this, examCountWrap -> {
            // Counts go through String.valueOf because setText with a bare int would be read as a
            // string resource id.
            total1TV.setText(String.valueOf(examCountWrap.doneAll1));
            exam1TV.setText(String.valueOf(examCountWrap.examCount1));
            wrong1TV.setText(String.valueOf(examCountWrap.doneWrong1));
            collect1TV.setText(String.valueOf(examCountWrap.collection1));

            total4TV.setText(String.valueOf(examCountWrap.doneAll4));
            exam4TV.setText(String.valueOf(examCountWrap.examCount4));
            wrong4TV.setText(String.valueOf(examCountWrap.doneWrong4));
            collect4TV.setText(String.valueOf(examCountWrap.collection4));

            total5TV.setText(String.valueOf(examCountWrap.doneAll5));
            exam5TV.setText(String.valueOf(examCountWrap.examCount5));
            wrong5TV.setText(String.valueOf(examCountWrap.doneWrong5));
            collect5TV.setText(String.valueOf(examCountWrap.collection5));
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_synchronize})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_synchronize:
                // The first press starts the rotation and the next press stops it. clearAnimation
                // halts it at once.
                if (isSyncing) {
                    stopSyncAnim();
                    isSyncing = false;
                } else {
                    startSyncAnim();
                    isSyncing = true;
                }
                break;
        }
    }

    private void startSyncAnim() {
        // Lazy load, so the animation resource is read only when sync is first pressed.
        if (syncAnim == null) {
            syncAnim = AnimationUtils.loadAnimation(this, R.anim.sync_rotate);
        }
        syncIV.startAnimation(syncAnim);
    }

    private void stopSyncAnim() {
        syncIV.clearAnimation();
    }
}
