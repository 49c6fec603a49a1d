/*
 * Shows the app version and checks for updates. Tapping update shows a progress dialog and asks
 * AboutViewModel for the system config; the observer's onFinish dismisses that dialog. A config
 * without a download URL or APK size is rejected. Otherwise the remote version code is compared
 * with the fixed 8, the result is saved as a flag, and a newer version is offered in a yes/no
 * dialog whose positive button passes the kept config to FileUtil.
 */
package com.lorvolia.xueyuan.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_version)
    TextView versionTV;

    private AboutViewModel viewModel;
    /**
     * The config behind the dialog on screen; it is set only when a newer version is found and
     * cleared after any dialog button.
     */
    private ConfigWrap.Config config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        titleTV.setText("关于软件");
        versionTV.setText(getString(R.string.app_version_name, "1.0.7"));

        viewModel = ViewModelProviders.of(this).get(AboutViewModel.class);
        viewModel.liveSysConfig.observe(this, new BaseObserver<ConfigWrap>(this) {
            @Override
            protected void onSuccess(ConfigWrap configWrap) {
                // An empty download URL or a size of 0 counts as a broken config: an error toast
                // shows and nothing is stored.
                if (TextUtil.isEmpty(configWrap.bo.androidDownloadUrl)
                        || configWrap.bo.androidAPKSize == 0) {
                    showToast("错误更新", Toast.LENGTH_SHORT);
                } else {
                    // Only a strictly greater code counts: a remote 9 stores true and opens the
                    // dialog, while a remote 8 stores false and reports the app as current.
                    boolean hasNewVersion = configWrap.bo.androidVersionCode > 8;
                    FileUtil.storeHasNewVersion(AboutActivity.this, hasNewVersion);
                    if (hasNewVersion) {
                        String title = getString(R.string.app_new_version, configWrap.bo.androidVersionName);
                        String message = configWrap.bo.androidUploadLog;
                        showYesNoDialog(title, message, "更新", "取消");
                        config = configWrap.bo;
                    } else {
                        showToast("当前程序是最新版本", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            protected void onFinish() {
                dismissProgressDialog();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_update:
                showProgressDialog();
                viewModel.getSysConfig();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int code = FileUtil.update2NewVersion(this, config);
            // Codes other than UPDATE_START and UPDATE_DOWNLOADING show no message.
            switch (code) {
                case FileUtil.UPDATE_START:
                    showToast("开始下载", Toast.LENGTH_SHORT);
                    break;
                case FileUtil.UPDATE_DOWNLOADING:
                    showToast("正在下载", Toast.LENGTH_SHORT);
                    break;
            }
        }
        // Cleared for any button, so another update attempt needs a fresh config check.
        config = null;
    }
}
