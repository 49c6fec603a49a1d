/*
 * Hosts two tabs for one subject, a score fragment and a rank fragment, in a single container and
 * switches between them by show and hide, so each keeps its state. The score fragment is added at
 * creation; the rank fragment is made up front but added only on the first switch to its tab,
 * after a login check. The post and share buttons capture the visible fragment's view as a bitmap
 * through the drawing cache. That bitmap goes either to a post screen or, via a share dialog that
 * calls back shareTo, to WXWrapper with a QR code attached by the view model.
 */
package com.lorvolia.xueyuan.exam;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.util.PermissionUtil;
import com.lorvolia.xueyuan.community.NewPostActivity;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

public class ScoreActivity extends BaseActivity implements ShareDialogFragment.ShareListener {

	/**
	 * Request code that routes the storage permission result back to snapshotAndPost.
	 */
	private static final int PERMISSION_REQUEST_STORAGE = 0;

	@BindView(R.id.iv_back) ImageView backIV;
	@BindView(R.id.tv_score) TextView scoreTV;
	@BindView(R.id.tv_rank) TextView rankTV;

	private Fragment scoreFragment;
	private Fragment rankFragment;
	private ScoreViewModel viewModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		ButterKnife.bind(this);

		ColorStateList tintList = ColorStateList.valueOf(getResources().getColor(R.color.white));
		backIV.setImageTintList(tintList);

		// The selected state of the two tab labels doubles as the record of which tab is shown;
		// onClick reads it to ignore taps on the current tab.
		scoreTV.setSelected(true);
		rankTV.setSelected(false);

		int subject = getIntent().getIntExtra("subject", 0);
		// After a configuration change the restored fragments are taken up again, with the tab
		// that was shown.
		scoreFragment = getSupportFragmentManager().findFragmentByTag("score");
		rankFragment = getSupportFragmentManager().findFragmentByTag("rank");
		if (rankFragment == null) {
			rankFragment = RankFragment.newInstance(subject);
		} else if (!rankFragment.isHidden()) {
			scoreTV.setSelected(false);
			rankTV.setSelected(true);
		}
		// Adding only when no fragment was found keeps a second score fragment from stacking in
		// the container after recreation.
		if (scoreFragment == null) {
			scoreFragment = ScoreFragment.newInstance(subject);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layout_container, scoreFragment, "score")
					.commit();
		}

		viewModel = ViewModelProviders.of(this).get(ScoreViewModel.class);
	}

	@OnClick({R.id.iv_back, R.id.tv_score, R.id.tv_rank, R.id.btn_post, R.id.btn_wx})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_score:
				if (scoreTV.isSelected())
					return;
				scoreTV.setSelected(true);
				rankTV.setSelected(false);
				FragmentTransaction scoreTransaction = getSupportFragmentManager().beginTransaction();
				scoreTransaction.show(scoreFragment);
				// The rank fragment is hidden only if it was ever added; before the first visit to
				// the rank tab it is not in the manager.
				if (rankFragment.isAdded()) {
					scoreTransaction.hide(rankFragment);
				}
				scoreTransaction.commit();
				break;
			case R.id.tv_rank:
				if (rankTV.isSelected())
					return;
				if (!checkLogin()) {
					return;
				}
				scoreTV.setSelected(false);
				rankTV.setSelected(true);
				FragmentTransaction rankTransaction = getSupportFragmentManager().beginTransaction();
				rankTransaction.hide(scoreFragment);
				// The first visit adds it with tag rank, which lets onCreate find it again after
				// recreation.
				if (rankFragment.isAdded()) {
					rankTransaction.show(rankFragment);
				} else {
					rankTransaction.add(R.id.layout_container, rankFragment, "rank");
				}
				rankTransaction.commit();
				break;
			case R.id.btn_post:
				if (!checkLogin()) {
					return;
				}
				// snapshot > post
				String[] perms = {
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
				};
				// Only the permissions still denied are requested; if none remain, the snapshot is
				// taken at once.
				String[] toRequest = PermissionUtil.findDeniedPermissions(this, perms);
				if (toRequest.length == 0) {
					snapshotAndPost();
				} else {
					ActivityCompat.requestPermissions(this, toRequest, PERMISSION_REQUEST_STORAGE);
				}
				break;
			case R.id.btn_wx:
				// snapshot > share
				new ShareDialogFragment().showNow(getSupportFragmentManager(), "ShareDialogFragment");
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_STORAGE) {
			// If a permission is refused, a toast is shown and no snapshot is taken.
			if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
				snapshotAndPost();
			} else {
				showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void shareTo(int target) {
		snapshotAndShare(target);
	}

	private void snapshotAndPost() {
		// Captures whichever tab is visible; if the score fragment is hidden, the rank fragment's
		// view is used.
		View view = scoreFragment.isVisible() ? scoreFragment.getView() : rankFragment.getView();
		Bitmap snapshot = createSnapshot(view);
		// A null path means saving failed, so the user gets a toast instead of the post screen.
		String filePath = viewModel.saveBitmap2TempFile(snapshot);
		if (filePath == null) {
			showToast("截屏失败", Toast.LENGTH_SHORT);
		} else {
			startActivity(NewPostActivity.getParamIntent(this, filePath));
		}
		// The bitmap belongs to the view's drawing cache, so the cache is torn down only after the
		// bitmap has been saved or shared.
		destroySnapshot(view);
	}

	private void snapshotAndShare(int target) {
		View view = scoreFragment.isVisible() ? scoreFragment.getView() : rankFragment.getView();
		Bitmap snapshot = createSnapshot(view);
		snapshot = viewModel.attachQRCode(snapshot);
		WXWrapper.share(this,
				WXWrapper.newWXImageObject(snapshot),
				"平安驾考", "识别二维码，下载平安驾考APP！",
				null, target);
		destroySnapshot(view);
	}

	private Bitmap createSnapshot(View view) {
		view.setWillNotCacheDrawing(false);
		view.setDrawingCacheEnabled(true);
		// White fills any transparent areas of the capture.
		view.setDrawingCacheBackgroundColor(getResources().getColor(R.color.white));
		return view.getDrawingCache();
	}

	private void destroySnapshot(View view) {
		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();
	}

	/**
	 * onCreate reads subject from this extra and defaults to 0 when it is absent.
	 */
	public static Intent getParamIntent(Context context, int subject) {
		Intent intent = new Intent(context, ScoreActivity.class);
		intent.putExtra("subject", subject);
		return intent;
	}
}
