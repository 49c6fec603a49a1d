/*
 * Hosts the exam home page: a ViewPager whose tabs map one-to-one onto the subject numbers in
 * tabSubjectArr, each page an ExamQuizFragment for that subject. The last selected tab is restored
 * from FileUtil and saved again on every page change. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reloads the video list for the current account when the
 * login state or VIP status changes. The view model is created in onCreateView, which also makes
 * the first videoList call.
 */
package com.lorvolia.xueyuan.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;

/**
 * 考驾照 - 主页面
 */
public class ExamFragment extends BaseFragment {

    /**
     * Tab position i shows subject tabSubjectArr[i]; the adapter and selectTab both rely on this
     * mapping.
     */
    private int[] tabSubjectArr = new int[] {1, 4, 5};
    private ExamViewModel viewModel;

    @BindView(R.id.vp_exam)
    ViewPager examVP;
    private ExamPagerAdapter examPagerAdapter;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED".equals(intent.getAction())
                || "com.lorvolia.xueyuan.ACTION_VIP_UPDATED".equals(intent.getAction())) {
                // Refreshes with the account held by the App at the moment of the broadcast.
                viewModel.videoList(((App)getActivity().getApplication()).account);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED");
        filter.addAction("com.lorvolia.xueyuan.ACTION_VIP_UPDATED");
        // Local broadcasts reach only receivers in this process; the matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam, container, false);
        ButterKnife.bind(this, rootView);

        // Child fragment manager, because the pages are fragments nested inside this one.
        examPagerAdapter = new ExamPagerAdapter(getChildFragmentManager());
        examVP.setAdapter(examPagerAdapter);
        //装载上次激活的页面
        int lastTab = Math.min(FileUtil.loadExamPagerTab(getActivity()), examPagerAdapter.getCount() - 1);
        examVP.setCurrentItem(lastTab, false);
        // Added after setCurrentItem, so restoring the saved tab does not write it back again.
        examVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //时刻记录当前页面
                FileUtil.storeExamPagerTab(getActivity(), position);
            }
        });

        // Scoped to this fragment, so the view model survives view recreation but not the fragment
        // itself.
        viewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
        viewModel.videoList(((App)getActivity().getApplication()).account);

        return rootView;
    }

    /**
     * 定位tab使其可见
     * @param tabSubject 目标科目
     */
    public void selectTab(int tabSubject) {
        // A subject with no tab leaves the current page unchanged.
        for (int i = 0; i < tabSubjectArr.length; i++) {
            if (tabSubjectArr[i] == tabSubject) {
                examVP.setCurrentItem(i, false);
                break;
            }
        }
    }


    class ExamPagerAdapter extends FragmentStatePagerAdapter {

        ExamPagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public Fragment getItem(int position) {
            int subject = tabSubjectArr[position];
            // Each subject in tabSubjectArr takes this branch; the video branch is reached only
            // for other subject numbers.
            if (subject == 1 || subject == 4 || subject == 5) {
                return ExamQuizFragment.newInstance(subject);
            } else {
                return ExamVideoFragment.newInstance(subject);
            }
        }

        @Override
        public int getCount() {
            return tabSubjectArr.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TextUtil.getSubjectName(tabSubjectArr[position]);
        }
    }
}
