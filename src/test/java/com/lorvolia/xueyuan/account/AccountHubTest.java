/*
 * Tests the account hub for a signed-in user and for a guest, and holds the static helpers
 * AboutTest imports. The signed-in test builds its data first: a second account praises a post of
 * the user's, a VIP order is paid, and local done and exam rows are written on a worker thread.
 * Only then does it open the hub and check the figures for each subject, the new-message dot, and
 * logout with its broadcast and the ended session. The helpers are package-visible statics so
 * other tests in this package can seed the same data.
 */
package com.lorvolia.xueyuan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonParser;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Exam;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;
import com.lorvolia.xueyuan.vip.OrderParam;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountHubTest extends JobTestSupport {

    @Test
    public void hubShowsTheAccountItsFiguresAndNewMessagesThenLogsOut() throws Exception {
        AccountWrap.Account fan = login("hub_fan");
        AccountWrap.Account me = login("hub_me");
        String post = publish(me, "科一模考心得");
        ok(app().webService.updatePostPraise(post, fan.identityAccount, fan.sessionId));
        // The purchase comes before signIn, so the hub can show the VIP icon on its first load.
        buyVip(me, "03", 4900);
        me = signIn("hub_me");
        installQuestionBank();
        DriveDatabase db = app().openDatabase();
        // An array lets the worker lambda hand the counts back, because locals it captures must be
        // effectively final.
        int[] totals = new int[2];
        onWorker(() -> {
            done(db, 1, 1);
            done(db, 1, 0);
            done(db, 4, 1);
            exam(db, 1, 90);
            exam(db, 1, 95);
            exam(db, 4, 80);
            totals[0] = db.getQuestionDao().countOfSubject(1).data;
            totals[1] = db.getQuestionExtDao().countOfSubject(5).data;
        });

        // As the main screen's account icon opens it.
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        // Subject 1 has two done rows, so this waits until the hub has loaded its figures.
        waitFor(() -> "2".equals(text(hub, R.id.tv_done_question)));
        assertEquals(me.nickName, text(hub, R.id.tv_name));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("/" + totals[0] + "题", text(hub, R.id.tv_total_question));
        // The mean of 90 and 95 is 92.5, shown as 92: the half is dropped.
        assertEquals("92", text(hub, R.id.tv_average_score));
        assertEquals("已模考2次", text(hub, R.id.tv_done_exam));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_new_version).getVisibility());
        click(hub, R.id.rb_subject4);
        assertEquals("1", text(hub, R.id.tv_done_question));
        assertEquals("80", text(hub, R.id.tv_average_score));
        assertEquals("已模考1次", text(hub, R.id.tv_done_exam));
        click(hub, R.id.rb_subject5);
        assertEquals("0", text(hub, R.id.tv_done_question));
        // Subject 5 has no done rows, and its total comes from the ext question table rather than
        // the main one.
        assertEquals("/" + totals[1] + "题", text(hub, R.id.tv_total_question));

        // Someone praised my post: the dot shows, and the message screen learns which list is new.
        View dot = hub.findViewById(R.id.v_dot);
        // The dot depends on the message check against the server, so it is awaited rather than
        // asserted at once.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        click(hub, R.id.iv_action);
        Intent messages = nextStart(hub, MessageActivity.class);
        assertTrue(messages.getBooleanExtra(MessageActivity.EXTRA_NEW_PRAISE, false));
        // Default true means a missing reply extra fails this check; only praise is new.
        assertFalse(messages.getBooleanExtra(MessageActivity.EXTRA_NEW_REPLY, true));
        assertEquals(View.GONE, dot.getVisibility());

        // Counts login-changed broadcasts sent through the local manager.
        AtomicInteger loginChanged = new AtomicInteger();
        LocalBroadcastManager.getInstance(hub).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                loginChanged.incrementAndGet();
            }
        }, new IntentFilter("com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED"));
        click(hub, R.id.btn_logout);
        assertEquals("已注销", toast());
        // Exactly one broadcast for one logout.
        assertEquals(1, loginChanged.get());
        assertNull(app().account);
        assertNull(FileUtil.loadLoginAccount(app()));
        assertEquals("立即登录", text(hub, R.id.tv_name));
        assertEquals(View.GONE, hub.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.btn_logout).getVisibility());
        // The stand-in ended the session.
        AccountWrap.Account old = me;
        // Polls the refresh call until its code is 0001; the IOException becomes an assertion
        // failure because the condition cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return "0001".equals(app().webService.refreshAccount(old.identityAccount, old.sessionId)
                        .execute().body().code.code);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void guestHubSendsEveryAccountEntryToLogin() {
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        assertEquals("立即登录", text(hub, R.id.tv_name));
        assertEquals(View.GONE, hub.findViewById(R.id.btn_logout).getVisibility());
        // Each of the four entries is clicked in turn and must start the login screen.
        for (int id : new int[]{R.id.iv_head, R.id.iv_action, R.id.layout_post, R.id.tv_synchronize}) {
            click(hub, id);
            nextStart(hub, LoginActivity.class);
        }
    }

    /** Pays for a VIP category as only test code may: an order marked paid at the stand-in. */
    static void buyVip(AccountWrap.Account buyer, String category, int price) throws Exception {
        OrderParam order = new OrderParam();
        order.category = Collections.singletonList(category);
        order.money = price;
        order.payWay = OrderParam.PAY_WAY_WX;
        String info = ok(app().webService.createOrder(order, buyer.identityAccount, buyer.sessionId)).bo;
        // The order JSON in bo carries orderId, and the server is told directly to mark that order
        // paid.
        server.markOrderPaid(JsonParser.parseString(info).getAsJsonObject().get("orderId").getAsString());
    }

    /** Room refuses the main thread; the figures are written from a worker as the app does. */
    static void onWorker(Runnable work) throws Exception {
        // task.get blocks until the work ends and rethrows any failure wrapped in an
        // ExecutionException, so a failed insert fails the calling test.
        java.util.concurrent.FutureTask<Void> task = new java.util.concurrent.FutureTask<>(work, null);
        new Thread(task).start();
        task.get();
    }

    /**
     * Like exam below, it runs database calls and so must be called from a worker such as
     * onWorker.
     */
    static void done(DriveDatabase db, int subject, int result) {
        Done done = new Done();
        done.subject = subject;
        done.result = result;
        // questionNO is the subject's current count plus one, so the first row gets 1 and the
        // second 2.
        done.questionNO = (int) db.getDoneDao().countOfSubject(subject).data + 1;
        done.time = System.currentTimeMillis();
        db.getDoneDao().insertOne(done);
    }

    static void exam(DriveDatabase db, int subject, int score) {
        Exam exam = new Exam();
        exam.subject = subject;
        exam.score = score;
        exam.examTime = System.currentTimeMillis();
        db.getExamDao().insertOne(exam);
    }
}
