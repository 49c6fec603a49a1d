/*
 * Shows the VIP member screen for one subject: the account's head image, nickname and expiry date
 * for that subject, a tag image per subject, and the module layouts that fit it. The account is
 * read from the App instance only when the view is built, so later changes appear on the next
 * view. Taps on the modules either start ExerciseActivity directly or go to the host activity
 * through ShowExamListener.
 */
package com.lorvolia.xueyuan.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.exam.ExerciseActivity;
import com.lorvolia.xueyuan.login.AccountWrap;

public class VipYesFragment extends BaseFragment {

    static VipYesFragment newInstance(int subject) {
        Bundle bundle = new Bundle();
        bundle.putInt("subject", subject);
        VipYesFragment vipYesFragment = new VipYesFragment();
        vipYesFragment.setArguments(bundle);
        return vipYesFragment;
    }

    @BindView(R.id.iv_head)
    ImageView headIV;
    @BindView(R.id.tv_name)
    TextView nameTV;
    @BindView(R.id.tv_time)
    TextView timeTV;
    @BindView(R.id.iv_tag)
    ImageView tagIV;
    @BindView(R.id.layout_skill)
    ViewGroup skillLayout;
    @BindView(R.id.layout_exam)
    ViewGroup examLayout;
    @BindView(R.id.layout_course)
    ViewGroup courseLayout;
    @BindView(R.id.layout_video)
    ViewGroup videoLayout;
    private int mSubject;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_yes, container, false);
        ButterKnife.bind(this, view);
        // Read back from the bundle set in newInstance; the subject picks the expiry date, the tag
        // and the modules.
        mSubject = getArguments().getInt("subject");
        AccountWrap.Account account = ((App) getActivity().getApplication()).account;
        // The placeholder shows while the image loads or if none arrives; centerCrop scales the
        // image to fill headIV and crops the overflow.
        Glide.with(getActivity())
                .load(account.headIcon)
                .centerCrop()
                .placeholder(R.mipmap.head_default)
                .into(headIV);
        nameTV.setText(account.nickName);
        timeTV.setText(getString(R.string.vip_expire_date, account.getVipExpireDate(mSubject)));

        // Subjects 1 to 5 each have their own tag image; any other value leaves whatever the
        // layout gives tagIV.
        switch (mSubject) {
            case 1:
                tagIV.setImageResource(R.mipmap.vip_tag_1);
                break;
            case 2:
                tagIV.setImageResource(R.mipmap.vip_tag_2);
                break;
            case 3:
                tagIV.setImageResource(R.mipmap.vip_tag_3);
                break;
            case 4:
                tagIV.setImageResource(R.mipmap.vip_tag_4);
                break;
            case 5:
                tagIV.setImageResource(R.mipmap.vip_tag_5);
                break;
        }

        // The same split as the non-VIP page: 1, 4 and 5 get skill, exam and course, while 2 and 3
        // get only video.
        switch (mSubject) {
            case 1:
            case 4:
            case 5:
                skillLayout.setVisibility(View.VISIBLE);
                examLayout.setVisibility(View.VISIBLE);
                courseLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                skillLayout.setVisibility(View.GONE);
                examLayout.setVisibility(View.GONE);
                courseLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                break;
        }
        // 设置VIP有效期，并根据subject分配不同的module Layout
        return view;
    }

    /**
     * Skill and course open ExerciseActivity with ENTRY_SKILL and ENTRY_COURSE. Exam and video are
     * handed to the host activity, and if the host does not implement ShowExamListener the tap does
     * nothing.
     */
    @OnClick({R.id.layout_skill, R.id.layout_exam, R.id.layout_course, R.id.layout_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_skill:
                // The entry constant tells ExerciseActivity which mode to open for this subject.
                startActivity(ExerciseActivity.getEntryIntent(getActivity(), mSubject, ExerciseActivity.ENTRY_SKILL));
                break;
            case R.id.layout_exam:
            // Exam and video share one path, and the listener receives only the subject, so the
            // host alone decides what to show.
            case R.id.layout_video:
                FragmentActivity activity = getActivity();
                if (activity instanceof ShowExamListener) {
                    ((ShowExamListener) activity).showExam(mSubject);
                }
                break;
            case R.id.layout_course:
                startActivity(ExerciseActivity.getEntryIntent(getActivity(), mSubject, ExerciseActivity.ENTRY_COURSE));
                break;
        }
    }

    /**
     * Implemented by a host activity that takes exam and video taps for the subject of this page.
     */
    public interface ShowExamListener {
        void showExam(int subject);
    }
}
