/*
 * Tests the screens that open from the account hub: about with its release check, business links,
 * the agreement page with its loading bar, and the synchronize figures, all through
 * JobTestSupport's open, click, nextStart and text helpers. The release check runs twice: against
 * the shared server, whose release matches the app's version 8, and against a second server built
 * from a copy of the seed data whose config.json names a higher release. For the second case the
 * app's webService is pointed at the new server, which is stopped in a finally block. The figures
 * test writes done, exam and collection rows on a worker with AccountHubTest's helpers and reads
 * them back on the synchronize screen.
 */
package com.lorvolia.xueyuan.account;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.YesNoDialogFragment;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.data.Collection;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StandInServer;

import static com.lorvolia.xueyuan.account.AccountHubTest.done;
import static com.lorvolia.xueyuan.account.AccountHubTest.exam;
import static com.lorvolia.xueyuan.account.AccountHubTest.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends JobTestSupport {

    @Test
    public void aboutSaysTheReleaseIsTheLatest() {
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        click(hub, R.id.layout_about);
        AboutActivity about = open(AboutActivity.class, nextStart(hub, AboutActivity.class));
        assertEquals("当前版本V1.0.7", text(about, R.id.tv_version));
        click(about, R.id.btn_update);
        waitForToast("当前程序是最新版本");
        // Being on the latest release leaves the new-version flag false and opens no dialog.
        assertFalse(FileUtil.loadHasNewVersion(app()));
        assertNull(dialog(about, "YesNoDialogFragment"));
    }

    @Test
    public void aboutOffersANewerReleaseAndTheHubMarksItNew() throws Exception {
        mountStorage();
        StandInServer newer = serverWithRelease(9, "1.0.8");
        try {
            // The service is rebuilt against the newer server's base URL but reuses the app's
            // OkHttp client, so its requests pass through the same interceptors.
            app().webService = new Retrofit.Builder().baseUrl(newer.getBaseUrl()).client(app().okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
            AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
            View badge = hub.findViewById(R.id.tv_new_version);
            // The badge starts hidden because no newer release has been seen yet.
            assertEquals(View.GONE, badge.getVisibility());
            click(hub, R.id.layout_about);
            AboutActivity about = open(AboutActivity.class, nextStart(hub, AboutActivity.class));
            click(about, R.id.btn_update);
            waitFor(() -> dialog(about, "YesNoDialogFragment") != null);
            YesNoDialogFragment offer = dialog(about, "YesNoDialogFragment");
            assertEquals("发现新版本V1.0.8", text(offer.getDialog(), R.id.tv_title));
            click(offer.getDialog().findViewById(R.id.btn_yes));
            assertEquals("开始下载", toast());
            ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, downloads.getRequestCount());
            assertEquals(newer.getBaseUrl() + "files/student-1.0.7.apk",
                    shadowOf(downloads.getRequest(FileUtil.loadAPKDownloadId(app()))).getUri().toString());

            click(about, R.id.iv_back);
            // Once about's result is handed back to the hub, the badge must be visible.
            returnResult(hub, about);
            assertEquals(View.VISIBLE, badge.getVisibility());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void hubOpensBusinessLinksTheAgreementAndTheLocalFigures() throws Exception {
        signIn("about_figures");
        installQuestionBank();
        DriveDatabase db = app().openDatabase();
        // Subject 1 gets three done rows (one result 1, two result 0), subject 5 one row with
        // result 1, and subject 4 one exam of 90 and one collection.
        onWorker(() -> {
            done(db, 1, 1);
            done(db, 1, 0);
            done(db, 1, 0);
            done(db, 5, 1);
            exam(db, 4, 90);
            Collection collection = new Collection();
            collection.subject = 4;
            db.getCollectionDao().insertOne(collection);
        });
        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        click(hub, R.id.layout_business);
        BusinessActivity business = open(BusinessActivity.class, nextStart(hub, BusinessActivity.class));
        click(business, R.id.layout_adv);
        assertEquals("广告位招商", nextStart(business, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_TITLE));
        click(business, R.id.layout_school);
        assertEquals("驾校端APP", nextStart(business, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_TITLE));

        click(hub, R.id.layout_agreement);
        Intent agreement = nextStart(hub, WebViewActivity.class);
        assertEquals("用户协议和隐私政策", agreement.getStringExtra(WebViewActivity.EXTRA_TITLE));
        assertTrue(agreement.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/common/#/protocol"));
        WebViewActivity page = open(WebViewActivity.class, agreement);
        assertEquals("用户协议和隐私政策", text(page, R.id.tv_title));
        // The loading bar follows the page and goes once it has loaded.
        WebView web = page.findViewById(R.id.web_view);
        ProgressBar loading = page.findViewById(R.id.pb_loading);
        // The chrome client is called directly to feign page progress: 60 sets the bar, 100 hides
        // it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, loading.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, loading.getVisibility());

        click(hub, R.id.tv_synchronize);
        SynchronizeActivity sync = open(SynchronizeActivity.class, nextStart(hub, SynchronizeActivity.class));
        // Waits for subject 1's total of 3; its wrong count of 2 matches the two rows with result
        // 0.
        waitFor(() -> "3".equals(text(sync, R.id.tv_total_1)));
        assertEquals("2", text(sync, R.id.tv_wrong_1));
        // Subject 1 has no exam rows, so its count is 0, while subject 4 has one exam and one
        // collection.
        assertEquals("0", text(sync, R.id.tv_exam_1));
        assertEquals("1", text(sync, R.id.tv_exam_4));
        assertEquals("1", text(sync, R.id.tv_collect_4));
        assertEquals("1", text(sync, R.id.tv_total_5));
        // Subject 5's only row has result 1, so its wrong count is 0.
        assertEquals("0", text(sync, R.id.tv_wrong_5));
        // The progress upload has no endpoint: the button only turns the icon.
        click(sync, R.id.btn_synchronize);
        // The first click starts an animation on the icon and the second clears it, so the button
        // toggles.
        assertTrue(sync.findViewById(R.id.iv_synchronize).getAnimation() != null);
        click(sync, R.id.btn_synchronize);
        assertNull(sync.findViewById(R.id.iv_synchronize).getAnimation());
    }

    /** A second stand-in whose config names a newer release than the app's version 8. */
    private static StandInServer serverWithRelease(int versionCode, String versionName) throws Exception {
        Path data = Files.createTempDirectory("stand-in-newer");
        Path seed = new File("stubs/server/data").toPath();
        // Files.walk yields each directory before its contents, so a parent directory exists
        // before any file is copied into it.
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(seed.relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to);
                else Files.copy(from, to);
            }
        }
        Path config = data.resolve("config.json");
        // Both replacements need the seed config's exact text, spacing included; if it differs,
        // nothing is replaced and the copied config keeps version 8.
        String json = new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"androidVersionCode\": 8", "\"androidVersionCode\": " + versionCode)
                .replace("\"androidVersionName\": \"1.0.7\"", "\"androidVersionName\": \"" + versionName + "\"");
        Files.write(config, json.getBytes(StandardCharsets.UTF_8));
        StandInServer newer = new StandInServer(0, data.toFile(), null, null);
        newer.start();
        // The caller owns the running server and must stop it, as the test does in its finally
        // block.
        return newer;
    }
}
