package com.lorvolia.xueyuan.exam;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.exam.data.Question;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;


/** Helpers of the exam tests: the exam tab, the page on screen, taps and the question bank. */
public abstract class ExamTestBase extends AppTestSupport {

    /** The shipped bank, copied once as the first run does (a second copy would replace it). */
    protected static void bank() {
        if (!app().getDatabasePath("drive.db").exists()) installQuestionBank();
    }

    protected static DriveDatabase db() {
        bank();
        return app().openDatabase();
    }

    /** Room keeps its work off the main thread, as the app's view models do. */
    protected static <T> T offMain(Callable<T> work) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Keeps the view models' background work waiting until the returned latch opens: AsyncTask's
     * pool has 20 threads and 5 in reserve, and each gets a task that waits for the latch.
     */
    protected static CountDownLatch holdBackgroundWork() {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicInteger holding = new AtomicInteger();
        Runnable hold = () -> {
            holding.incrementAndGet();
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        for (int i = 0; i < 25; i++) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(hold);
        }
        // A worker still busy with earlier work takes the next task once free, so more holds go
        // in until all 20 workers and the 5 of the overflow pool hold.
        waitFor(() -> holding.get() >= 25, () -> AsyncTask.THREAD_POOL_EXECUTOR.execute(hold));
        return latch;
    }

    protected static Question question(int subject, int questionNO) {
        String[] nos = {"" + questionNO};
        return offMain(() -> subject == 5
                ? db().getQuestionExtDao().getBySubjectAndQuestionNOs(5, nos)
                : db().getQuestionDao().getBySubjectAndQuestionNOs(subject, nos)).get(0);
    }

    /** The stored Done row of a question, or null. */
    protected static Done done(int subject, int questionNO) {
        List<Done> rows = offMain(() -> db().getDoneDao().getBySubjectAndQuestionNOs(subject, new String[]{"" + questionNO}));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The main screen on the exam tab, as the launcher's hand-over opens it. */
    protected static MainActivity openMain() {
        bank();
        return Robolectric.buildActivity(MainActivity.class, MainActivity.getRedirectNoneIntent(app()))
                .setup().get();
    }

    /** The quiz page of a subject on the exam tab. */
    protected static ExamQuizFragment quizTab(MainActivity main, int subject) {
        ExamFragment exam = (ExamFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamFragment).findFirst().get();
        exam.selectTab(subject);
        idleFor(16);
        return (ExamQuizFragment) exam.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamQuizFragment && f.getArguments().getInt("subject") == subject)
                .findFirst().get();
    }

    /** An exercise started with the intent the app builds for it. */
    protected static ExerciseActivity exercise(int subject, int entry, int categoryNO, String questionNOs) {
        bank();
        return Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.getEntryIntent(app(), subject, entry, categoryNO, questionNOs)).setup().get();
    }

    /** Waits for the indicator to read page/total. */
    protected static void waitForIndicator(ExerciseActivity activity, String indicator) {
        waitFor(() -> activity.indicatorTV.getText().toString().equals(indicator));
    }

    /** Whether an ImageView shows the given drawable resource. */
    protected static boolean shows(ImageView view, int resId) {
        Drawable drawable = view.getDrawable();
        return drawable != null && drawable.getConstantState() == app().getDrawable(resId).getConstantState();
    }

    /** A tap as the user makes it; the debouncing listeners take one tap a frame. */
    protected static void tap(View view) {
        view.performClick();
        idleFor(16);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The page of the question on screen, once the pager has settled on it. Nothing draws here, so
     * the test moves a smooth scroll on as drawing a frame does (computeScroll).
     */
    protected static View page(ExerciseActivity activity) {
        ViewPager pager = activity.questionVP;
        waitFor(() -> {
            pager.computeScroll();
            return pager.getWidth() > 0 && pager.getChildCount() > 0
                    && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page on screen");
    }

    /** Taps the option of mask bit 1, 2, 4 or 8 on the page on screen. */
    protected static void answer(ExerciseActivity activity, int option) {
        int id = option == 1 ? R.id.layout_op_a : option == 2 ? R.id.layout_op_b
                : option == 4 ? R.id.layout_op_c : R.id.layout_op_d;
        tap(page(activity).findViewById(id));
    }

    /** Answers the question on screen with the mask: multiple choice picks each option, then OK. */
    protected static void answer(ExerciseActivity activity, Question question, int mask) {
        if (question.optionType != 2) {
            answer(activity, mask);
            return;
        }
        for (int option = 1; option <= 8; option <<= 1) {
            if ((mask & option) != 0) answer(activity, option);
        }
        tap(page(activity).findViewById(R.id.btn_ok));
    }

    /** Some option that is not the question's answer (single choice and true/false). */
    protected static int wrongOption(Question question) {
        return question.answer == 1 ? 2 : 1;
    }
}
