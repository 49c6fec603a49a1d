/*
 * Shows a swipeable full-screen gallery of the image paths or URLs passed in EXTRA_INPUT, in one
 * of four modes chosen by EXTRA_MODE: plain viewing, picking up to a limit, deleting, or saving
 * the current image to app storage. onCreate reads and clamps the extras, sets the buttons for the
 * mode and hooks up the pager. onClick then routes taps to picking, deleting or saving, and
 * finishOnBack or finishOnConfirm put the edited list in EXTRA_OUTPUT before finishing. mInput,
 * mIndex and mPicked are shared by the adapter, the page listener and the click handlers, so every
 * edit to them must keep the pager, the title and the pick box in step. Callers build the launch
 * intent with the static get*ModeIntent helpers.
 */
package com.lorvolia.xueyuan.common.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity {

    public static final String EXTRA_INPUT = "input";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_PICKED = "picked";
    public static final String EXTRA_LIMIT = "limit";
    /**
     * Result key: it holds the remaining list in delete mode or the picked list in pick mode.
     */
    public static final String EXTRA_OUTPUT = "output";

    /**
     * 模式（所有模式下点击图片均可显示/隐藏标题栏）：
     * 0=纯预览，隐藏所有操作按钮
     * 1=选择模式，显示"确定"按钮，底部显示"选择"勾选框
     * 2=删除模式，显示"删除"按钮
     * 3=保存模式，显示"保存"按钮
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PICK = 1;
    public static final int MODE_DELETE = 2;
    public static final int MODE_SAVE = 3;

    /**
     * Request code matched in onRequestPermissionsResult to resume a save after the user answers
     * the prompt.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 0;

    /**
     * Used when the caller gives no limit; onCreate still clamps it against the picked count and
     * the input size.
     */
    public static final int LIMIT_DEFAULT = 9;

    @BindView(R.id.layout_title)
    View titleLayout;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.iv_action)
    ImageView actionIV;
    @BindView(R.id.tv_action)
    TextView actionTV;
    @BindView(R.id.layout_pick_wrap)
    View pickWrapLayout;
    @BindView(R.id.layout_pick)
    View pickLayout;
    @BindView(R.id.vp_photo)
    ViewPager photoVP;

    /**
     * Set only after the input and mode are found valid; deleteCurrent relies on it being
     * non-null.
     */
    private PhotoPagerAdapter photoPagerAdapter;

    private ArrayList<String> mInput;
    /**
     * Position of the shown page; delete, save and pick all act on this index, so the page
     * listener keeps it current.
     */
    private int mIndex;
    private int mMode;
    /**
     * Non-null only in pick mode, which is why the layout_pick branch checks the mode before
     * touching it.
     */
    private ArrayList<String> mPicked;
    private int mLimit;

    /**
     * Created only in save mode; saveCurrent is reached only from the save branches, so it is
     * non-null there.
     */
    private PhotoSaveViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mInput = intent.getStringArrayListExtra(EXTRA_INPUT);
        // With nothing to show, the method returns before the adapter is set and mMode stays
        // MODE_NONE, so back just finishes and no result data is set.
        if (mInput == null || mInput.isEmpty()) {
            actionIV.setVisibility(View.GONE);
            actionTV.setVisibility(View.GONE);
            pickWrapLayout.setVisibility(View.GONE);
            showToast("没有预览内容", Toast.LENGTH_SHORT);
            return;
        }
        mIndex = intent.getIntExtra(EXTRA_INDEX, 0);
        // Keeps the start page in range, e.g. index 7 with 5 photos gives min(max(0, 7), 4) = 4,
        // and index -3 gives 0.
        mIndex = Math.min(Math.max(0, mIndex), mInput.size() - 1);
        titleTV.setText(getString(R.string.number_indicator, mIndex + 1, mInput.size()));
        mMode = intent.getIntExtra(EXTRA_MODE, MODE_NONE);
        switch (mMode) {
            case MODE_NONE://0=纯预览，隐藏所有操作按钮
                actionIV.setVisibility(View.GONE);
                actionTV.setVisibility(View.GONE);
                pickWrapLayout.setVisibility(View.GONE);
                break;
            case MODE_PICK://1=选择模式，显示"确定"按钮，底部显示"选择"按钮
                actionIV.setVisibility(View.GONE);
                actionTV.setVisibility(View.VISIBLE);
                mPicked = intent.getStringArrayListExtra(EXTRA_PICKED);
                if (mPicked == null) {
                    mPicked = new ArrayList<>();
                }
                // Drops picked entries that are not in the input so the count and the check box
                // match what can be shown; removing through the iterator avoids a
                // ConcurrentModificationException.
                for (Iterator<String> iterator = mPicked.iterator(); iterator.hasNext(); ) {
                    String picked = iterator.next();
                    if (!mInput.contains(picked)) {
                        iterator.remove();
                    }
                }
                mLimit = intent.getIntExtra(EXTRA_LIMIT, LIMIT_DEFAULT);
                // The limit is never below what is already picked nor above the number of photos,
                // e.g. 3 picked, limit 2, 5 photos gives min(max(3, 2), 5) = 3; the default 9 with
                // 4 photos gives 4.
                mLimit = Math.min(Math.max(mPicked.size(), mLimit), mInput.size());
                actionTV.setText(getString(R.string.pick_photo_ok, mPicked.size(), mLimit));
                pickWrapLayout.setVisibility(View.VISIBLE);
                // The selected state of pickLayout is the check mark for the current page, and the
                // pick click handler reads it back.
                pickLayout.setSelected(mPicked.contains(mInput.get(mIndex)));
                break;
            case MODE_DELETE://2=删除模式，显示"删除"按钮
                actionIV.setVisibility(View.VISIBLE);
                actionIV.setImageResource(R.mipmap.delete);
                actionTV.setVisibility(View.GONE);
                pickWrapLayout.setVisibility(View.GONE);
                break;
            case MODE_SAVE://3=保存模式，显示"保存"按钮
                actionIV.setVisibility(View.VISIBLE);
                actionIV.setImageResource(R.mipmap.download);
                actionTV.setVisibility(View.GONE);
                pickWrapLayout.setVisibility(View.GONE);
                viewModel = ViewModelProviders.of(this).get(PhotoSaveViewModel.class);
                break;
            default:
                showToast("未知预览模式：" + mMode, Toast.LENGTH_SHORT);
                finish();
                return;
        }
        // Gap between pages, in pixels.
        photoVP.setPageMargin(40);
        photoVP.setAdapter(photoPagerAdapter = new PhotoPagerAdapter());
        // The listener is added after this call, so the first title comes from the setText above
        // and not from onPageSelected.
        photoVP.setCurrentItem(mIndex);
        photoVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                titleTV.setText(getString(R.string.number_indicator, mIndex + 1, mInput.size()));
                if (mMode == MODE_PICK) {
                    pickLayout.setSelected(mPicked.contains(mInput.get(mIndex)));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_action, R.id.tv_action, R.id.layout_pick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                finishOnBack();
                break;
            case R.id.iv_action://右侧操作按钮（删除或保存）
                switch (mMode) {
                    case MODE_DELETE:
                        deleteCurrent();
                        break;
                    case MODE_SAVE:
                        // The write-storage permission is checked on every tap; if it is denied, a
                        // request is made and the save resumes in onRequestPermissionsResult.
                        String[] deniedPermissions = PermissionUtil.findDeniedPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        if (deniedPermissions.length == 0) {
                            saveCurrent();
                        } else {
                            ActivityCompat.requestPermissions(this, deniedPermissions, PERMISSION_REQUEST_STORAGE);
                        }
                        break;
                }
                break;
            case R.id.tv_action://确定按钮
                finishOnConfirm();
                break;
            case R.id.layout_pick://底部"选择"按钮点击
                // The pick bar is hidden outside pick mode, but this guard still keeps the null
                // mPicked of other modes from being used.
                if (mMode != MODE_PICK) {
                    break;
                }
                // The limit is checked only when adding, so unpicking always works; e.g. with
                // limit 3 and 3 picked, tapping an unpicked photo only shows the limit toast.
                if (pickLayout.isSelected()) {
                    mPicked.remove(mInput.get(mIndex));
                    pickLayout.setSelected(false);
                    actionTV.setText(getString(R.string.pick_photo_ok, mPicked.size(), mLimit));
                } else if (mPicked.size() >= mLimit) {
                    showToast(getString(R.string.pick_photo_limit, mLimit), Toast.LENGTH_SHORT);
                } else {
                    mPicked.add(mInput.get(mIndex));
                    pickLayout.setSelected(true);
                    actionTV.setText(getString(R.string.pick_photo_ok, mPicked.size(), mLimit));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here; other codes go to the superclass.
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
                saveCurrent();
            } else {
                showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        finishOnBack();
    }

    /**
     * Pick mode returns the picked list and delete mode the remaining list; save and plain modes
     * set no result, so the caller gets the default RESULT_CANCELED.
     */
    private void finishOnBack() {
        switch (mMode) {
            case MODE_PICK:
                setPickResult(true);
                break;
            case MODE_DELETE:
                setDeleteResult();
                break;
        }
        finish();
    }

    /**
     * Confirm only applies to pick mode, the only mode where tv_action is shown.
     */
    private void finishOnConfirm() {
        if (mMode == MODE_PICK) {
            setPickResult(false);
        }
        finish();
    }

    private void setDeleteResult() {
        Intent intent = new Intent();
        // mInput is the list that deleteCurrent edits in place, so the output is what remains
        // after deletions and may be empty.
        intent.putStringArrayListExtra(EXTRA_OUTPUT, mInput);
        setResult(RESULT_OK, intent);
    }

    private void setPickResult(boolean isBack) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_OUTPUT, mPicked);
        // Back and confirm both return the picked list but with different result codes: back uses
        // RESULT_OK and confirm uses RESULT_FIRST_USER, so the caller can tell a plain exit from a
        // confirmed pick.
        setResult(isBack ? RESULT_OK : RESULT_FIRST_USER, intent);
    }

    private void deleteCurrent() {
        // Worked out before the removal. When a page other than the last is removed, the pager
        // keeps the same position, so no page-change callback updates the title and it is set
        // here, e.g. deleting page 2 of 5 shows 2/4.
        boolean isRefreshTitleTV = mIndex != mInput.size() - 1;
        mInput.remove(mIndex);
        // getItemPosition returns POSITION_NONE, so this rebuilds every page and the removed image
        // disappears.
        photoPagerAdapter.notifyDataSetChanged();
        if (isRefreshTitleTV) {
            titleTV.setText(getString(R.string.number_indicator, mIndex + 1, mInput.size()));
        }
        // Deleting the last image closes the screen, returning an empty list.
        if (mInput.size() == 0) {
            finishOnBack();
        }
    }

    private void saveCurrent() {
        String photoUrl = mInput.get(mIndex);
        // The file name is the text after the last "/", e.g. "a/b/c.jpg" gives "c.jpg"; with no
        // "/" lastIndexOf gives -1 and the whole string is used.
        File appImageFile = FileUtil.getFileInAppImageDir(photoUrl.substring(photoUrl.lastIndexOf("/") + 1));
        if (appImageFile == null) {
            showToast("存储不可用", Toast.LENGTH_SHORT);
            return;
        }
        viewModel.downloadPhoto(photoUrl, appImageFile);
        // Drops the observer from an earlier save so repeated taps do not stack observers that
        // each show a toast.
        viewModel.liveDownloadPhoto.removeObservers(this);
        viewModel.liveDownloadPhoto.observe(this, success -> {
            if (success != null && success) {
                showToast("保存成功", Toast.LENGTH_SHORT);
                // Registers the saved file with the media scanner so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(this,
                        new String[]{appImageFile.getAbsolutePath()},
                        null,
                        (path, uri) -> {
                        });
            } else {
                showToast("保存失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * picked may be null and limit may be out of range; onCreate handles both.
     */
    public static Intent getPickModeIntent(Context context, ArrayList<String> input, int index, ArrayList<String> picked, int limit) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_INPUT, input);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_MODE, MODE_PICK);
        intent.putStringArrayListExtra(EXTRA_PICKED, picked);
        intent.putExtra(EXTRA_LIMIT, limit);
        return intent;
    }

    public static Intent getDeleteModeIntent(Context context, ArrayList<String> input, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_INPUT, input);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_MODE, MODE_DELETE);
        return intent;
    }

    public static Intent getSaveModeIntent(Context context, ArrayList<String> input, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_INPUT, input);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_MODE, MODE_SAVE);
        return intent;
    }

    public static Intent getNoneModeIntent(Context context, ArrayList<String> input, int index) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_INPUT, input);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_MODE, MODE_NONE);
        return intent;
    }

    /**
     * Reads mInput directly, so the activity must call notifyDataSetChanged after each change to
     * the list.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * PhotoViews from destroyed pages, kept for reuse by instantiateItem.
         */
        List<PhotoView> viewCache = new ArrayList<>();

        @Override
        public int getCount() {
            return mInput.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView;
            // A new view is made only when the cache is empty; the tap listener and layout params
            // are set once and stay on the view when it is reused.
            if (viewCache.isEmpty()) {
                photoView = new PhotoView(container.getContext());
                photoView.setOnPhotoTapListener((view, x, y) -> {
                    // A tap toggles the title bar; the pick bar is toggled with it only in pick
                    // mode, because in other modes it must stay hidden.
                    boolean isShowTitle = titleLayout.getVisibility() != View.VISIBLE;
                    if (isShowTitle) {
                        titleLayout.setVisibility(View.VISIBLE);
                        if (mMode == MODE_PICK) {
                            pickWrapLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        titleLayout.setVisibility(View.GONE);
                        if (mMode == MODE_PICK) {
                            pickWrapLayout.setVisibility(View.GONE);
                        }
                    }
                });
                photoView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                photoView = viewCache.remove(viewCache.size() - 1);
            }
            Glide.with(photoView)
                    .load(mInput.get(position))
                    .fitCenter()
                    .placeholder(R.mipmap.pic_default)
                    .error(R.mipmap.pic_error)
                    .into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PhotoView photoView = (PhotoView) object;
            container.removeView(photoView);
            // The image is cleared before the view is cached so an idle view does not keep the old
            // bitmap.
            photoView.setImageDrawable(null);
            viewCache.add(photoView);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, which
            // deleteCurrent needs so that later pages shift down.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
