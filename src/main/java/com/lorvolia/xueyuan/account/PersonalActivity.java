/*
 * Lets the signed-in user view and edit their profile. Fields are copied from the application's
 * account into mInfoParam; the input, gender and wheel dialogs change only mInfoParam and the
 * labels, and submit is shown only while the view model reports a difference from the account.
 * Submitting sends the edits directly, or, when the avatar is a newly picked local path, first
 * processes and uploads that photo and stores the returned URL. Each stage reports back through
 * LiveData observed in observeLiveData, and a successful update passes the edits to updateAccount
 * and sets RESULT_OK.
 */
package com.lorvolia.xueyuan.account;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WheelDialogFragment;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.StringListEntity;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity implements InputDialogFragment.InputListener, GenderDialogFragment.GenderListener,
        WheelDialogFragment.WheelListener {

    /**
     * Dialog codes let onInput tell which field a result belongs to, since both input dialogs
     * share one callback.
     */
    private static final int DIALOG_CODE_NICKNAME = 1;
    private static final int DIALOG_CODE_REALNAME = 2;
    /**
     * The activity request code and the permission request code are both 0; they are matched in
     * separate callbacks, so they do not clash.
     */
    private static final int ACTIVITY_REQUEST_HEAD = 0;
    private static final int PERMISSION_REQUEST_STORAGE = 0;

    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.tv_action) TextView actionTV;
    @BindView(R.id.iv_head) ImageView headIV;
    @BindView(R.id.iv_vip) ImageView vipIV;
    @BindView(R.id.tv_name) TextView nameTV;
    @BindView(R.id.tv_uid) TextView uidTV;
    @BindView(R.id.tv_phone) TextView phoneTV;
    @BindView(R.id.tv_real_name) TextView realNameTV;
    @BindView(R.id.tv_gender) TextView genderTV;
    @BindView(R.id.tv_age) TextView ageTV;

    private PersonalViewModel viewModel;
    /**
     * Working copy of the editable profile; it starts equal to the account and is compared against
     * it to decide whether submit is shown.
     */
    private UpdateInfoParam mInfoParam = new UpdateInfoParam();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        titleTV.setText("个人中心");
        actionTV.setText("提交");
        actionTV.setTextColor(getResources().getColor(R.color.selector_y_green));
        // Hidden at start because the working copy has not yet diverged from the account.
        actionTV.setVisibility(View.GONE);

        AccountWrap.Account account = ((App) getApplication()).account;
        // The assignment inside load seeds mInfoParam.headIcon with the account's value, which the
        // submit branch later compares against to detect a newly picked avatar.
        Glide.with(this)
                .load(mInfoParam.headIcon = account.headIcon)
                .centerCrop()
                .placeholder(R.mipmap.head_default)
                .into(headIV);
        vipIV.setVisibility(account.vip ? View.VISIBLE : View.GONE);
        nameTV.setText(mInfoParam.nickName = account.nickName);
        uidTV.setText(account.id);
        phoneTV.setText(account.telephone);
        realNameTV.setText(mInfoParam.realName = account.realName);
        // Any sex value other than GENDER_MALE is labelled female, here and in onGenderSelected.
        genderTV.setText((mInfoParam.sex = account.sex) == GenderDialogFragment.GENDER_MALE ? "男" : "女");
        ageTV.setText(getString(R.string.what_age, mInfoParam.age = account.age));

        viewModel = ViewModelProviders.of(this).get(PersonalViewModel.class);
        observeLiveData();
    }

    private void observeLiveData() {
        // Second step of an avatar submit: a null or empty list of processed paths ends the flow
        // with a toast and closes the progress dialog; otherwise the photos are uploaded.
        viewModel.livePathList.observe(this, list -> {
            if (list == null || list.isEmpty()) {
                dismissProgressDialog();
                showToast("照片处理失败", Toast.LENGTH_SHORT);
            } else
                viewModel.uploadMultiPhotos(list, ((App) getApplication()).account);
        });
        viewModel.liveUrlList.observe(this, new BaseObserver<StringListEntity>(this) {
            @Override protected void onSuccess(StringListEntity result) {
                // Only the first returned URL is used because the submit branch sends a single
                // photo; it replaces the local path before the info update goes out.
                mInfoParam.headIcon = result.bo.get(0);
                viewModel.updateInfo(mInfoParam, ((App) getApplication()).account);
                FileUtil.clearAppTempDir();
            }

            @Override protected void onGeneralFail(StringListEntity result) {
                // Closes the progress dialog opened by the submit click, since no update request
                // follows a failed upload.
                dismissProgressDialog();
            }
        });
        viewModel.liveUpdateInfo.observe(this, new BaseObserver<StringEntity>(this) {
            @Override protected void onSuccess(StringEntity result) {
                // Submit is hidden again once the update succeeds; the avatar is then reloaded
                // from the account's headIcon rather than from the local file path.
                actionTV.setVisibility(View.GONE);
                viewModel.updateAccount(mInfoParam, ((App) getApplication()).account);
                Glide.with(PersonalActivity.this)
                        .load(((App) getApplication()).account.headIcon)
                        .centerCrop()
                        .placeholder(R.mipmap.head_default)
                        .into(headIV);
                showToast("已修改", Toast.LENGTH_SHORT);
                // RESULT_OK tells the caller the profile changed; the screen stays open, so the
                // user can keep editing.
                setResult(RESULT_OK);
            }

            @Override protected void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_action, R.id.layout_head, R.id.layout_name, R.id.layout_uid, R.id.layout_real_name,
            R.id.layout_gender, R.id.layout_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action:
                showProgressDialog();
                // A headIcon different from the account's means a new local photo was picked, so
                // it must be processed and uploaded before the info update; otherwise the update
                // is sent at once. equals is called on mInfoParam.headIcon, so it must be non-null
                // here.
                if (!mInfoParam.headIcon.equals(((App) getApplication()).account.headIcon)) {
                    List<String> list = new ArrayList<>(1);
                    list.add(mInfoParam.headIcon);
                    viewModel.processPhotosForUpload(list);
                } else
                    viewModel.updateInfo(mInfoParam, ((App) getApplication()).account);
                break;
            case R.id.layout_head:
                // Photo picking needs both storage permissions; only the denied ones are
                // requested, and onRequestPermissionsResult opens the picker if the request
                // succeeds.
                String[] denials = PermissionUtil.findDeniedPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
                if (denials.length == 0)
                    startActivityForResult(PhotoPickActivity.getHeadModeIntent(this, 200), ACTIVITY_REQUEST_HEAD);
                else
                    ActivityCompat.requestPermissions(this, denials, PERMISSION_REQUEST_STORAGE);
                break;
            case R.id.layout_name:
                // Both input dialogs share one tag; the dialog code passed first comes back in
                // onInput to route the text to the right field.
                InputDialogFragment.newInstance(DIALOG_CODE_NICKNAME, "昵称", mInfoParam.nickName, 1, 8)
                        .showNow(getSupportFragmentManager(), "InputDialogFragment");
                break;
            case R.id.layout_uid:
                ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is the account id itself, read from the account rather than from
                // the label.
                manager.setPrimaryClip(ClipData.newPlainText("account.id",
                        ((App) getApplication()).account.id));
                showToast("已复制到剪贴板", Toast.LENGTH_SHORT);
                break;
            case R.id.layout_real_name:
                InputDialogFragment.newInstance(DIALOG_CODE_REALNAME, "真实姓名", mInfoParam.realName, 2, 25)
                        .showNow(getSupportFragmentManager(), "InputDialogFragment");
                break;
            case R.id.layout_gender:
                GenderDialogFragment.newInstance("性别", mInfoParam.sex)
                        .showNow(getSupportFragmentManager(), "GenderDialogFragment");
                break;
            case R.id.layout_age:
                ArrayList<String> list = new ArrayList<>();
                // Builds 53 choices, 18 through 70: index i holds age i + 18.
                for (int i = 0; i <= 52; ++i) {
                    list.add(String.valueOf(i + 18));
                }
                // Maps the current age to its wheel index, for example 25 gives 7; an age outside
                // 18 to 70 starts the wheel at index 0, which is 18.
                int selected = (mInfoParam.age >= 18 && mInfoParam.age <= 70) ? mInfoParam.age - 18 : 0;
                WheelDialogFragment.newInstance("年龄", list, true, selected)
                        .showNow(getSupportFragmentManager(), "WheelDialogFragment");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // On a passing result the picker opens just as a first-time tap would; otherwise a
                // toast names the storage permission.
                if (PermissionUtil.verifyPermissionResults(permissions, grantResults))
                    startActivityForResult(PhotoPickActivity.getHeadModeIntent(this, 200), ACTIVITY_REQUEST_HEAD);
                else
                    showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQUEST_HEAD:
                // A cancelled pick or missing data leaves the avatar unchanged; on success the
                // local output path becomes mInfoParam.headIcon, which marks the avatar as changed
                // for submit.
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra(PhotoPickActivity.EXTRA_OUTPUT);
                    Glide.with(this)
                            .load(mInfoParam.headIcon = path)
                            .centerCrop()
                            .placeholder(R.mipmap.head_default)
                            .into(headIV);
                    hideOrShowSubmit();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override public void onInput(int code, String input) {
        switch (code) {
            case DIALOG_CODE_NICKNAME:
                nameTV.setText(mInfoParam.nickName = input);
                break;
            case DIALOG_CODE_REALNAME:
                realNameTV.setText(mInfoParam.realName = input);
                break;
        }
        // Runs for any dialog code, so the button state is rechecked even when no field changed.
        hideOrShowSubmit();
    }

    @Override public void onGenderSelected(int gender) {
        genderTV.setText((mInfoParam.sex = gender) == GenderDialogFragment.GENDER_MALE ? "男" : "女");
        hideOrShowSubmit();
    }

    @Override public void onWheelItemSelected(int position, String item) {
        int age;
        try {
            // Items are the numeric strings built in onClick; a parse failure falls back to 18,
            // the first item.
            age = Integer.parseInt(item);
        } catch (NumberFormatException e) {
            age = 18;
        }
        ageTV.setText(getString(R.string.what_age, mInfoParam.age = age));
        hideOrShowSubmit();
    }

    private void hideOrShowSubmit() {
        // Each edit callback calls this, so submit appears only while the view model finds
        // mInfoParam differing from the account.
        actionTV.setVisibility(viewModel.isInfoChanged(mInfoParam, ((App) getApplication()).account)
                ? View.VISIBLE : View.GONE);
    }

}
