/*
 * Attaches a phone number to the logged-in account. The user enters an 11-digit number, requests
 * an SMS code, types the 6-digit code and submits. Button readiness lives in each view's selected
 * state, recomputed from the two text fields on every edit, and the click handlers act only on
 * selected views. Both requests go through BindPhoneViewModel and their results arrive on its two
 * LiveData. A successful bind updates the shared App account, saves it and returns RESULT_OK to
 * the caller.
 */
package com.lorvolia.xueyuan.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.AgentInfo;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;
import com.lorvolia.xueyuan.common.util.CountDownTimer;
import com.lorvolia.xueyuan.common.util.FileUtil;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.et_phone)
    EditText phoneET;
    @BindView(R.id.et_code)
    EditText codeET;
    @BindView(R.id.tv_code)
    TextView codeTV;
    @BindView(R.id.cb_agreement)
    CheckBox agreementCB;
    @BindView(R.id.btn_bind)
    Button bindBtn;

    private String agentNO;
    private BindPhoneViewModel viewModel;
    /**
     * True from a code request until it fails or the countdown ends, so phone edits cannot
     * re-enable the code button meanwhile.
     */
    private boolean unobtainable;
    /**
     * Number sent with the last bind request, written into the account only when that request
     * succeeds.
     */
    private String tempTelephone;
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds rather than truncates: 59,600 ms left shows 60, and 59,400 ms shows 59.
            int sec = Math.round(millisUntilFinished / 1000f);
            codeTV.setText(getString(R.string.code_again_after_seconds, sec));
        }

        @Override
        public void onFinish() {
            setCodeObtainable();
            codeTV.setText("重新获取");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        ButterKnife.bind(this);
        titleTV.setText("绑定手机号");

        // No stored agent info leaves agentNO null, and the bind request then carries that null.
        AgentInfo agentInfo = FileUtil.loadAgentInfo(this);
        agentNO = agentInfo == null ? null : agentInfo.getAgentNo(1);
        viewModel = ViewModelProviders.of(this).get(BindPhoneViewModel.class);
        observeLiveData();
    }

    private void observeLiveData() {
        viewModel.liveMessageCode.observe(this, new BaseObserver<StringEntity>(this) {
            @Override
            protected void onSuccess(StringEntity entity) {
                // The countdown starts only once the code request succeeds; a failure re-enables
                // the button at once.
                timer.start();
            }

            @Override
            protected void onGeneralFail(StringEntity entity) {
                setCodeObtainable();
            }
        });
        viewModel.liveBindPhone.observe(this, new BaseObserver<StringEntity>(this) {
            @Override
            protected void onSuccess(StringEntity entity) {
                // Updates the account object the App holds, so other screens see the number, then
                // saves it.
                AccountWrap.Account account = ((App) getApplication()).account;
                account.telephone = tempTelephone;
                FileUtil.storeLoginAccount(BindPhoneActivity.this, account);
                // LoginActivity treats RESULT_OK from this screen as a completed login.
                setResult(RESULT_OK);
                safeFinish();
            }

            @Override
            protected void onFinish() {
                tempTelephone = null;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_agreement, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                safeFinish();
                break;
            case R.id.tv_code:
                // An unselected code button means the number is not yet valid, or a request or
                // countdown is in progress; the tap is ignored.
                if (!codeTV.isSelected()) {
                    break;
                }
                if (!agreementCB.isChecked()) {
                    showToast("必须同意用户协议和隐私政策", Toast.LENGTH_SHORT);
                    break;
                }
                // Locks the button before sending, so repeated taps cannot send a second request
                // while this one is pending.
                unobtainable = true;
                codeTV.setSelected(false);
                String telephone = phoneET.getText().toString();
                viewModel.sendMessageCode(telephone, ((App) getApplication()).account);
                break;
            case R.id.tv_agreement:
                startActivity(WebViewActivity.getParamIntent(this, "用户协议和隐私政策",
                        "http://www.app.example/common/#/protocol"));
                break;
            case R.id.btn_bind:
                // Selected only when the phone has 11 characters starting with '1' and the code
                // has exactly 6.
                if (!bindBtn.isSelected()) {
                    break;
                }
                if (!agreementCB.isChecked()) {
                    showToast("必须同意用户协议和隐私政策", Toast.LENGTH_SHORT);
                    break;
                }

                UpdateInfoParam param = new UpdateInfoParam();
                param.telephone = phoneET.getText().toString();
                param.sms = codeET.getText().toString();
                param.agentNo = agentNO;
                viewModel.bindPhone(param, ((App) getApplication()).account);

                // Remembered for the success handler, which has no access to the request
                // parameters.
                tempTelephone = param.telephone;
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void onPhoneTextChanged(CharSequence s) {
        if (!unobtainable) {
            // Example: typing the eleventh digit of a number that starts with 1 selects the code
            // button, unless a request or countdown holds it locked.
            codeTV.setSelected(s.length() == 11 && s.charAt(0) == '1');
        }
        CharSequence code = codeET.getText();
        // Both text handlers apply the same rule, so the bind button follows whichever field
        // changed last.
        bindBtn.setSelected(s.length() == 11 && s.charAt(0) == '1' && code.length() == 6);
    }

    @OnTextChanged(R.id.et_code)
    public void onCodeTextChanged(CharSequence s) {
        CharSequence phone = phoneET.getText();
        bindBtn.setSelected(phone.length() == 11 && phone.charAt(0) == '1' && s.length() == 6);
    }

    /**
     * Unlocks the button and recomputes it from the current phone text, so an invalid number keeps
     * it unselected.
     */
    private void setCodeObtainable() {
        unobtainable = false;
        CharSequence s = phoneET.getText();
        codeTV.setSelected(s.length() == 11 && s.charAt(0) == '1');
    }

    public void safeFinish() {
        timer.cancel();
        finish();
    }

    /**
     * Leaving by any other way, such as the system back key, stops the countdown here.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
