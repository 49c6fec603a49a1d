/*
 * Hosts the home screen's four tab fragments and starts on the exam tab. onCreate reuses tab
 * fragments the fragment manager restored, then performs the login or web-page redirect requested
 * by the launch intent. It also refreshes the current account's VIP data and broadcasts the
 * change, and requests carousel ads and the system config, offering an update dialog when a newer
 * version is reported. Tab state lives in mTabIndex and mTabFragments, which selectTab, showVip
 * and showExam share. The static factory methods build launch intents carrying the redirect extra
 * that onCreate reads.
 */
package com.lorvolia.xueyuan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.account.AccountActivity;
import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.AdvParam;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.community.CommunityFragment;
import com.lorvolia.xueyuan.enroll.EnrollFragment;
import com.lorvolia.xueyuan.enroll.SearchSchoolActivity;
import com.lorvolia.xueyuan.exam.ExamFragment;
import com.lorvolia.xueyuan.exam.ExamQuizFragment;
import com.lorvolia.xueyuan.location.SwitchCityActivity;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;
import com.lorvolia.xueyuan.vip.VipFragment;
import com.lorvolia.xueyuan.vip.VipYesFragment;

import java.util.List;

public class MainActivity extends BaseActivity
		implements ExamQuizFragment.ShowVipListener, VipYesFragment.ShowExamListener {

	@BindView(R.id.tv_location)
	TextView locationTV;
	@BindView(R.id.tv_search)
	TextView searchTV;
	@BindView(R.id.tv_title)
	TextView titleTV;
	/**
	 * The list order sets the indexes used everywhere else: 0 enroll, 1 exam, 2 VIP, 3 community,
	 * matching mTabFragments.
	 */
	@BindViews({R.id.layout_enroll, R.id.layout_exam, R.id.layout_vip, R.id.layout_community})
	List<LinearLayout> mainTabs;
	private static final int ACTIVITY_REQUEST_CITY = 0;
	private static final int TAB_INDEX_NONE = -1;
	/**
	 * Stays at -1 until the first selectTab call, so that call has no previous tab to deselect or
	 * hide.
	 */
	private int mTabIndex = TAB_INDEX_NONE;
	private static final int IDX_EXAM = 1;
	/**
	 * True only during the 2000 ms after a first back press; a second press in that window
	 * finishes the activity.
	 */
	private boolean backPressOnce;
	/**
	 * onCreate may replace these new instances with restored ones, so code must always reach a tab
	 * fragment through this array.
	 */
	private Fragment[] mTabFragments = {
			new EnrollFragment(),
			new ExamFragment(),
			new VipFragment(),
			new CommunityFragment()
	};
	public static final int REDIRECT_NONE = 0, REDIRECT_LOGIN = 1, REDIRECT_ADV = 2;
	public static final String EXTRA_REDIRECT = "redirect", EXTRA_CITY = "city";
	/**
	 * Holds the reported config from when the update dialog is shown until a dialog button is
	 * handled; null otherwise.
	 */
	private ConfigWrap.Config config;
	private MainViewModel viewModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		locationTV.setText(FileUtil.loadSelectedCity(this));
		// After a recreation the fragment manager has restored the tabs already added; they are
		// used in place of the new instances and hidden until selected.
		FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mTabFragments.length; i++) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (fragment != null)
				restored.hide(mTabFragments[i] = fragment);
		}
		restored.commitNow();
		// Must run after the restore loop. Otherwise mTabFragments[1] would still be a new,
		// unadded instance, and a second fragment tagged "tab1" would be added beside the restored
		// one.
		selectTab(IDX_EXAM);

		// A recreated activity has already redirected once, so it does not start the screen again.
		switch (savedInstanceState != null ? REDIRECT_NONE
				: getIntent().getIntExtra(EXTRA_REDIRECT, REDIRECT_NONE)) {
			case REDIRECT_LOGIN:
				startActivity(new Intent(this, LoginActivity.class));
				break;
			case REDIRECT_ADV:
				// The extras are forwarded without the redirect key, so WebViewActivity receives
				// the title and url put in by getRedirectAdvIntent.
				Bundle advExtra = getIntent().getExtras();
				if (advExtra != null) {
					advExtra.remove(EXTRA_REDIRECT);
					Intent advIntent = new Intent(this, WebViewActivity.class);
					advIntent.putExtras(advExtra);
					startActivity(advIntent);
				}
				break;
			case REDIRECT_NONE:
			default:
				break;
		}

		viewModel = ViewModelProviders.of(this).get(MainViewModel.class);

		// 自动刷新 VIP 信息
		AccountWrap.Account account = ((App) getApplication()).account;
		// Runs only when the application holds an account. The observer writes the refreshed VIP
		// fields into that same object, persists it and broadcasts the VIP update action.
		if (account != null) {
			viewModel.refreshAccount(account);
			viewModel.liveAccount.observe(this, new BaseObserver<AccountWrap>(this) {
				@Override
				protected void onSuccess(AccountWrap data) {
					// This mutates the object App holds, so later reads of App.account see the new
					// VIP state without reloading it.
					account.vip = data.bo.vip;
					account.vipData = data.bo.vipData;
					FileUtil.storeLoginAccount(MainActivity.this, account);
					LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("com.lorvolia.xueyuan.ACTION_VIP_UPDATED"));
				}
			});
		}

		// The response is delivered to liveAdvList, which this activity does not observe.
		AdvParam advParam = new AdvParam();
		advParam.locate = "02";
		viewModel.getCarouselAdvList(advParam);

		// 检查是否有新版本
		viewModel.getSysConfig();
		viewModel.liveSysConfig.observe(this, new BaseObserver<ConfigWrap>(this) {
			@Override
			protected void onSuccess(ConfigWrap data) {
				// If the URL is empty or the size is 0, the response is ignored and the stored
				// new-version flag keeps its previous value.
				if (TextUtil.isEmpty(data.bo.androidDownloadUrl) || data.bo.androidAPKSize == 0)
					return;

				// The reported code is compared with a fixed 8. A code of 9 stores true and shows
				// the dialog; a code of 8 stores false.
				boolean hasNewVersion = data.bo.androidVersionCode > 8;
				FileUtil.storeHasNewVersion(MainActivity.this, hasNewVersion);
				if (hasNewVersion) {
					String versionTitle = getString(R.string.app_new_version, data.bo.androidVersionName);
					String versionLog = data.bo.androidUploadLog;
					showYesNoDialog(versionTitle, versionLog, "更新", "取消");
					// Kept so that onClick(DialogInterface, int) can pass it to update2NewVersion
					// when the positive button is pressed.
					config = data.bo;
				}
			}
		});
	}

	@OnClick({R.id.layout_enroll, R.id.layout_exam, R.id.layout_vip, R.id.layout_community,
			R.id.tv_location, R.id.tv_search, R.id.iv_account})
	public void onClick(View v) {
		// The tab layouts map to indexes 0 to 3 in mainTabs order; the other views open screens.
		switch (v.getId()) {
			case R.id.tv_location:
				// The chosen city comes back in onActivityResult under ACTIVITY_REQUEST_CITY.
				startActivityForResult(new Intent(this, SwitchCityActivity.class), ACTIVITY_REQUEST_CITY);
				break;
			case R.id.layout_enroll:
				selectTab(0);
				break;
			case R.id.layout_exam:
				selectTab(1);
				break;
			case R.id.layout_vip:
				selectTab(2);
				break;
			case R.id.layout_community:
				selectTab(3);
				break;
			case R.id.tv_search:
				startActivity(new Intent(this, SearchSchoolActivity.class));
				break;
			case R.id.iv_account:
				startActivity(new Intent(this, AccountActivity.class));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case ACTIVITY_REQUEST_CITY:
				// Only an OK result that carries data replaces the shown city; a cancelled pick
				// leaves it unchanged.
				if (resultCode == RESULT_OK && data != null)
					locationTV.setText(data.getStringExtra(EXTRA_CITY));
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 选中显示 VIP 项目
		int subject = intent.getIntExtra("subject", 0);
		showVip(subject);
	}

	@Override
	public void showVip(int subject) {
		// selectTab commits with commitNow, so VipFragment is already added when its own selectTab
		// runs.
		selectTab(2);
		((VipFragment) mTabFragments[2]).selectTab(subject);
	}

	@Override
	public void showExam(int subject) {
		selectTab(IDX_EXAM);
		((ExamFragment) mTabFragments[IDX_EXAM]).selectTab(subject);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Result codes other than these two show no toast, and any other button does nothing but
		// clear config.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			switch (FileUtil.update2NewVersion(this, config)) {
				case FileUtil.UPDATE_START:// 新任务
					showToast("开始下载", Toast.LENGTH_SHORT);
					break;
				case FileUtil.UPDATE_DOWNLOADING:// 在进行中
					showToast("正在下载", Toast.LENGTH_SHORT);
					break;
			}

		}
		// Cleared after every button so a stale config is never reused.
		config = null;
	}

	/**
	 * Expects an index from 0 to 3, and selecting the current index does nothing. Going from 1 to
	 * 0, for example, deselects tab 1, hides fragment 1, hides the title, shows the search text,
	 * then shows fragment 0 or adds it with tag "tab0".
	 */
	private void selectTab(int index) {
		if (mTabIndex == index)
			return;

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// 设置 Tab 页为未选中状态，并隐藏其对应 Fragment
		if (mTabIndex != TAB_INDEX_NONE) {
			mainTabs.get(mTabIndex).setSelected(false);
			trans.hide(mTabFragments[mTabIndex]);
		}
		mTabIndex = index;
		// The enroll tab shows the search field in place of the title; every other tab shows the
		// title.
		titleTV.setVisibility(mTabIndex == 0 ? View.GONE : View.VISIBLE);
		searchTV.setVisibility(mTabIndex == 0 ? View.VISIBLE : View.GONE);
		// 设置当前 Tab 页为选中状态，并显示其对应 Fragment
		mainTabs.get(mTabIndex).setSelected(true);
		if (mTabFragments[mTabIndex].isAdded()) {
			trans.show(mTabFragments[mTabIndex]);
		} else {
			// Each fragment is added once on first selection, tagged with its index, and afterwards
			// only hidden or shown, keeping its state between tab switches.
			trans.add(R.id.layout_container, mTabFragments[mTabIndex], "tab" + mTabIndex);
		}
		// Committing synchronously keeps isAdded accurate for the next selectTab call and for the
		// calls showVip and showExam make right after.
		trans.commitNow();
	}

	@Override
	public void onBackPressed() {
		if (backPressOnce) {
			finish();
		} else {
			backPressOnce = true;
			showToast("再按一次退出程序", Toast.LENGTH_SHORT);
			// The handler posts to the current thread's looper. A second press 2.5 s after the
			// first therefore only shows the toast again.
			new Handler().postDelayed(() -> backPressOnce = false, 2000);
		}
	}

	/**
	 * Starts MainActivity with no redirect, which is also what onCreate assumes when the extra is
	 * missing.
	 */
	public static Intent getRedirectNoneIntent(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(EXTRA_REDIRECT, REDIRECT_NONE);
		return intent;
	}

	public static Intent getRedirectLoginIntent(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(EXTRA_REDIRECT, REDIRECT_LOGIN);
		return intent;
	}

	/**
	 * title and url are the extras onCreate forwards to WebViewActivity.
	 */
	public static Intent getRedirectAdvIntent(Context context, String title, String url) {
		Intent advIntent = new Intent(context, MainActivity.class);
		advIntent.putExtra(EXTRA_REDIRECT, REDIRECT_ADV);
		advIntent.putExtra("title", title);
		advIntent.putExtra("url", url);
		return advIntent;
	}

}
