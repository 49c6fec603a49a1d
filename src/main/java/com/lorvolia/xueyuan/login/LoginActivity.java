/*
 * Login screen offering two third-party sign-ins; it finishes once the server returns an account.
 * One button starts an external login whose code comes back in an intent extra. The other fetches
 * signed auth info, runs AuthTask.authV2 with it and sends the resulting auth code. Both paths end
 * on liveLoginAccount, where the account is stored in the App and on disk. An account without a
 * telephone goes to BindPhoneActivity first, and that screen's result decides whether the login
 * completes.
 */
package com.lorvolia.xueyuan.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.util.AliUtil;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra that carries the external login code into this activity.
     */
    public static final String EXTRA_WX_CODE = "wx_code";
    private static final int ACTIVITY_REQUEST_BIND = 0;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.cb_agreement)
    CheckBox agreementCB;

    private LoginViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        titleTV.setText("登录");

        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        observeLiveData();

        // A code may arrive in the launching intent, or later through onNewIntent when this
        // activity is reused. A recreated activity has already sent the launching code.
        String code = savedInstanceState == null ? getIntent().getStringExtra(EXTRA_WX_CODE) : null;
        if (code != null) {
            viewModel.wxLogin(code);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra(EXTRA_WX_CODE);
        if (code != null) {
            viewModel.wxLogin(code);
        }
    }

    private void observeLiveData() {
        viewModel.liveAliSign.observe(this, new BaseObserver<StringEntity>(this) {
            @Override
            protected void onSuccess(StringEntity entity) {
                // The auth call runs in the first lambda; the code it returns, or null when
                // authorization did not succeed, is passed to the second lambda.
                AsyncUtil.executeAsync(() -> {
                    String authInfo = entity.bo;
                    AliUtil.AuthResult authResult = AliUtil.getAuthResult(new AuthTask(LoginActivity.this).authV2(authInfo, true));
                    boolean authSuccess = authResult.isAuthSuccess();
                    return authSuccess ? authResult.getAuthCode() : null;
                }, authCode -> {
                    // A null code sends no login request and leaves the screen as it is.
                    if (authCode != null) {
                        viewModel.aliLogin(authCode);
                    }
                });
            }
        });
        viewModel.liveLoginAccount.observe(this, new BaseObserver<AccountWrap>(this) {
            @Override
            protected void onSuccess(AccountWrap entity) {
                onRemoteLoginSuccess(entity.bo);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_zfb, R.id.tv_wx, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_agreement:
                startActivity(WebViewActivity.getParamIntent(this, "用户协议和隐私政策",
                        "http://www.app.example/common/#/protocol"));
                break;
            case R.id.tv_wx:
                // Both login buttons refuse to start until the agreement box is checked.
                if (!agreementCB.isChecked()) {
                    showToast("必须同意用户协议和隐私政策", Toast.LENGTH_SHORT);
                    break;
                }
                WXWrapper.login(this);
                break;
            case R.id.tv_zfb:
                if (!agreementCB.isChecked()) {
                    showToast("必须同意用户协议和隐私政策", Toast.LENGTH_SHORT);
                    break;
                }
                viewModel.aliSign();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the account before any phone check, so it stays logged in even while the bind screen
     * is open.
     */
    private void onRemoteLoginSuccess(AccountWrap.Account account) {
        ((App) getApplication()).account = account;
        FileUtil.storeLoginAccount(this, account);
        // Example: an account with an empty telephone opens the bind screen, and onActivityResult
        // finishes the flow.
        if (TextUtil.isEmpty(account.telephone)) {
            startActivityForResult(new Intent(LoginActivity.this, BindPhoneActivity.class), ACTIVITY_REQUEST_BIND);
        } else {
            onAppLoginSuccess();
        }
    }

    private void onAppLoginSuccess() {
        // The caller receives RESULT_OK, and a local broadcast tells other listeners that the
        // login state changed.
        setResult(Activity.RESULT_OK);
        finish();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ACTIVITY_REQUEST_BIND) {
            if (resultCode == Activity.RESULT_OK) {
                onAppLoginSuccess();
            } else {
                // The bind screen returned without RESULT_OK. When phoneRequirement is "login", a
                // phone is mandatory, so the account is logged out and cleared from the App and
                // from storage, and this screen stays open for another try. Any other setting
                // accepts the login without a phone.
                if ("login".equals(((App) getApplication()).phoneRequirement)) {
                    viewModel.logout(((App) getApplication()).account);
                    ((App) getApplication()).account = null;
                    FileUtil.storeLoginAccount(this, null);
                } else {
                    onAppLoginSuccess();
                }
            }
            return;
        }
        // Other request codes go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
