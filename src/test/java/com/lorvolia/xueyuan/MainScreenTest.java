/*
 * Robolectric tests drive the launcher splash and the main activity through what a user sees: the
 * ad countdown with its skip and tap paths, tab switching, tabs after a rebuild from saved state,
 * the self-turning banner carousel, the release check with its download offer, request signing,
 * and leaving with a double back press. Every test first runs secondRun, so the splash takes its
 * ad path instead of first-run setup. Time moves only through idleFor and waitFor from the shared
 * support class, so every timing in an assertion is simulated clock time. The tests share the
 * support class's server, and the release test sets that server's release back in a finally block.
 */
package com.lorvolia.xueyuan;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.community.CommunityFragment;
import com.lorvolia.xueyuan.enroll.EnrollFragment;
import com.lorvolia.xueyuan.enroll.SearchSchoolActivity;
import com.lorvolia.xueyuan.exam.ExamFragment;
import com.lorvolia.xueyuan.vip.VipFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash ad and the main screen (tabs, carousel, new-version dialog, leaving). */
public class MainScreenTest extends AppTestSupport {

    @Before
    public void secondRun() {
        // Setup has run before, so the splash shows its ad.
        installQuestionBank();
        // Stores 8, the value the first run writes itself (SplashStartTest waits for it), so the
        // splash treats setup as done.
        FileUtil.storeAppVersion(app(), 8);
    }

    /** A click once a frame has attached the window, then frames until the click is re-armed. */
    public static void tap(View view) {
        // 16 ms is one frame at 60 Hz and 32 ms is two; callers that need longer, such as tab
        // switches, idle further themselves.
        idleFor(16);
        view.performClick();
        idleFor(32);
    }

    /**
     * Starts the splash the way the launcher would and returns only once the ad layout is visible,
     * so callers find the countdown already running.
     */
    private static SplashActivity launchSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(() -> splash.findViewById(R.id.layout_adv).getVisibility() == View.VISIBLE);
        idleFor(16); // the countdown's first tick
        return splash;
    }

    /**
     * Uses the intent from getRedirectNoneIntent, the same redirect value the skip path is checked
     * to send.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class, MainActivity.getRedirectNoneIntent(app()))
                .setup().get();
    }

    @Test
    public void splashAdCountsDownThenHandsOverToMain() {
        SplashActivity splash = launchSplash();
        TextView skip = splash.findViewById(R.id.tv_adv);
        // After the first tick the label ends in 6, and one simulated second later it ends in 5,
        // so it counts whole seconds.
        assertEquals("跳过 6", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 5", skip.getText().toString());
        // No activity has started yet: the hand-over waits for the countdown to finish.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // 16 + 1000 + 5000 ms puts the clock past six seconds from the first tick, so by now main
        // must have started and the splash must be finishing.
        idleFor(5000);
        startedBy(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipEndsTheCountdownAndATapOpensTheAdLink() {
        SplashActivity skipped = launchSplash();
        // A tap on the skip label must start main at once, without waiting for the timer.
        tap(skipped.findViewById(R.id.tv_adv));
        Intent main = shadowOf(skipped).getNextStartedActivity();
        assertEquals(MainActivity.REDIRECT_NONE, main.getIntExtra(MainActivity.EXTRA_REDIRECT, -1));
        assertTrue(skipped.isFinishing());
        // The cancelled countdown starts no second main screen.
        idleFor(7000);
        assertNull(shadowOf(skipped).peekNextStartedActivity());

        // A fresh splash for the ad-image path: the tap opens main, and main then opens the web
        // page, so the link is reached through main rather than straight from the splash.
        SplashActivity tapped = launchSplash();
        tap(tapped.findViewById(R.id.iv_adv));
        MainActivity mainActivity = startedBy(tapped, MainActivity.class);
        WebViewActivity web = startedBy(mainActivity, WebViewActivity.class);
        assertEquals("学车季开启", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        // The URL is built from the server's base URL, so the check holds whatever base the server
        // was given.
        assertEquals(server.getBaseUrl() + "files/ad-splash.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchAndSearchShowsOnlyOnEnrol() {
        MainActivity main = startMain();
        // The two arrays are parallel: tapping tab view i must show fragment class i.
        int[] tabs = {R.id.layout_enroll, R.id.layout_exam, R.id.layout_vip, R.id.layout_community};
        Class<?>[] fragments = {EnrollFragment.class, ExamFragment.class, VipFragment.class, CommunityFragment.class};
        View search = main.findViewById(R.id.tv_search);
        View title = main.findViewById(R.id.tv_title);
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            // Idles beyond tap's own frames before the selection and visibility are checked.
            idleFor(100);
            for (int j = 0; j < tabs.length; j++) {
                // Only the tapped tab is selected, because i == j holds only for it.
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
            }
            assertEquals(fragments[i], shownTab(main, fragments));
            // Search shows only on the first (enrol) tab and the title shows on all others, so the
            // two are never visible together.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, search.getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, title.getVisibility());
        }
        // The loop ends on the community tab, where search is GONE, so enrol is selected again
        // before search is tapped.
        tap(main.findViewById(R.id.layout_enroll));
        tap(search);
        assertEquals(SearchSchoolActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Made anew from its saved state (as after a rotation), with the tabs the manager restores. */
    @Test
    public void aRecreatedMainShowsItsRestoredTabsOneAtATime() {
        Intent intent = MainActivity.getRedirectNoneIntent(app());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // VIP is selected before the state is saved, yet the rebuilt screen below shows Exam.
        tap(controller.get().findViewById(R.id.layout_vip));
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup(state).get();
        Class<?>[] fragments = {EnrollFragment.class, ExamFragment.class, VipFragment.class, CommunityFragment.class};
        assertEquals(ExamFragment.class, shownTab(main, fragments));
        tap(main.findViewById(R.id.layout_vip));
        assertEquals(VipFragment.class, shownTab(main, fragments));
        // Exactly two tab fragments after one more tap: the shown one and VIP, so a second VIP
        // fragment must not be added beside one the manager already holds.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> Arrays.asList(fragments).contains(f.getClass())).count());
    }

    /**
     * Returns the class of the one visible tab fragment, or null if none is visible, and fails if
     * a second one is visible; fragments of other classes are ignored.
     */
    private static Class<?> shownTab(MainActivity main, Class<?>[] tabs) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (Arrays.asList(tabs).contains(f.getClass()) && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void carouselTurnsEveryThreeSecondsAndATapOpensTheAd() {
        MainActivity main = startMain();
        // The null check covers an indicator that is not inflated yet; three dots mean three
        // banner pages have loaded.
        waitFor(() -> main.findViewById(R.id.ll_indicator) != null
                && ((LinearLayout) main.findViewById(R.id.ll_indicator)).getChildCount() == 3);
        LoopViewPager pager = main.findViewById(R.id.lvp_adv);
        LinearLayout dots = main.findViewById(R.id.ll_indicator);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isSelected());
        View page = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset, since
        // in a looping pager the child at index 0 need not be the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        tap(page);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("理论考试冲刺", web.getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertEquals(server.getBaseUrl() + "files/ad-banner-1.html", web.getStringExtra(WebViewActivity.EXTRA_URL));

        // Three simulated seconds give one automatic turn: the current item goes from 0 to 1 and
        // the selected dot moves with it.
        idleFor(3000);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
    }

    /**
     * Finds the version dialog by its tag; null means it is not showing.
     */
    private static DialogFragment versionDialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment");
    }

    @Test
    public void aNewerReleaseIsOfferedAndUpdateStartsTheDownload() {
        // The stand-in's release is this version: no dialog, and an old flag is cleared.
        FileUtil.storeHasNewVersion(app(), true);
        MainActivity current = startMain();
        // Waiting for the cleared flag also proves the release check has finished before the
        // dialog's absence is asserted.
        waitFor(() -> !FileUtil.loadHasNewVersion(app()));
        assertNull(versionDialog(current));

        // The server now reports version code 9, above the stored 8, so the next main screen must
        // offer an update.
        server.setRelease(9, "1.0.8");
        try {
            MainActivity main = startMain();
            waitFor(() -> versionDialog(main) != null);
            View dialog = versionDialog(main).getDialog().getWindow().getDecorView();
            assertEquals("发现新版本V1.0.8", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("1. 优化题库练习体验\n2. 修复已知问题",
                    ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            // Finding a newer release sets the flag again.
            assertTrue(FileUtil.loadHasNewVersion(app()));
            tap(dialog.findViewById(R.id.btn_yes));
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager downloads = shadowOf(dm);
            assertEquals(1, downloads.getRequestCount());
            // The download id the app stored is the key to the request recorded by the shadow
            // download manager.
            DownloadManager.Request request = downloads.getRequest(FileUtil.loadAPKDownloadId(app()));
            // The APK URL and its destination keep the 1.0.7 file name, although the dialog offers
            // 1.0.8.
            assertEquals(server.getBaseUrl() + "files/student-1.0.7.apk", shadowOf(request).getUri().toString());
            assertTrue(shadowOf(request).getDestination().getPath().endsWith("/apk/student-1.0.7.apk"));

            // Asked again while that download runs, it only says so.
            MainActivity again = startMain();
            waitFor(() -> versionDialog(again) != null);
            tap(versionDialog(again).getDialog().findViewById(R.id.btn_yes));
            assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
            // Still one recorded request: the second yes press only shows the toast.
            assertEquals(1, downloads.getRequestCount());
        } finally {
            // Sets the release back to 8 so tests that run later see the app as current.
            server.setRelease(8, "1.0.7");
        }
    }

    @Test
    public void everyRequestIsSignedWithAFullLengthDigest() throws IOException {
        List<String> signatures = new ArrayList<>();
        // A network interceptor sees each request as it goes on the wire, so the Z header is read
        // after whatever added it.
        OkHttpClient client = app().okHttpClient.newBuilder().addNetworkInterceptor(chain -> {
            signatures.add(chain.request().header("Z"));
            return chain.proceed(chain.request());
        }).build();
        // About one time stamp in sixteen gives a digest that begins with a zero digit.
        for (int i = 0; i < 128; i++) {
            // Each call gets its own millisecond, so the 128 signatures come from 128 different
            // time stamps.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            client.newCall(new Request.Builder().url(server.getBaseUrl() + "files/ad-banner-1.png").build())
                    .execute().close();
        }
        assertEquals(128, signatures.size());
        for (String signature : signatures) {
            // Exactly 32 lowercase hex digits: a digest that lost its leading zeros would be
            // shorter and fail, and the signature itself is the failure message.
            assertTrue(signature, signature.matches("[0-9a-f]{32}"));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = startMain();
        // The first press only shows the toast and starts a two-second window.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idleFor(2100);
        // 2100 ms is past the window, so this press counts as a new first press.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idleFor(1500);
        // 1500 ms after the last press falls inside the window, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
