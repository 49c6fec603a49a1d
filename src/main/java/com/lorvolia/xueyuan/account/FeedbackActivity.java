/*
 * Feedback screen where the user types a suggestion, may attach photos and a phone number, and
 * submits. Submitting runs a chain through FeedbackViewModel's live data. With photos attached,
 * they are first processed into local paths, those paths are uploaded to get URLs, and the URLs go
 * into the FeedbackParam sent by feedback. Without photos the param is sent at once with no pics.
 * The progress dialog opened on submit is closed at whichever step ends the chain, and tempLimit
 * carries the photo pick limit across a storage permission request.
 */
package com.lorvolia.xueyuan.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.StringListEntity;
import com.lorvolia.xueyuan.common.photo.AddPhotoLayout;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    /**
     * The permission request code and the add-photo activity request code are both 0. They do not
     * clash because permission results and activity results come back through separate callbacks.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 0;
    private static final int ACTIVITY_REQUEST_ADD = 0;
    private static final int ACTIVITY_REQUEST_PREVIEW = 1;

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.et_suggestion)
    EditText suggestionET;
    @BindView(R.id.tv_text_indicator)
    TextView textIndicatorTV;
    @BindView(R.id.tv_photo_indicator)
    TextView photoIndicatorTV;
    @BindView(R.id.layout_add_photo)
    AddPhotoLayout addPhotoLayout;
    @BindView(R.id.et_phone)
    EditText phoneET;

    /**
     * Pick limit handed over by the photo layout's add click. It is kept in a field so
     * onRequestPermissionsResult can open the picker with the same limit once access is granted.
     */
    private int tempLimit;
    private FeedbackViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        titleTV.setText("意见反馈");
        addPhotoLayout.setParams(4, 5, 15);
        addPhotoLayout.setChildClickListener(new AddPhotoLayout.ChildClickListener() {
            @Override
            public void onAddClick(int maxCount) {
                tempLimit = maxCount;
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String[] deniedPermissions = PermissionUtil.findDeniedPermissions(
                        FeedbackActivity.this, permissions);
                // The picker opens at once only when no storage permission is denied. Otherwise
                // only the denied ones are requested, and the flow continues in
                // onRequestPermissionsResult.
                if (deniedPermissions.length == 0) {
                    Intent intent = PhotoPickActivity.getPublishModeIntent(
                            FeedbackActivity.this, tempLimit);
                    startActivityForResult(intent, ACTIVITY_REQUEST_ADD);
                } else {
                    ActivityCompat.requestPermissions(FeedbackActivity.this, deniedPermissions,
                            PERMISSION_REQUEST_STORAGE);
                }
            }

            @Override
            public void onPhotoClick(int position, ArrayList<String> pathList) {
                Intent intent = PhotoPreviewActivity.getDeleteModeIntent(
                        FeedbackActivity.this, pathList, position);
                startActivityForResult(intent, ACTIVITY_REQUEST_PREVIEW);
            }
        });

        // observeLiveData must run here in onCreate so that each step of the submit chain reaches
        // the next one through this activity's observers.
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        observeLiveData();
    }

    private void observeLiveData() {
        // First link of the photo chain. A null or empty path list counts as a processing failure
        // and closes the dialog opened by submit. Otherwise the paths are uploaded under the
        // current app account.
        viewModel.livePathList.observe(this, paths -> {
            if (paths == null || paths.isEmpty()) {
                dismissProgressDialog();
                showToast("照片处理失败", Toast.LENGTH_SHORT);
            } else {
                App app = (App) getApplication();
                viewModel.uploadMultiPhotos(paths, app.account);
            }
        });
        viewModel.liveUrlList.observe(this, new BaseObserver<StringListEntity>(this) {
            @Override
            protected void onSuccess(StringListEntity entity) {
                // The upload's URL list (bo) becomes the pics of the feedback request, and the app
                // temp directory is cleared afterwards.
                feedback(entity.bo);
                FileUtil.clearAppTempDir();
            }

            // A general upload failure stops the chain here, so only the dialog is closed and no
            // feedback is sent.
            @Override
            protected void onGeneralFail(StringListEntity entity) {
                dismissProgressDialog();
            }
        });
        viewModel.liveFeedback.observe(this, new BaseObserver<StringEntity>(this) {
            @Override
            protected void onSuccess(StringEntity entity) {
                // Resets the form after a successful send. display(null, true) empties the photo
                // layout, and the photo indicator goes back to 0 against 4 to match.
                suggestionET.setText(null);
                addPhotoLayout.display(null, true);
                photoIndicatorTV.setText(getString(R.string.number_indicator, 0, 4));
                phoneET.setText(null);
                showToast("反馈成功", Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Reached only after onAddClick found denied permissions. If access is granted, the picker
        // opens with the limit saved in tempLimit; if not, a toast names storage as denied.
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            if (PermissionUtil.verifyPermissionResults(permissions, grantResults)) {
                Intent intent = PhotoPickActivity.getPublishModeIntent(this, tempLimit);
                startActivityForResult(intent, ACTIVITY_REQUEST_ADD);
            } else {
                showToast(getString(R.string.permission_denied, "存储"), Toast.LENGTH_SHORT);
            }
        } else {
            // Any other request code is left to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both results replace the photos shown and refresh the count against 4. The add result
        // passes false and the preview result passes true as display's second argument. A
        // cancelled result or null data leaves the layout unchanged.
        switch (requestCode) {
            case ACTIVITY_REQUEST_ADD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra(PhotoPickActivity.EXTRA_OUTPUT);
                    addPhotoLayout.display(paths, false);
                    photoIndicatorTV.setText(getString(R.string.number_indicator,
                            addPhotoLayout.peekPhotoCount(), 4));
                }
                break;
            case ACTIVITY_REQUEST_PREVIEW:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra(PhotoPreviewActivity.EXTRA_OUTPUT);
                    addPhotoLayout.display(paths, true);
                    photoIndicatorTV.setText(getString(R.string.number_indicator,
                            addPhotoLayout.peekPhotoCount(), 4));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Length is checked before login: a 3-character suggestion only shows the toast,
                // while 4 or more characters goes on.
                if (suggestionET.getText().length() < 4) {
                    showToast("请至少输入四个字", Toast.LENGTH_SHORT);
                } else {
                    // When checkLogin returns false the click ends before the progress dialog is
                    // shown, so no dialog is left open.
                    if (!checkLogin()) {
                        return;
                    }
                    showProgressDialog();
                    // With at least one photo, sending waits for processing and upload, and the
                    // observers call feedback later. With none, the request goes out now with pics
                    // set to null.
                    if (addPhotoLayout.peekPhotoCount() > 0) {
                        viewModel.processPhotosForUpload(addPhotoLayout.outputPathList());
                    } else {
                        feedback(null);
                    }
                }
                break;
        }
    }

    /**
     * Reads the message and phone fields at the moment of the call. With photos, that is after the
     * upload finishes, not when submit was pressed.
     */
    private void feedback(List<String> photoUrls) {
        FeedbackParam param = new FeedbackParam();
        param.message = suggestionET.getText().toString();
        param.pics = photoUrls;
        param.telephone = phoneET.getText().toString();
        viewModel.feedback(param);
    }

    @OnTextChanged(R.id.et_suggestion)
    public void onTextChanged(CharSequence s) {
        // Shows the current length against 200 on each change; for example, 12 typed characters
        // are formatted as 12 and 200 by number_indicator.
        textIndicatorTV.setText(getString(R.string.number_indicator, s.length(), 200));
    }
}
