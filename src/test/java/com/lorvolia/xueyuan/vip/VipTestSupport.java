package com.lorvolia.xueyuan.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.wxapi.WXPayEntryActivity;
import com.lorvolia.xueyuan.wxapi.WXWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the VIP and payment tests: the VIP tab, following started screens, buyers, orders. */
abstract class VipTestSupport extends AppTestSupport {

    /** A tap through the bound listener, with a frame run so the next tap counts too. */
    static void tap(View view) {
        view.performClick();
        idleFor(16);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static MainActivity openMain() {
        installQuestionBank();
        return Robolectric.buildActivity(MainActivity.class, MainActivity.getRedirectNoneIntent(app()))
                .setup().get();
    }

    static MainActivity openVipTab() {
        MainActivity main = openMain();
        tap(main, R.id.layout_vip);
        return main;
    }

    /** The VIP tab's page of the subject (paged to it as the tab strip would), once shown. */
    static <T extends Fragment> T waitForPage(MainActivity main, Class<T> type, int subject) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = page(main, type, subject)) != null);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type, int subject) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipFragment && f.isAdded()) {
                ((VipFragment) f).selectTab(subject);
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p) && p.isAdded() && p.getView() != null
                            && p.getArguments().getInt("subject") == subject) {
                        return type.cast(p);
                    }
                }
            }
        }
        return null;
    }

    /** The buy page of the subject once its price is shown; a tap on it leads on to payment. */
    static View buyPage(MainActivity main, int subject, String priceText) {
        View v = waitForPage(main, VipNoFragment.class, subject).getView();
        waitFor(() -> priceText.equals(text(v, R.id.btn_pay)));
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** WeChat's answer reaches its entry page, which hands it on to the waiting PayActivity. */
    static void deliver(Intent wxAnswer, ActivityController<PayActivity> pay) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wxAnswer).setup().get();
        pay.newIntent(nextStarted(entry, PayActivity.class));
    }

    /** Test code playing WeChat reporting the order's payment done. */
    static Intent wxPaid(String orderId) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extData = orderId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(app(), WXPayEntryActivity.class).putExtras(extras);
    }

    /** The order id the stand-in WeChat carries back in its answer. */
    static String orderIdOf(Intent wxAnswer) {
        String id = wxAnswer.getStringExtra("_wxapi_payresp_extdata");
        assertNotNull(id);
        return id;
    }

    static boolean paying(PayActivity pay) {
        Fragment progress = pay.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
        return progress != null && progress.isAdded();
    }

    /** Another user who binds a fresh phone and buys the subject's VIP (paid by test code). */
    static String buyer(String code, int subject) throws IOException {
        WebService ws = app().webService;
        AccountWrap.Account a = ws.wxLogin(code + System.nanoTime()).execute().body().bo;
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        ws.sendSms(phone, a.identityAccount, a.sessionId).execute();
        UpdateInfoParam bind = new UpdateInfoParam();
        bind.telephone = phone;
        bind.sms = smsCode(phone);
        assertEquals("0000", ws.updateInfo(bind, a.identityAccount, a.sessionId).execute().body().code.code);
        server.markOrderPaid(order(a, subject, subject == 5 ? 2900 : 4900));
        return phone;
    }

    /** Creates a WeChat order for the account as the app would and returns its id. */
    static String order(AccountWrap.Account a, int subject, int money) throws IOException {
        OrderParam param = new OrderParam();
        param.category = AccountWrap.VipData.getCategoryList(subject);
        param.money = money;
        param.payWay = OrderParam.PAY_WAY_WX;
        String info = app().webService.createOrder(param, a.identityAccount, a.sessionId).execute().body().bo;
        return new Gson().fromJson(info, WXWrapper.WXOrderInfo.class).orderId;
    }
}
