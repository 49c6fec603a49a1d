/*
 * Tests LoginActivity's two sign-in buttons under Robolectric, with the agreement checkbox gating
 * both. It covers the follow-up phone-binding screen and the ACTION_LOGIN_CHANGED broadcast sent
 * once login completes. It checks that an expired session clears the account and reopens login. It
 * also checks how BaseObserver sorts response codes into success, general failure and login
 * expiry, and which screen AccountActivity opens for each phoneRequirement. The started helper
 * consumes intents in order, so successive calls see successive starts from the same activity.
 */
package com.lorvolia.xueyuan.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.MainScreenTest;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.AccountActivity;
import com.lorvolia.xueyuan.account.SynchronizeActivity;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseEntity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: signing in with WeChat and Alipay; login expiry; BaseObserver's codes; checkLogin. */
public class LoginTest extends AppTestSupport {

    static ActivityController<LoginActivity> openLogin() {
        // setup() runs the activity through create, start and resume, and the controller is
        // returned so a test can deliver later intents.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup();
    }

    /** The intent of the next activity the given one started, checked for its class. */
    static Intent started(Activity from, Class<?> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void weChatLoginNeedsTheAgreementThenStoresTheAccountAndAnnouncesIt() {
        List<Intent> announced = new ArrayList<>();
        // Records every ACTION_LOGIN_CHANGED broadcast, to count when the login is announced.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, new IntentFilter(Constant.ACTION_LOGIN_CHANGED));
        ActivityController<LoginActivity> controller = openLogin();
        LoginActivity login = controller.get();

        MainScreenTest.tap(login.findViewById(R.id.tv_wx));
        assertEquals("必须同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Without the agreement, only a toast appears and nothing is started.
        assertNull(shadowOf(login).peekNextStartedActivity());

        MainScreenTest.tap(login.findViewById(R.id.cb_agreement));
        MainScreenTest.tap(login.findViewById(R.id.tv_wx));
        // The WeChat stand-in answers through the app's entry page, which hands the code back.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                started(login, WXEntryActivity.class)).setup().get();
        Intent back = started(entry, LoginActivity.class);
        assertTrue(entry.isFinishing());
        // The intent returned by the entry activity is delivered to the existing login screen as a
        // new intent.
        controller.newIntent(back);

        waitFor(() -> app().account != null);
        AccountWrap.Account account = app().account;
        // The account name is "wx_" followed by the code from the returned intent.
        assertEquals("wx_" + back.getStringExtra(LoginActivity.EXTRA_WX_CODE), account.identityAccount);
        assertEquals(account.sessionId, FileUtil.loadLoginAccount(app()).sessionId);
        // A new user has no phone: the binding screen opens; declining it still completes the
        // login, since the shipped phone_requirement is "free".
        Intent bind = started(login, BindPhoneActivity.class);
        // No announcement is sent yet: the login completes only after the binding screen answers.
        assertTrue(announced.isEmpty());
        shadowOf(login).receiveResult(bind, Activity.RESULT_CANCELED, null);
        idleFor(16);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, announced.size());
        // Declining the binding keeps the same session.
        assertEquals(account.sessionId, app().account.sessionId);
    }

    @Test
    public void alipayLoginSignsThenStoresTheAccount() {
        LoginActivity login = openLogin().get();
        MainScreenTest.tap(login.findViewById(R.id.tv_zfb));
        assertEquals("必须同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        MainScreenTest.tap(login.findViewById(R.id.cb_agreement));
        MainScreenTest.tap(login.findViewById(R.id.tv_zfb));
        waitFor(() -> app().account != null);
        assertTrue(app().account.identityAccount.startsWith("ali_"));
        assertEquals("Ali", app().account.identityType);
        assertEquals(app().account.sessionId, FileUtil.loadLoginAccount(app()).sessionId);
        started(login, BindPhoneActivity.class);
    }

    @Test
    public void anExpiredLoginSendsTheUserBackToLogin() throws Exception {
        AccountWrap.Account account = signIn("anExpiredLoginSendsTheUserBackToLogin");
        // Logging out on the server leaves the stored local account pointing at a dead session.
        app().webService.logout(account.identityAccount, account.sessionId).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getRedirectNoneIntent(app())).setup().get();
        // Starting the main screen checks the session, then clears the account, shows the expiry
        // toast and opens login.
        waitFor(() -> app().account == null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(FileUtil.loadLoginAccount(app()));
        started(main, LoginActivity.class);
    }

    @Test
    public void baseObserverSortsTheCodes() throws Exception {
        // "0001" on the phone-binding screen closes it on the way to login.
        AccountWrap.Account account = signIn("baseObserverSortsTheCodes");
        app().webService.logout(account.identityAccount, account.sessionId).execute();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(app(), BindPhoneActivity.class)).setup().get();
        MainScreenTest.tap(bind.findViewById(R.id.cb_agreement));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("19960610009");
        MainScreenTest.tap(bind.findViewById(R.id.tv_code));
        waitFor(bind::isFinishing);
        assertNull(app().account);
        started(bind, LoginActivity.class);

        // On the login screen itself "0001" opens no second one.
        LoginActivity login = openLogin().get();
        app().account = account;
        List<String> calls = new ArrayList<>();
        // Records the callbacks in order. Every response ends in exactly one onFinish, and only
        // the "0000" response reaches onSuccess.
        BaseObserver<StringEntity> observer = new BaseObserver<StringEntity>(login) {
            @Override
            protected void onSuccess(StringEntity entity) {
                calls.add("success");
            }

            @Override
            protected void onGeneralFail(StringEntity entity) {
                calls.add("fail");
            }

            @Override
            protected void onFinish() {
                calls.add("finish");
            }
        };
        // On the login screen "0001" still shows a toast and clears the account, but starts no
        // further login screen.
        observer.onChanged(entity(true, "0001", ""));
        assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
        assertNull(app().account);
        assertNull(shadowOf(login).peekNextStartedActivity());

        observer.onChanged(entity(true, "0006", "已经点过赞了"));
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        observer.onChanged(entity(true, "0002", null));
        // With no message, the failure toast shows the code itself.
        assertEquals("操作失败：0002", ShadowToast.getTextOfLatestToast());
        observer.onChanged(entity(false, null, null));
        // success false means no usable response: a network toast and a general failure, with no
        // code needed.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        observer.onChanged(entity(true, "0000", "成功"));
        // The four failures, "0001" included, each add fail then finish, and "0000" adds success
        // then finish.
        assertEquals(java.util.Arrays.asList("fail", "finish", "fail", "finish", "fail", "finish", "fail", "finish",
                "success", "finish"), calls);
    }

    private static StringEntity entity(boolean success, String code, String msg) {
        StringEntity entity = new StringEntity();
        entity.success = success;
        // A null code leaves entity.code unset, which is the shape used for the network-failure
        // case.
        if (code != null) {
            entity.code = new BaseEntity.Code();
            entity.code.code = code;
            entity.code.msg = msg;
        }
        return entity;
    }

    @Test
    public void checkLoginFollowsThePhoneRequirement() throws Exception {
        installQuestionBank();
        AccountActivity hub = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app(), AccountActivity.class)).setup().get();
        View synchronize = hub.findViewById(R.id.tv_synchronize);
        // With no login, synchronising opens the login screen first.
        MainScreenTest.tap(synchronize);
        started(hub, LoginActivity.class);

        AccountWrap.Account account = signIn("checkLoginFollowsThePhoneRequirement");
        // Paired with the screens below: PHONE_FREE and PHONE_LOGIN go straight to sync, and
        // PHONE_WEB asks to bind every time. PHONE_BOTHER asks on the first tap and goes to sync
        // on the second.
        String[] requirements = {Constant.PHONE_FREE, Constant.PHONE_LOGIN, Constant.PHONE_WEB,
                Constant.PHONE_WEB, Constant.PHONE_BOTHER, Constant.PHONE_BOTHER};
        Class<?>[] opened = {SynchronizeActivity.class, SynchronizeActivity.class, BindPhoneActivity.class,
                BindPhoneActivity.class, BindPhoneActivity.class, SynchronizeActivity.class};
        for (int i = 0; i < requirements.length; i++) {
            app().phoneRequirement = requirements[i];
            MainScreenTest.tap(synchronize);
            started(hub, opened[i]);
        }
        // A bound phone passes whatever the requirement.
        account.telephone = "199****0001";
        app().phoneRequirement = Constant.PHONE_WEB;
        MainScreenTest.tap(synchronize);
        started(hub, SynchronizeActivity.class);
    }
}
