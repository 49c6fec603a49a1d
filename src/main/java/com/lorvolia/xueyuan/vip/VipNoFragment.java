/*
 * Shows the not-yet-VIP screen for one subject: its name, a rolling line of recent VIP members,
 * the module layouts that fit the subject, and a pay button that follows the VIP config state.
 * Recent members come from this page's own VipNoViewModel. The config comes from a VipViewModel
 * scoped to the parent fragment. The roll is a Runnable that reposts itself on the TextSwitcher;
 * the list observer starts it and onDestroyView removes it. A pay tap either retries the config
 * request or opens PayActivity with the last price and discount.
 */
package com.lorvolia.xueyuan.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.List;

public class VipNoFragment extends BaseFragment {

    /**
     * The subject goes into the arguments bundle, which Android restores when it recreates the
     * fragment; onCreateView reads it back from there.
     */
    static VipNoFragment newInstance(int subject) {
        Bundle bundle = new Bundle();
        bundle.putInt("subject", subject);
        VipNoFragment vipNoFragment = new VipNoFragment();
        vipNoFragment.setArguments(bundle);
        return vipNoFragment;
    }

    @BindView(R.id.tv_subject)
    TextView subjectTV;
    @BindView(R.id.ts_roll)
    TextSwitcher rollTS;
    @BindView(R.id.tv_notice)
    TextView noticeTV;
    @BindView(R.id.layout_skill)
    ViewGroup skillLayout;
    @BindView(R.id.layout_exam)
    ViewGroup examLayout;
    @BindView(R.id.layout_course)
    ViewGroup courseLayout;
    @BindView(R.id.layout_video)
    ViewGroup videoLayout;
    @BindView(R.id.btn_pay)
    Button payBtn;
    /**
     * Next position in recentVipList for the roll; it wraps with modulo, so with three members it
     * runs 0, 1, 2, 0.
     */
    private int recentVipIndex;
    private List<RecentVipListWrap.RecentVip> recentVipList;
    /**
     * Price and discount from the last successful config for this subject, kept for the pay tap.
     */
    private int price;
    private int discount;
    private int mSubject;

    // Rolls through the recent VIP members, one every 2.5 seconds
    private Runnable showNextRecentVip = new Runnable() {

        @Override
        public void run() {
            // A pending post may fire after the fragment is detached, where getString would throw,
            // so the roll stops there without reposting.
            if (!isAdded()) return;
            RecentVipListWrap.RecentVip vip = recentVipList.get(recentVipIndex);
            rollTS.setText(getString(R.string.recent_vip_subject, vip.telephone, TextUtil.getSubjectName(mSubject)));
            recentVipIndex = (recentVipIndex + 1) % recentVipList.size();
            // Reposting keeps the roll going until onDestroyView or a new list removes the
            // callback.
            rollTS.postDelayed(this, 2500);
        }
    };
    private VipNoViewModel viewModel;
    private VipViewModel vipViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vip_no, container, false);
        ButterKnife.bind(this, view);
        mSubject = getArguments().getInt("subject");
        subjectTV.setText(TextUtil.getSubjectName(mSubject));
        rollTS.setInAnimation(getActivity(), R.anim.bottom_in);
        rollTS.setOutAnimation(getActivity(), R.anim.top_out);
        // The factory builds the child views that the switcher alternates between for its in and
        // out animations.
        rollTS.setFactory(() -> inflater.inflate(R.layout.child_ts_vip_member, rollTS, false));
        // Subjects 1, 4 and 5 show skill, exam and course and hide video; 2 and 3 show only video;
        // any other value keeps the visibility set in the layout.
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
        viewModel = ViewModelProviders.of(this).get(VipNoViewModel.class);
        // The request is sent for every new view, and both observers below are tied to the view
        // lifecycle, so results stop reaching a destroyed view.
        viewModel.getRecentVips(AccountWrap.VipData.getCategory(mSubject));
        viewModel.liveRecentVipList.observe(getViewLifecycleOwner(),
                new BaseObserver<RecentVipListWrap>((BaseActivity) getActivity()) {

                    @Override
                    protected void onSuccess(RecentVipListWrap data) {
                        // A null or empty list leaves the switcher as it was and starts no roll.
                        if (data.bo != null && data.bo.size() > 0) {
                            recentVipList = data.bo;
                            rollTS.setVisibility(View.VISIBLE);
                            // A new view first gets the last list, then the fresh one; the roll
                            // runs once.
                            rollTS.removeCallbacks(showNextRecentVip);
                            rollTS.post(showNextRecentVip);
                        }
                    }
                });
        // Scoped to the parent fragment, so this page shares its VipData with the parent and with
        // anything else using that scope.
        vipViewModel = ViewModelProviders.of(getParentFragment()).get(VipViewModel.class);
        vipViewModel.liveVipData.observe(getViewLifecycleOwner(), vipData -> {
            switch (vipData.state) {
                case VipViewModel.VipData.STATE_FAIL:
                    payBtn.setText("获取VIP数据失败，点击重试");
                    noticeTV.setText(getString(R.string.vip_notice, 0));
                    break;
                case VipViewModel.VipData.STATE_REQUESTING:
                    payBtn.setText("正在获取VIP数据...");
                    noticeTV.setText(getString(R.string.vip_notice, 0));
                    break;
                case VipViewModel.VipData.STATE_SUCCESS:
                    ConfigWrap.Config config = vipData.configWrap.bo;
                    price = config.getPrice(mSubject);
                    discount = config.getDiscount(mSubject);
                    // The int price is divided by 100 as a float, so a price of 1990 is shown as
                    // 19.9.
                    payBtn.setText(getString(R.string.become_vip_now, (float) price/100));
                    noticeTV.setText(getString(R.string.vip_notice, config.userVipTime));
                    break;
            }
        });
        return view;
    }

    /**
     * The roll stops with its view; a new view starts it again from its observer.
     */
    @Override
    public void onDestroyView() {
        rollTS.removeCallbacks(showNextRecentVip);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_pay)
    public void onClick(View v) {
        // Null means no config state has been posted yet, so the tap is ignored.
        VipViewModel.VipData vipData = vipViewModel.liveVipData.getValue();
        if (vipData == null) return;
        // While a request is running no case matches and the tap does nothing.
        switch (vipData.state) {
            case VipViewModel.VipData.STATE_FAIL:
                vipViewModel.getSysConfig();
                break;
            case VipViewModel.VipData.STATE_SUCCESS:
                // When checkLogin returns false, no payment screen opens.
                if (!checkLogin()) {
                    return;
                }
                // Price and discount are the ones stored by the last success in the observer, so
                // they match the button text.
                startActivity(PayActivity.getParamIntent(getActivity(), mSubject, price, discount));
                break;
        }
    }
}
