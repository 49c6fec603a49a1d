/*
 * Shows one VIP page per subject in tabSubjectArr inside a ViewPager. For each subject it uses a
 * VipYesFragment when the signed-in account has VIP for it, and a VipNoFragment otherwise. The
 * selected tab is stored on every page change and restored when the view is created. A local
 * receiver rebuilds all pages on login or VIP changes, which works because getItemPosition always
 * returns POSITION_NONE.
 */
package com.lorvolia.xueyuan.vip;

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
import com.lorvolia.xueyuan.login.AccountWrap;

public class VipFragment extends BaseFragment {
	@BindView(R.id.vp_vip) ViewPager vipVP;

	private VipPagerAdapter vipPagerAdapter;
	/**
	 * Subject codes in tab order: pager position i shows subject tabSubjectArr[i].
	 */
	private int []tabSubjectArr = new int[]{1, 4, 5};

	private VipViewModel viewModel;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED");
		filter.addAction("com.lorvolia.xueyuan.ACTION_VIP_UPDATED");
		// Registered in onCreate and unregistered in onDestroy, matching the fragment's lifetime
		// rather than its view's.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_vip, container, false);
		ButterKnife.bind(this, v);

		vipVP.setAdapter(vipPagerAdapter = new VipPagerAdapter(getChildFragmentManager()));
		// Clamps the stored tab to the last page: a saved 7 with three tabs opens position 2.
		vipVP.setCurrentItem(Math.min(FileUtil.loadVipPagerTab(getActivity()), vipPagerAdapter.getCount() - 1), false);
		vipVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				FileUtil.storeVipPagerTab(getActivity(), position);
			}
		});

		viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
		viewModel.getSysConfig();

		return v;
	}

	/**
	 * A subject not in tabSubjectArr leaves the current tab unchanged.
	 */
	public void selectTab(int subject) {
		for(int i=0; i<tabSubjectArr.length; i++) {
			if(tabSubjectArr[i] == subject) {
				vipVP.setCurrentItem(i, false);
				break;
			}
		}
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED".equals(intent.getAction()) ||
					"com.lorvolia.xueyuan.ACTION_VIP_UPDATED".equals(intent.getAction())) {
				// Because every page reports POSITION_NONE, this recreates all pages, so each
				// subject is checked again against the current account.
				vipPagerAdapter.notifyDataSetChanged();
			}
		}
	};

	class VipPagerAdapter extends FragmentStatePagerAdapter {
		VipPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A null account, as when logged out, always yields VipNoFragment.
			AccountWrap.Account account = ((App)getActivity().getApplication()).account;
			int subject = tabSubjectArr[position];
			if(account != null && account.hasVip(subject)) {
				return VipYesFragment.newInstance(subject);
			}else {
				return VipNoFragment.newInstance(subject);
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

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Returning POSITION_NONE for every page makes each data change destroy and rebuild
			// all pages.
			return POSITION_NONE;
		}
	}
}
