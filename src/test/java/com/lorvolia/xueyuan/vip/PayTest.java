/*
 * Drives the payment screen end to end under Robolectric, using the helpers inherited from
 * VipTestSupport. A test signs in, opens the VIP tab and taps a subject's price so that
 * PayActivity starts, then taps pay. WeChat's answer is fed back through deliver, which builds
 * WXPayEntryActivity from that answer and hands the intent it starts to the kept PayActivity
 * controller as a new intent. Outcomes are checked in three places: the server's order status, the
 * account held by app(), and the account stored by FileUtil. The four tests cover an unpaid
 * answer, a paid order, agent discounts and the order-status branches.
 */
package com.lorvolia.xueyuan.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.entity.AgentInfo;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.ExamFragment;
import com.lorvolia.xueyuan.exam.ExamQuizFragment;
import com.lorvolia.xueyuan.exam.MockEntryActivity;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;
import com.lorvolia.xueyuan.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTest extends VipTestSupport {

    @Test
    public void billingAnswersUnpaidAndNothingIsGranted() throws IOException {
        AccountWrap.Account account = signIn("billingAnswersUnpaid");
        MainActivity main = openVipTab();
        // buyPage waits until subject 1's buy page shows this exact price label, so the tap cannot
        // land before the config has loaded.
        tap(buyPage(main, 1, "立即开通 ¥49.0").findViewById(R.id.btn_pay));
        // The controller is kept so that later answers can reach this same PayActivity as new
        // intents through deliver.
        ActivityController<PayActivity> controller = controllerStartedBy(main, PayActivity.class);
        PayActivity pay = controller.get();
        assertEquals("立即支付 ¥49.0", text(pay, R.id.btn_pay));
        assertTrue(pay.findViewById(R.id.iv_wx).isSelected()); // signed in through WeChat

        // The first tap shows the progress fragment that paying() looks for, and while it is added
        // a second tap only gets the repeat-payment toast.
        tap(pay, R.id.btn_pay);
        assertTrue(paying(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("请勿重复支付", ShadowToast.getTextOfLatestToast());
        // nextStarted gives the intent the WeChat entry was launched with, and orderIdOf reads the
        // order id from it further down.
        Intent answer = nextStarted(pay, WXPayEntryActivity.class);
        deliver(answer, controller);
        waitFor(() -> !paying(pay));
        // The answer handed over here is the launched intent rather than wxPaid, so the page must
        // drop its progress yet stay open.
        assertFalse(pay.isFinishing());
        // The server is asked directly with the account's identity and session, so this check does
        // not depend on what the page concluded.
        OrderStatusWrap status = app().webService
                .queryOrderStatus(orderIdOf(answer), account.identityAccount, account.sessionId).execute().body();
        assertEquals("unpaid", status.bo.status);
        assertFalse(status.bo.userVo.vip);

        // Picking Alipay moves the selection: the two method icons are checked to be mutually
        // exclusive.
        tap(pay, R.id.layout_zfb);
        assertTrue(pay.findViewById(R.id.iv_zfb).isSelected());
        assertFalse(pay.findViewById(R.id.iv_wx).isSelected());
        // The stand-in Alipay may answer within the tap's frame, so only the outcome is checked.
        tap(pay, R.id.btn_pay);
        waitFor(() -> !paying(pay));
        // The view model scoped to this activity holds the last created order, and its info naming
        // alipay.trade.app.pay shows the second order went out through Alipay.
        PayViewModel viewModel = ViewModelProviders.of(pay).get(PayViewModel.class);
        assertTrue(viewModel.liveOrderInfo.getValue().bo.contains("method=alipay.trade.app.pay"));
        assertFalse(pay.isFinishing());
        // PayTask in this build answers "6001", which AliUtil reads as not paid, so VIP is granted
        // neither in memory nor on disk.
        assertFalse(app().account.vip);
        assertFalse(FileUtil.loadLoginAccount(app()).vip);
    }

    @Test
    public void paidOrderGrantsVipToTabAndExamScreens() throws IOException {
        signIn("paidOrderGrantsVip");
        // A one-slot array lets the anonymous receiver raise a count that the test reads and
        // resets.
        int[] broadcasts = {0};
        BroadcastReceiver counter = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        };
        // Registered before the tab opens so that the start's refresh broadcast is counted too.
        LocalBroadcastManager.getInstance(app()).registerReceiver(counter,
                new IntentFilter("com.lorvolia.xueyuan.ACTION_VIP_UPDATED"));
        MainActivity main = openVipTab();
        waitFor(() -> broadcasts[0] == 1); // the start's refresh from user/userInfo
        // Reset so that only broadcasts caused by the payment are counted from here on.
        broadcasts[0] = 0;
        assertFalse(app().account.hasVip(4));

        tap(buyPage(main, 4, "立即开通 ¥49.0").findViewById(R.id.btn_pay));
        ActivityController<PayActivity> controller = controllerStartedBy(main, PayActivity.class);
        tap(controller.get(), R.id.btn_pay);
        String orderId = orderIdOf(nextStarted(controller.get(), WXPayEntryActivity.class));
        server.markOrderPaid(orderId); // only test code pays an order
        // wxPaid reports success for this order id and the server now agrees, so the page finishes
        // with the success toast.
        deliver(wxPaid(orderId), controller);
        waitFor(() -> controller.get().isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Exactly one VIP-updated broadcast follows the paid order.
        assertEquals(1, broadcasts[0]);
        LocalBroadcastManager.getInstance(app()).unregisterReceiver(counter);
        // Only subject 4 is granted; subject 1 stays without VIP.
        assertTrue(app().account.hasVip(4));
        assertFalse(app().account.hasVip(1));
        assertTrue(FileUtil.loadLoginAccount(app()).hasVip(4));

        // After the grant, subject 1 still shows the buy page while subject 4 turns into the owner
        // page.
        waitForPage(main, VipNoFragment.class, 1);
        View yes = waitForPage(main, VipYesFragment.class, 4).getView();
        tap(yes.findViewById(R.id.layout_exam));
        Fragment[] quiz = new Fragment[1];
        // examPage returns null until the exam tab is visible and subject 4's quiz page has a
        // view, so it is polled.
        waitFor(() -> (quiz[0] = examPage(main, 4)) != null);
        tap(quiz[0].getView().findViewById(R.id.layout_mock));
        MockEntryActivity mock = controllerStartedBy(main, MockEntryActivity.class).get();
        // Opened from a VIP subject, the mock exam entry shows the VIP badge.
        assertEquals(View.VISIBLE, mock.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void priceWithAndWithoutAgentDiscount() throws IOException {
        signIn("priceWithAgentDiscount");
        MainActivity main = openVipTab();
        View subject1 = buyPage(main, 1, "立即开通 ¥49.0");
        tap(subject1.findViewById(R.id.btn_pay));
        // With no agent stored, the full price of 4900 shows as ¥49.0.
        assertEquals("立即支付 ¥49.0", text(controllerStartedBy(main, PayActivity.class).get(), R.id.btn_pay));
        // With a valid school agent stored, the next PayActivity shows 4900 minus subject 1's
        // discount of 500, which is ¥44.0.
        storeAgent(AgentInfo.AGENT_TYPE_SCHOOL, "SCH001");
        tap(subject1.findViewById(R.id.btn_pay));
        assertEquals("立即支付 ¥44.0", text(controllerStartedBy(main, PayActivity.class).get(), R.id.btn_pay));

        // A driving school's agent number gives no discount on 满分学习; an office's does.
        View subject5 = buyPage(main, 5, "立即开通 ¥29.0");
        tap(subject5.findViewById(R.id.btn_pay));
        assertEquals("立即支付 ¥29.0", text(controllerStartedBy(main, PayActivity.class).get(), R.id.btn_pay));
        // An office agent brings subject 5 to 2900 minus its discount of 300, that is ¥26.0.
        storeAgent(AgentInfo.AGENT_TYPE_OFFICE, "OFF001");
        tap(subject5.findViewById(R.id.btn_pay));
        PayActivity pay = controllerStartedBy(main, PayActivity.class).get();
        assertEquals("立即支付 ¥26.0", text(pay, R.id.btn_pay));
        // The server takes the discounted amount only together with the agent number.
        tap(pay, R.id.btn_pay);
        nextStarted(pay, WXPayEntryActivity.class);
        // The order-creation answer must carry "0000", the same success code buyer checks on
        // updateInfo.
        assertEquals("0000", ViewModelProviders.of(pay).get(PayViewModel.class).liveOrderInfo.getValue().code.code);
    }

    @Test
    public void orderStatusBranches() throws IOException {
        AccountWrap.Account account = signIn("orderStatusBranches");
        account.identityType = null; // a stored login of neither kind: no method preselected
        ActivityController<PayActivity> controller =
                Robolectric.buildActivity(PayActivity.class, PayActivity.getParamIntent(app(), 1, 4900, 500)).setup();
        PayActivity pay = controller.get();
        tap(pay, R.id.btn_pay);
        // With no method selected, the tap only toasts and no progress appears.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(paying(pay));

        // WeChat reports the payment done but the server has none: 支付失败, and the page stays.
        tap(pay, R.id.layout_wx);
        tap(pay, R.id.btn_pay);
        String orderId = orderIdOf(nextStarted(pay, WXPayEntryActivity.class));
        deliver(wxPaid(orderId), controller);
        // The failure toast comes first; the progress is then waited out separately.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !paying(pay));
        assertFalse(pay.isFinishing());
        assertFalse(app().account.hasVip(1));

        // A refused status call is asked again each second, the page busy meanwhile.
        PayViewModel viewModel = ViewModelProviders.of(pay).get(PayViewModel.class);
        int[] answers = {0};
        // observeForever passes on the value already held, left from the failed payment above, so
        // the count starts at 1.
        viewModel.liveOrderStatus.observeForever(s -> answers[0]++);
        tap(pay, R.id.btn_pay);
        nextStarted(pay, WXPayEntryActivity.class);
        // Delivered with id "1" in place of the created order's id, and the server answers that
        // the order does not exist.
        deliver(wxPaid("1"), controller);
        // Two answers so far: the value held from before plus the first refusal.
        waitFor(() -> answers[0] == 2);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        // One more second of idle time brings exactly one retry, the third answer.
        waitFor(() -> answers[0] == 3);
        tap(pay, R.id.btn_pay);
        // The progress is still up between retries, so a new tap is turned away.
        assertEquals("请勿重复支付", ShadowToast.getTextOfLatestToast());
        assertTrue(paying(pay));

        // The session ends meanwhile: the login screen opens and the page resets, no more queries.
        app().webService.logout(account.identityAccount, account.sessionId).execute();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        nextStarted(pay, LoginActivity.class);
        waitFor(() -> !paying(pay));
        int seen = answers[0];
        idleFor(2000);
        // No answer arrives in two more idle seconds, so the retries have stopped.
        assertEquals(seen, answers[0]);
        assertFalse(pay.isFinishing());
    }

    /**
     * Searches the exam tab's child pages for the quiz page of the subject; returns null while
     * that tab is hidden or the page has no view yet.
     */
    private static Fragment examPage(MainActivity main, int subject) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment && !f.isHidden()) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof ExamQuizFragment && p.getView() != null
                            && p.getArguments().getInt("subject") == subject) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes what the price lookup reads: key KEY_VALID, the agent type in data.page and the agent
     * number in data.id.
     */
    private static void storeAgent(String page, String agentNo) {
        AgentInfo agent = new AgentInfo();
        agent.key = AgentInfo.KEY_VALID;
        agent.data = new AgentInfo.Data();
        agent.data.page = page;
        agent.data.id = agentNo;
        FileUtil.storeAgentInfo(app(), agent);
    }
}
