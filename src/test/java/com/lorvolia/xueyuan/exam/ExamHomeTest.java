/*
 * Checks the exam tab's subject pages: the done count, the best mock score and the wrong-count
 * badge, and how they change after order practice. It also checks the WX share buttons, that a
 * video page stops observing the shared list when its view is detached, and that the video
 * detail's ad countdown waits while the activity is paused. Exam rows are seeded through the Room
 * DAOs off the main thread. Screens are built with Robolectric and driven by taps and idle time
 * from the base helpers.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.exam.data.Exam;
import com.lorvolia.xueyuan.exam.data.Question;
import com.lorvolia.xueyuan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the subject home on the exam tab. */
public class ExamHomeTest extends ExamTestBase {

    @Test
    public void subjectHomeShowsTheFiguresAndTheyFollowPractice() {
        MainActivity main = openMain();
        // Two subject 4 exams are stored, 47 then 45, so the home must show the larger rather than
        // the later-inserted one.
        for (int score : new int[]{47, 45}) {
            Exam exam = new Exam();
            exam.subject = 4;
            exam.score = score;
            offMain(() -> db().getExamDao().insertOne(exam));
        }

        View home = quizTab(main, 1).getView();
        // Subject 1 starts at 0 of 104 done, with no mock taken and the wrong badge hidden.
        waitFor(() -> text(home, R.id.tv_total_done).equals("0/104"));
        assertEquals("未考试", text(home, R.id.tv_max_score));
        assertEquals(View.GONE, home.findViewById(R.id.tv_wrongs_num).getVisibility());

        // Order practice from the home: one wrong answer, then back.
        tap(home.findViewById(R.id.layout_order));
        ShadowActivity shadowMain = Shadows.shadowOf(main);
        // The start intent is kept so the result can be sent back to that same request once the
        // exercise finishes; the figures below are read after that result.
        Intent started = shadowMain.peekNextStartedActivityForResult().intent;
        ExerciseActivity exercise = startedBy(main, ExerciseActivity.class);
        waitFor(() -> text(exercise.getWindow().getDecorView(), R.id.tv_indicator).equals("1/104"));
        Question first = question(1, 1);
        answer(exercise, wrongOption(first));
        // Waits until the Done row of question 1 is stored, so the answer is in the database
        // before the exercise finishes.
        waitFor(() -> done(1, 1) != null);
        exercise.finish();
        // RESULT_CANCELED with no data, as a back press gives; after it the home reads 1 of 104
        // done and a wrong badge of 1.
        shadowMain.receiveResult(started, Activity.RESULT_CANCELED, null);

        waitFor(() -> text(home, R.id.tv_total_done).equals("1/104"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_wrongs_num).getVisibility());
        assertEquals("1", text(home, R.id.tv_wrongs_num));

        // Subject 4 shows its best mock score, not the last one.
        View home4 = quizTab(main, 4).getView();
        waitFor(() -> text(home4, R.id.tv_total_done).equals("0/56"));
        // Subject 4 has 56 questions; its score text shows the maximum, 47, not the later 45.
        assertEquals("47分", text(home4, R.id.tv_max_score));

        View home5 = quizTab(main, 5).getView();
        waitFor(() -> text(home5, R.id.tv_total_done).equals("0/104"));

        // Sharing to friends and to moments goes through the WeChat stand-in, which answers "done".
        for (int id : new int[]{R.id.tv_friends, R.id.tv_moments}) {
            tap(home4.findViewById(id));
            // Each share tap starts the WX entry activity, and the latest toast must then be the
            // success text.
            startedBy(main, WXEntryActivity.class);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aVideoPageLetsGoOfTheListWithItsView() {
        MainActivity main = openMain();
        ExamFragment exam = (ExamFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamFragment).findFirst().get();
        FragmentManager pages = exam.getChildFragmentManager();
        ExamVideoFragment videos = ExamVideoFragment.newInstance(2);
        pages.beginTransaction().add(videos, "videos").commitNow();
        ExamViewModel viewModel = ViewModelProviders.of(exam).get(ExamViewModel.class);
        // While the video page has its view, it observes the live list of the view model scoped to
        // the parent ExamFragment.
        assertTrue(viewModel.liveVideoInfoList.hasObservers());
        pages.beginTransaction().detach(videos).commitNow(); // the view goes, the page stays
        assertFalse(viewModel.liveVideoInfoList.hasObservers());
    }

    @Test
    public void videoAdCountdownWaitsWhileTheScreenIsAway() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the player's cache
        VideoInfoWrap.VideoInfo video = new VideoInfoWrap.VideoInfo();
        video.title = "示例视频";
        video.url = "about:blank";
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getParamIntent(app(), 1, new Gson().toJson(video))).setup();
        VideoDetailActivity detail = controller.get();
        // Waits until the countdown shows before pausing, so the pause falls inside the countdown.
        waitFor(() -> detail.advTV.getVisibility() == View.VISIBLE);
        controller.pause();
        idleFor(5000);
        // After 5 s paused, no player is attached and the countdown is still visible, so the
        // countdown does not run out while paused.
        assertEquals(null, detail.playerView.getPlayer());
        assertEquals(View.VISIBLE, detail.advTV.getVisibility());
        controller.resume();
        idleFor(3500);
        // Within 3.5 s of resuming, the player is attached.
        assertNotNull(detail.playerView.getPlayer());
        // Runs the rest of the lifecycle so the activity and its player are let go at the end of
        // the test.
        controller.pause().stop().destroy();
    }
}
