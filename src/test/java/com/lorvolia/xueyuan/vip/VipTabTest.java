/*
 * Tests the VIP tab's own screens. These are the buy page with its price, notice, modules and a
 * rolling line of recent buyers; subject 2's video module; the retry offered when the config
 * request fails; and the start-up refresh that rebuilds a signed-in account's VIP from the server
 * and shows the owner page with its entries. Other users' purchases are created and paid through
 * buyer and order, and started screens are followed through Robolectric's activity shadows.
 */
package com.lorvolia.xueyuan.vip;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.ExamFragment;
import com.lorvolia.xueyuan.exam.ExerciseActivity;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import okhttp3.Interceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTabTest extends VipTestSupport {

    @Test
    public void buyPageShowsPriceNoticeAndRecentBuyers() throws IOException {
        // Two buyers of subject 1 are created in this order, so phone belongs to the newest.
        String earlier = buyer("vipTabEarlierBuyer", 1);
        String phone = buyer("vipTabBuyer", 1);
        // Nobody signs in in this test, which is why the pay tap below leads to login.
        MainActivity main = openVipTab();

        View v = buyPage(main, 1, "立即开通 ¥49.0");
        assertEquals("科一", text(v, R.id.tv_subject));
        assertEquals("VIP有效期365天", text(v, R.id.tv_notice));
        // Subject 1's buy page shows the skill, exam and course modules and hides the video one.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_skill).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_exam).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_course).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layout_video).getVisibility());

        // Newest buyer first, then the one before, a line every 2.5 seconds. (Robolectric's
        // ViewAnimator shadow keeps its own displayed index, so the line is looked for in either
        // child of the switcher.)
        TextSwitcher roll = v.findViewById(R.id.ts_roll);
        waitFor(() -> roll.getVisibility() == View.VISIBLE && rollShows(roll, phone));
        assertFalse(rollShows(roll, earlier));
        // One 2.5-second step moves the roll on to the earlier buyer.
        idleFor(2500);
        assertTrue(rollShows(roll, earlier));

        // Signed out, the price leads to the login screen, not to payment.
        tap(v.findViewById(R.id.btn_pay));
        nextStarted(main, LoginActivity.class);
        // Login is the only screen started; nothing opens payment.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Subjects 2 and 3 show only the video module; a tap on it goes to the exam tab. */
    @Test
    public void videoModuleOfSubjectTwoLeadsToTheExamTab() throws IOException {
        signIn("vipVideoModule");
        MainActivity main = openVipTab();
        VipYesFragment yes = VipYesFragment.newInstance(2);
        // commitNow adds the page synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_container, yes).commitNow();
        View video = yes.getView().findViewById(R.id.layout_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        tap(video);
        // After the tap the exam tab is shown and the VIP tab is hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment) assertFalse(f.isHidden());
            if (f instanceof VipFragment) assertTrue(f.isHidden());
        }
    }

    private static boolean rollShows(TextSwitcher roll, String phone) {
        // Masks the phone the way the roll shows it: the first three digits, four stars, then the
        // digits from index 7, so 13912345678 becomes 139****5678, followed by the fixed text.
        String line = phone.substring(0, 3) + "****" + phone.substring(7) + " 刚刚开通了科一VIP";
        for (int i = 0; i < roll.getChildCount(); i++) {
            if (line.equals(((TextView) roll.getChildAt(i)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void failedConfigOffersRetry() {
        boolean[] offline = {true};
        Interceptor configDown = chain -> {
            // Only readConfig requests fail, and only while offline[0] is true, so every other
            // call still reaches the server.
            if (offline[0] && chain.request().url().encodedPath().endsWith("manager/readConfig")) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        };
        // The web service is rebuilt on the same base URL and client plus the interceptor before
        // the tab opens, so the page's first config load fails.
        app().webService = new Retrofit.Builder().baseUrl(server.getBaseUrl())
                .client(app().okHttpClient.newBuilder().addInterceptor(configDown).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WebService.class);
        MainActivity main = openVipTab();
        View v = waitForPage(main, VipNoFragment.class, 4).getView();
        waitFor(() -> "获取VIP数据失败，点击重试".equals(text(v, R.id.btn_pay)));
        // With no config loaded the notice shows 0 days.
        assertEquals("VIP有效期0天", text(v, R.id.tv_notice));

        offline[0] = false;
        // Back online, a tap on the same button reloads the config instead of starting payment,
        // and no activity is started.
        tap(v.findViewById(R.id.btn_pay));
        waitFor(() -> "立即开通 ¥49.0".equals(text(v, R.id.btn_pay)));
        assertEquals("VIP有效期365天", text(v, R.id.tv_notice));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startRefreshesVipAndShowsOwnerPage() throws IOException {
        AccountWrap.Account account = signIn("startRefreshesVip");
        // order creates a subject 5 WeChat order at 2900, and markOrderPaid settles it on the
        // server.
        server.markOrderPaid(order(account, 5, 2900)); // bought on another device
        // A stored claim that the server does not back is dropped by the refresh.
        AccountWrap.VipData claim = new AccountWrap.VipData();
        claim.category = "03";
        claim.endTime = "2099-12-31 00:00:00";
        account.vipData = new ArrayList<>();
        account.vipData.add(claim);
        FileUtil.storeLoginAccount(app(), account);

        MainActivity main = openVipTab();
        waitForPage(main, VipYesFragment.class, 5);
        waitForPage(main, VipNoFragment.class, 1);
        assertTrue(app().account.hasVip(5));
        // The refresh replaced the stored claim on subject 1 with the server's subject 5 grant, on
        // disk as well as in memory.
        assertFalse(FileUtil.loadLoginAccount(app()).hasVip(1));
        assertTrue(FileUtil.loadLoginAccount(app()).hasVip(5));

        View yes = waitForPage(main, VipYesFragment.class, 5).getView();
        assertEquals(account.nickName, text(yes, R.id.tv_name));
        // The expiry shown is 365 days after today in the Asia/Shanghai zone, matching the
        // notice's length.
        assertEquals("有效期至：" + LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(365),
                text(yes, R.id.tv_time));
        tap(yes.findViewById(R.id.layout_skill));
        // The skill and course entries open ExerciseActivity with entry values 8 and 9.
        assertEquals(8, nextStarted(main, ExerciseActivity.class).getIntExtra(ExerciseActivity.EXTRA_ENTRY, 0));
        tap(yes.findViewById(R.id.layout_course));
        assertEquals(9, nextStarted(main, ExerciseActivity.class).getIntExtra(ExerciseActivity.EXTRA_ENTRY, 0));

        // The exam entry switches to the subject's page of the exam tab.
        tap(yes.findViewById(R.id.layout_exam));
        ExamFragment exam = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamFragment) exam = (ExamFragment) f;
            if (f instanceof VipFragment) assertTrue(f.isHidden());
        }
        assertFalse(exam.isHidden());
        // For subject 5 the exam tab's pager lands on item 2.
        assertEquals(2, ((ViewPager) exam.getView().findViewById(R.id.vp_exam)).getCurrentItem());
    }
}
