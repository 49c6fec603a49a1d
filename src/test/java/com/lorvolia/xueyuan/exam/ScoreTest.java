/*
 * Checks the score screen of subject 1 under Robolectric, working through the same activity,
 * fragments and view model the app uses. Exams are written straight into the app's database, and
 * the list rows and the animated best-score gauge are read back. The rank tab starts the login
 * screen until a user has signed in. Tab state survives a save-and-restore. Posting asks for
 * storage before it hands a screenshot to the new-post screen. Sharing sends a picture with a QR
 * banner added below it.
 */
package com.lorvolia.xueyuan.exam;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.community.NewPostActivity;
import com.lorvolia.xueyuan.exam.data.Exam;
import com.lorvolia.xueyuan.login.LoginActivity;
import com.lorvolia.xueyuan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the score list, the rank tab behind the login gate, posting and sharing the score. */
public class ScoreTest extends TrialMockScoreBase {

    /**
     * One day in milliseconds, 86,400,000; the L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600_000L;

    @Test
    public void listsTheSubjectsExamsWithTimeDateResultAndTheBestScore() throws Exception {
        MainActivity main = openMain("scoreJob");
        long now = System.currentTimeMillis();
        // Three exams of subject 1 on three different days, plus one of subject 4 whose 100 must
        // not count toward subject 1's best.
        storeExam(1, 90, 1500, now - 2 * DAY);
        storeExam(1, 95, 2100, now - DAY);
        storeExam(1, 89, 65, now);
        storeExam(4, 100, 600, now);
        // Only subject 1's three exams are listed, so the adapter holds a header plus three rows,
        // four items in all.
        ScoreActivity score = tapOnExamTab(main, 1, R.id.tv_scores, ScoreActivity.class);
        RecyclerView list = score.findViewById(R.id.rv_score);
        // A holder exists only once its row has been laid out, so the wait also covers the last
        // row at position 3.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);

        // Newest first: 65 seconds of use shows as 01分05秒, and 89 is the failing score in this set
        // while 90 passes.
        assertRow(list, 1, "89分", "01分05秒", TextUtil.getTextMonthDay(now), "未通过");
        assertRow(list, 2, "95分", "35分00秒", TextUtil.getTextMonthDay(now - DAY), "通过");
        assertRow(list, 3, "90分", "25分00秒", TextUtil.getTextMonthDay(now - 2 * DAY), "通过");
        ScoreFragment.ScoreAdapter.HeaderHolder header =
                (ScoreFragment.ScoreAdapter.HeaderHolder) list.findViewHolderForAdapterPosition(0);
        // The gauge steps on as it is drawn, and its figure follows it up to the best score.
        Canvas frame = new Canvas(Bitmap.createBitmap(header.scoreTach.getWidth(), header.scoreTach.getHeight(), Bitmap.Config.ARGB_8888));
        // Each draw to the offscreen canvas advances the gauge one frame with no display attached.
        // The loop ends only when the text reads 95, the best of subject 1, which is neither the
        // newest score (89) nor subject 4's 100.
        waitFor(() -> {
            header.scoreTach.draw(frame);
            return "95".contentEquals(header.scoreTV.getText());
        });
    }

    @Test
    public void rankTabOpensOnlyBehindTheLoginGate() throws Exception {
        // Nobody is signed in here, so the rank tab must hit the login gate.
        ScoreActivity score = openScores();
        tap(score.rankTV);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        // A refused tap leaves the score tab selected, and it creates no rank fragment, or at
        // least none that is shown.
        assertTrue(score.scoreTV.isSelected());
        assertFalse(tab(score, RankFragment.class));

        signIn("scoreRank");
        tap(score.rankTV);
        // Lets the fragment transaction of the tab switch run before visibility is read.
        idleFor(16);
        assertTrue(score.rankTV.isSelected());
        assertTrue(tab(score, RankFragment.class));
        assertFalse(tab(score, ScoreFragment.class));
        tap(score.scoreTV);
        idleFor(16);
        assertTrue(tab(score, ScoreFragment.class));
        assertFalse(tab(score, RankFragment.class));
    }

    @Test
    public void aRecreatedScreenKeepsItsTabsAndTheTabShown() throws Exception {
        signIn("scoreRecreate");
        installQuestionBank();
        Intent intent = ScoreActivity.getParamIntent(app(), 1);
        ActivityController<ScoreActivity> controller = Robolectric.buildActivity(ScoreActivity.class, intent).setup();
        idleFor(100);
        tap(controller.get().rankTV);
        idleFor(16);
        // Made again from its saved state, as after a rotation.
        Bundle state = new Bundle();
        // Steps through the same lifecycle order the system uses and captures the saved state
        // before destroy.
        controller.pause().stop().saveInstanceState(state).destroy();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup(state).get();
        idleFor(100);
        // Exactly two fragments after the restore means the restored tabs were reused rather than
        // added a second time.
        assertEquals(2, score.getSupportFragmentManager().getFragments().size());
        assertTrue(score.rankTV.isSelected());
        assertTrue(tab(score, RankFragment.class));
        tap(score.scoreTV);
        idleFor(16);
        assertTrue(tab(score, ScoreFragment.class));
        assertFalse(tab(score, RankFragment.class));
    }

    @Test
    public void postAsksForStorageThenOpensNewPostWithTheScreensPicture() throws Exception {
        signIn("scorePost");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone's shared storage
        ScoreActivity score = openScores();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        tap(score.findViewById(R.id.btn_post));
        // Both storage permissions are asked for in a single request.
        assertEquals(2, Shadows.shadowOf(score).getLastRequestedPermission().requestedPermissions.length);
        // Delivers the system's answer by hand; a denial must end in a toast and open nothing.
        score.onRequestPermissionsResult(0, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未获得存储权限", ShadowToast.getTextOfLatestToast());

        tap(score.findViewById(R.id.btn_post));
        // The grant goes into the shadow application before the result arrives, so a later
        // permission check by the screen also passes.
        Shadows.shadowOf(app()).grantPermissions(storage);
        score.onRequestPermissionsResult(0, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent post = Shadows.shadowOf(score).getNextStartedActivity();
        while (post.getComponent() == null) post = Shadows.shadowOf(score).getNextStartedActivity(); // the system's permission asks
        // The first started intent that has a component must be the new-post screen.
        assertEquals(NewPostActivity.class.getName(), post.getComponent().getClassName());
        List<String> paths = post.getStringArrayListExtra(NewPostActivity.EXTRA_PATH_LIST);
        // The first path in the list is a saved image file; decoding it shows that the picture has
        // the exact size of the score fragment's view.
        byte[] jpeg = Files.readAllBytes(Paths.get(paths.get(0)));
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View screen = scoreFragmentView(score);
        assertEquals(screen.getWidth(), picture.getWidth());
        assertEquals(screen.getHeight(), picture.getHeight());
    }

    @Test
    public void shareSendsTheScorePictureWithItsQrBannerToWeChat() throws Exception {
        ActivityController<ScoreActivity> controller = Robolectric.buildActivity(ScoreActivity.class,
                ScoreActivity.getParamIntent(app(), 1));
        // A one-element array lets the anonymous subclass hand its bitmap back, since the array
        // reference is final.
        Bitmap[] shared = new Bitmap[1];
        // Keeps what the screen hands to WeChat: the model that makes the picture, the app's own.
        new ViewModelProvider(controller.get().getViewModelStore(), new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ScoreViewModel(app()) {
                    @Override
                    Bitmap attachQRCode(Bitmap bitmap) {
                        // Keeps the result of the real QR step unchanged, so what is checked is
                        // what the screen sent on.
                        return shared[0] = super.attachQRCode(bitmap);
                    }
                };
            }
        }).get(ScoreViewModel.class);
        ScoreActivity score = controller.setup().get();
        idleFor(100);
        View screen = scoreFragmentView(score);

        tap(score.findViewById(R.id.btn_wx));
        ShareDialogFragment dialog = (ShareDialogFragment)
                score.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        tap(dialog.getView().findViewById(R.id.tv_friends));
        WXEntryActivity wx = startedBy(score, WXEntryActivity.class);
        // The WeChat entry screen finishes by itself once the share result is handled, and success
        // is reported as a toast.
        assertTrue(wx.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        Bitmap picture = shared[0];
        assertEquals(screen.getWidth(), picture.getWidth());
        // The QR banner adds 360 pixels below the captured screen, at the same width.
        assertEquals(screen.getHeight() + 360, picture.getHeight());
        int dark = 0;
        // Counts only the pure-black pixels in the banner rows, starting at the screen's height.
        // More than 10,000 of them means a QR code was drawn there, not just a blank strip.
        for (int y = screen.getHeight(); y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) == Color.BLACK) dark++;
            }
        }
        assertTrue("QR code in the banner", dark > 10_000);
    }

    /**
     * Opens subject 1 with no sign-in; 100 ms of idling lets the list load and the first tab
     * settle.
     */
    private ScoreActivity openScores() {
        installQuestionBank();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class,
                ScoreActivity.getParamIntent(app(), 1)).setup().get();
        idleFor(100);
        return score;
    }

    /**
     * The captured pictures are compared against this view's size; no score fragment at all fails
     * the test.
     */
    private static View scoreFragmentView(ScoreActivity score) {
        for (Fragment f : score.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoreFragment) return f.getView();
        }
        throw new AssertionError();
    }

    /**
     * Judges the first fragment of the given type, and reports an absent fragment as not shown.
     */
    private static boolean tab(ScoreActivity score, Class<? extends Fragment> type) {
        for (Fragment f : score.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.isVisible();
        }
        return false;
    }

    /**
     * Position 0 holds the header, so data rows start at 1.
     */
    private static void assertRow(RecyclerView list, int position, String score, String time, String date, String result) {
        ScoreFragment.ScoreAdapter.DataHolder row =
                (ScoreFragment.ScoreAdapter.DataHolder) list.findViewHolderForAdapterPosition(position);
        assertEquals(score, row.scoreTV.getText().toString());
        assertEquals(time, row.timeTV.getText().toString());
        assertEquals(date, row.dateTV.getText().toString());
        assertEquals(result, row.resultTV.getText().toString());
    }

    /**
     * Judging by the row text, useTime is in seconds (2100 shows as 35分00秒).
     */
    private static void storeExam(int subject, int score, int useTime, long examTime) throws Exception {
        Exam exam = new Exam();
        exam.subject = subject;
        exam.score = score;
        exam.useTime = useTime;
        exam.examTime = examTime;
        ExecutorService writer = Executors.newSingleThreadExecutor();
        try {
            // The insert runs on another thread, and get() waits for it, so the row exists before
            // the screen opens; a failed insert is rethrown here.
            writer.submit(() -> app().openDatabase().getExamDao().insertOne(exam)).get();
        } finally {
            // Shuts the executor down even when the insert fails, so no worker thread lingers.
            writer.shutdown();
        }
    }
}
