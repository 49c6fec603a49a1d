/*
 * Tests BindPhoneActivity under Robolectric. It covers the send-code countdown, the checks on
 * phone number and code length, and the agreement checkbox both actions require. It checks a
 * successful binding that stores the phone, and a declined binding that undoes the login when the
 * requirement is PHONE_LOGIN. openBind signs a user in, opens the screen and fills the view fields
 * the first two tests use. smsCode reads the code sent for a number, so the test can bind with the
 * very code it received.
 */
package com.lorvolia.xueyuan.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainScreenTest;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: binding a phone with the SMS code; the phone and code checks; declining the binding. */
public class BindPhoneTest extends AppTestSupport {

    private BindPhoneActivity bind;
    private EditText phone;
    private EditText code;
    private TextView codeTV;

    /**
     * Each test passes its own user name to signIn, and this must run before the fields below are
     * used.
     */
    private void openBind(String user) throws Exception {
        signIn(user);
        bind = Robolectric.buildActivity(BindPhoneActivity.class, new Intent(app(), BindPhoneActivity.class))
                .setup().get();
        phone = bind.findViewById(R.id.et_phone);
        code = bind.findViewById(R.id.et_code);
        codeTV = bind.findViewById(R.id.tv_code);
    }

    @Test
    public void bindsThePhoneWithTheSmsCodeAfterASixtySecondCountdown() throws Exception {
        String telephone = "19960610001";
        openBind("bindsThePhoneWithTheSmsCode");
        MainScreenTest.tap(bind.findViewById(R.id.cb_agreement));
        phone.setText(telephone);
        // isSelected marks a button as active: an 11-digit number enables the code button once the
        // agreement is ticked.
        assertTrue(codeTV.isSelected());
        MainScreenTest.tap(codeTV);
        waitFor(() -> "60秒后重新获取".equals(codeTV.getText().toString()));
        String sms = smsCode(telephone);
        // After one second of the 60-second countdown the label reads 59.
        idleFor(1000);
        assertEquals("59秒后重新获取", codeTV.getText().toString());
        // Editing the number does not re-enable the button while the countdown runs.
        phone.setText(telephone);
        assertFalse(codeTV.isSelected());
        // 1 s + 59 s = 60 s, so the countdown has ended and the button is active again.
        idleFor(59000);
        assertEquals("重新获取", codeTV.getText().toString());
        assertTrue(codeTV.isSelected());

        code.setText(sms);
        MainScreenTest.tap(bind.findViewById(R.id.btn_bind));
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(telephone, app().account.telephone);
        // A successful binding sets the phone both on the in-memory account and on the stored
        // login account.
        assertEquals(telephone, FileUtil.loadLoginAccount(app()).telephone);
    }

    @Test
    public void phoneAndCodeChecks() throws Exception {
        openBind("phoneAndCodeChecks");
        // Neither number activates either button, even with a 6-digit code: the first has 10
        // digits and the second starts with 2.
        for (String wrong : new String[]{"1996061000", "29960610002"}) {
            phone.setText(wrong);
            code.setText("123456");
            assertFalse(wrong, codeTV.isSelected());
            assertFalse(wrong, bind.findViewById(R.id.btn_bind).isSelected());
        }
        phone.setText("19960610002");
        assertTrue(codeTV.isSelected());
        code.setText("12345");
        // The bind button needs exactly six code digits: 5 keeps it off and 6 turns it on.
        assertFalse(bind.findViewById(R.id.btn_bind).isSelected());
        code.setText("123456");
        assertTrue(bind.findViewById(R.id.btn_bind).isSelected());

        MainScreenTest.tap(codeTV);
        assertEquals("必须同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Without the agreement, tapping the code button sends nothing, so no code is recorded for
        // the number.
        assertNull(smsCode("19960610002"));
        MainScreenTest.tap(bind.findViewById(R.id.btn_bind));
        assertEquals("必须同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        // A code the stand-in never sent is refused and the screen stays.
        MainScreenTest.tap(bind.findViewById(R.id.cb_agreement));
        MainScreenTest.tap(bind.findViewById(R.id.btn_bind));
        // "123456" was never sent, so the binding is refused, the screen stays open and no phone
        // is set.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertNull(app().account.telephone);
    }

    @Test
    public void declinedBindingUndoesTheLoginWhenThePhoneIsRequiredAtLogin() throws Exception {
        // PHONE_LOGIN makes the phone mandatory at login, so declining the binding must cancel the
        // whole login.
        app().phoneRequirement = Constant.PHONE_LOGIN;
        LoginActivity login = LoginTest.openLogin().get();
        MainScreenTest.tap(login.findViewById(R.id.cb_agreement));
        MainScreenTest.tap(login.findViewById(R.id.tv_zfb));
        Intent bindIntent = LoginTest.started(login, BindPhoneActivity.class);
        AccountWrap.Account account = app().account;

        // A cancelled binding result clears the account in memory and in storage and keeps the
        // login screen open.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_CANCELED, null);
        assertNull(app().account);
        assertNull(FileUtil.loadLoginAccount(app()));
        assertFalse(login.isFinishing());
        // The server ends the session too.
        waitFor(() -> {
            try {
                return "0001".equals(app().webService.refreshAccount(account.identityAccount,
                        account.sessionId).execute().body().code.code);
            } catch (java.io.IOException e) {
                // Wrapping the IOException lets the polling lambda throw it from inside waitFor.
                throw new AssertionError(e);
            }
        });
    }
}
