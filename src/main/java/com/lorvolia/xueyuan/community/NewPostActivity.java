/*
 * Screen for composing and publishing a community post with text, photos and one of four groups.
 * Pressing tv_action checks the text, the group and the login, then shows a progress dialog. With
 * photos, it asks the view model to compress them. The livePathList observer then uploads the
 * results, the liveUrlList observer publishes with the returned URLs, and the livePostWrap
 * observer returns the new post as JSON and finishes. Without photos it publishes straight away.
 * Adding photos goes through a storage permission check to the picker, and tapping a photo opens a
 * delete-mode preview; both results are shown in addPhotoLayout.
 */
package com.lorvolia.xueyuan.community;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.StringListEntity;
import com.lorvolia.xueyuan.common.photo.AddPhotoLayout;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class NewPostActivity extends BaseActivity {
    /**
     * Request codes for onActivityResult. PERMISSION_REQUEST_STORAGE also uses 0, but it is
     * matched only in onRequestPermissionsResult, so the two never meet in the same callback.
     */
    private static final int ACTIVITY_REQUEST_ADD = 0;
    private static final int ACTIVITY_REQUEST_PREVIEW = 1;
    /**
     * EXTRA_PATH_LIST carries photos to show on opening, and EXTRA_POST carries the published post
     * back to the caller as JSON.
     */
    public static final String EXTRA_PATH_LIST = "path_list";
    public static final String EXTRA_POST = "post";
    private static final int PERMISSION_REQUEST_STORAGE = 0;

    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.tv_action) TextView actionTV;
    @BindView(R.id.layout_add_photo) AddPhotoLayout addPhotoLayout;
    @BindView(R.id.et_content) EditText contentET;

    /**
     * Free slot count from the last add click, kept so the picker can be started with the same
     * limit after the permission prompt returns.
     */
    private int tempLimit;
    /**
     * The single checked group box, or null when none is checked; publishPost and hasDraft both
     * read it.
     */
    private CompoundButton checkedTagBtn;
    private NewPostViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        ButterKnife.bind(this);
        titleTV.setText("创建帖子");
        actionTV.setText("发布");

        addPhotoLayout.setParams(9, 3, 15);
        addPhotoLayout.setChildClickListener(new AddPhotoLayout.ChildClickListener() {
            @Override
            public void onAddClick(int canInsert) {
                tempLimit = canInsert;
                // 如果有权限，直接启动页面，否则请求权限
                String readPerm = Manifest.permission.READ_EXTERNAL_STORAGE;
                String writePerm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String[] denied = PermissionUtil.findDeniedPermissions(
                        NewPostActivity.this,
                        new String[]{readPerm, writePerm});
                if (denied.length == 0) {
                    Intent intent = PhotoPickActivity.getPublishModeIntent(
                            NewPostActivity.this, tempLimit);
                    startActivityForResult(intent, ACTIVITY_REQUEST_ADD);
                } else {
                    ActivityCompat.requestPermissions(NewPostActivity.this,
                            denied, PERMISSION_REQUEST_STORAGE);
                }
            }

            @Override
            public void onPhotoClick(int position, ArrayList<String> pathList) {
                Intent intent = PhotoPreviewActivity.getDeleteModeIntent(
                        NewPostActivity.this, pathList, position);
                startActivityForResult(intent, ACTIVITY_REQUEST_PREVIEW);
            }
        });
        // Photos passed in through getParamIntent are shown at once; without the extra the list is
        // null and the layout starts empty.
        List<String> pathList = getIntent().getStringArrayListExtra(EXTRA_PATH_LIST);
        if (pathList != null && !pathList.isEmpty()) {
            addPhotoLayout.display(pathList, true);
        }

        viewModel = ViewModelProviders.of(this).get(NewPostViewModel.class);
        observeLiveData();
    }

    private void observeLiveData() {
        // 发布时处理图片后要上传的照片路径列表
        viewModel.livePathList.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                // processPhotosForUpload drops photos it can't process, so the list is empty only
                // when every photo failed. No upload starts then, so the dialog has to be closed
                // here.
                if (list != null && !list.isEmpty()) {
                    viewModel.uploadMultiPhotos(list, ((App) getApplication()).account);
                } else {
                    dismissProgressDialog();
                    showToast("照片处理失败", Toast.LENGTH_SHORT);
                }
            }
        });
        // 上传成功后得到的照片网络路径列表
        viewModel.liveUrlList.observe(this, new BaseObserver<StringListEntity>(this) {
            @Override
            protected void onSuccess(StringListEntity entity) {
                // Publishes with the server's URL list from entity.bo, then clears the app temp
                // directory, where processPhoto wrote the compressed copies.
                publishPost(entity.bo);
                FileUtil.clearAppTempDir();
            }

            @Override
            protected void onGeneralFail(StringListEntity entity) {
                dismissProgressDialog();
            }
        });
        // 发布结果
        viewModel.livePostWrap.observe(this, new BaseObserver<PostWrap>(this) {
            @Override
            protected void onSuccess(PostWrap wrap) {
                showToast("发布成功", Toast.LENGTH_SHORT);
                Intent i = new Intent();
                // The post in wrap.bo is serialized with Gson so the caller can rebuild it from
                // the EXTRA_POST string.
                i.putExtra(EXTRA_POST, new Gson().toJson(wrap.bo));
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            protected void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // Restarts the picker with tempLimit, the count saved in onAddClick, because the
                // original click was used up by the permission prompt.
                if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
                    // 权限已获取，继续未完成操作
                    Intent intent = PhotoPickActivity.getPublishModeIntent(this, tempLimit);
                    startActivityForResult(intent, ACTIVITY_REQUEST_ADD);
                } else {
                    showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same confirmation as onBackPressed; the dialog's answer arrives in
                // onClick(DialogInterface, int).
                if (hasDraft()) {
                    showYesNoDialog("退出不会保存草稿，确定退出吗？");
                } else {
                    finish();
                }
                break;
            case R.id.tv_action:
                // Counts the characters of the text as typed: "abc" has 3 and is rejected, while
                // "abcd" passes.
                if (contentET.getText().length() < 4) {
                    showToast("请至少输入四个字", Toast.LENGTH_SHORT);
                    return;
                }

                // This check is what guarantees that publishPost finds a checked box when it
                // switches on checkedTagBtn.
                if (checkedTagBtn == null) {
                    showToast("请选择分组", Toast.LENGTH_SHORT);
                    return;
                }

                if (!checkLogin()) return;

                // The dialog stays up across the asynchronous steps and is dismissed in the
                // observers.
                showProgressDialog();
                // 如果有要上传的图片，则先获取处理后的路径列表；否则直接发布
                if (addPhotoLayout.peekPhotoCount() > 0) {
                    // Compression happens in the view model, and its result comes back through
                    // livePathList rather than from this call.
                    viewModel.processPhotosForUpload(addPhotoLayout.outputPathList());
                } else {
                    // Null pics means a text-only post.
                    publishPost(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current text, the given photo URLs and the saved city. It then
     * maps the checked box to a group code, so cb_subject3 gives "03"; an id outside the four
     * leaves type null.
     */
    private void publishPost(List<String> pictures) {
        NewPostParam param = new NewPostParam();
        param.message = contentET.getText().toString();
        param.pics = pictures;
        param.city = FileUtil.loadSelectedCity(this);
        // 获取当前选中的分组
        switch (checkedTagBtn.getId()) {
            case R.id.cb_subject1:
                param.type = "01";
                break;
            case R.id.cb_subject2:
                param.type = "02";
                break;
            case R.id.cb_subject3:
                param.type = "03";
                break;
            case R.id.cb_subject4:
                param.type = "04";
                break;
        }

        viewModel.publishPost(param, ((App) getApplication()).account);
    }

    /**
     * Any typed text, any photo or a chosen group counts as a draft, so leaving the screen asks
     * for confirmation.
     */
    private boolean hasDraft() {
        return contentET.getText().length() > 0 ||
                addPhotoLayout.peekPhotoCount() > 0 ||
                checkedTagBtn != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQUEST_ADD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra(PhotoPickActivity.EXTRA_OUTPUT);
                    // Picker output is displayed with false, while preview output uses true, the
                    // same flag used for the list from the launching intent.
                    addPhotoLayout.display(pathList, false);
                }
                break;
            case ACTIVITY_REQUEST_PREVIEW:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra(PhotoPreviewActivity.EXTRA_OUTPUT);
                    addPhotoLayout.display(pathList, true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Keeps at most one group checked. Unchecking the previous box calls this method again with
     * isChecked false, which sets checkedTagBtn to null. The new box is stored only after that, so
     * checking cb_subject2 while cb_subject1 is checked ends with cb_subject2 stored.
     */
    @OnCheckedChanged({R.id.cb_subject1, R.id.cb_subject2, R.id.cb_subject3, R.id.cb_subject4})
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 取消之前选中的分组
            if (checkedTagBtn != null) {
                checkedTagBtn.setChecked(false);
            }
            checkedTagBtn = buttonView;
        } else {
            checkedTagBtn = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button leaves; any other answer keeps the draft open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (hasDraft()) {
            showYesNoDialog("退出不会保存草稿，确定退出吗？");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens an empty composer: there is no path extra, so onCreate shows no photos.
     */
    public static Intent getParamIntent(Context context) {
        return new Intent(context, NewPostActivity.class);
    }

    /**
     * Wraps a single path in a one-element list so it travels in the same list extra.
     */
    public static Intent getParamIntent(Context context, String path) {
        ArrayList<String> pathList = new ArrayList<>(1);
        pathList.add(path);
        return getParamIntent(context, pathList);
    }

    public static Intent getParamIntent(Context context, ArrayList<String> directPathList) {
        Intent intent = new Intent(context, NewPostActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATH_LIST, directPathList);
        return intent;
    }
}
