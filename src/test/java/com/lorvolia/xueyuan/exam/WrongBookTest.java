/*
 * Checks the wrong-question book and the collection screens of subject 1 under Robolectric. It
 * first creates Done and Collection rows by answering or collecting in exercise screens, or by
 * inserting rows directly. It then checks the totals, chapter rows and question lists that
 * WrongsActivity and CollectionActivity show or pass on. App state, taps and database access come
 * from ExamTestBase helpers. Database reads are wrapped in offMain, and anything written in the
 * background is awaited with waitFor or waitForIndicator before it is asserted.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TimeUtil;
import com.lorvolia.xueyuan.exam.data.Collection;
import com.lorvolia.xueyuan.exam.data.Done;
import com.lorvolia.xueyuan.exam.data.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the wrong book and the collections, and the Done rules they rest on. */
public class WrongBookTest extends ExamTestBase {

    /** Order practice of subject 1, opened from its exam tab. */
    private static ExerciseActivity orderPractice(View home, MainActivity main) {
        tap(home.findViewById(R.id.layout_order));
        ExerciseActivity ex = startedBy(main, ExerciseActivity.class);
        // Waiting for "1/104" ensures all 104 questions of subject 1 have loaded before any caller
        // jumps to a page.
        waitForIndicator(ex, "1/104");
        return ex;
    }

    private static void goTo(ExerciseActivity ex, int questionNO) {
        // Question numbers are 1-based and pager items 0-based, so question 31 is item 30; passing
        // false jumps there without animating.
        ex.questionVP.setCurrentItem(questionNO - 1, false);
        page(ex);
    }

    /** The request of the screen a screen has just started for a result (left in the queue). */
    private static Intent nextRequest(Activity activity) {
        // Peeking leaves the request queued, so the startedBy that follows can still take it. The
        // kept intent is later fed to receiveResult, which makes the list screen refresh its
        // counts.
        return Shadows.shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    private static void confirm() {
        // Needs a dialog to be showing, such as the one btn_clear opens; it taps that dialog's yes
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    }

    @Test
    public void wrongBookTodayAllPerChapterRemoveAndClear() {
        MainActivity main = openMain();
        View home = quizTab(main, 1).getView();
        ExerciseActivity ex = orderPractice(home, main);
        // Questions 1 and 2 lie in chapter 1 (questions 1 to 30) and 31 in chapter 2, so the book
        // should end up with chapter rows counting 2 and 1.
        for (int no : new int[]{1, 2, 31}) {
            goTo(ex, no);
            answer(ex, wrongOption(question(1, no)));
        }
        // Answers are saved in the background, so this waits for three rows with result 0 before
        // leaving the exercise.
        waitFor(() -> offMain(() -> db().getDoneDao().getBySubjectAndResult(1, 0)).size() == 3);
        ex.finish();

        tap(home.findViewById(R.id.tv_wrongs));
        WrongsActivity wrongs = startedBy(main, WrongsActivity.class);
        waitFor(() -> text(wrongs.getWindow().getDecorView(), R.id.tv_number).equals("3"));
        ListView chapters = wrongs.findViewById(R.id.lv_chapter);
        // Only chapters that hold a wrong question get a row, so two rows appear, not one per
        // chapter.
        waitFor(() -> chapters.getChildCount() == 2);
        assertEquals("第一章 示例：道路通行规定", text(chapters.getChildAt(0), R.id.tv_chapter));
        assertEquals("2", text(chapters.getChildAt(0), R.id.tv_number));
        assertEquals("1", text(chapters.getChildAt(1), R.id.tv_number));

        // One chapter's wrong questions, with a remove button instead of collecting.
        tap(chapters.getChildAt(1));
        ExerciseActivity chapter = startedBy(wrongs, ExerciseActivity.class);
        // Chapter 2 holds only question 31 of the three, hence "1/1".
        waitForIndicator(chapter, "1/1");
        assertEquals(View.VISIBLE, chapter.removeTV.getVisibility());
        assertEquals(View.GONE, chapter.collectTV.getVisibility());

        tap(wrongs, R.id.tv_today);
        // All three answers were given just now, so today's list holds the same three questions.
        waitForIndicator(startedBy(wrongs, ExerciseActivity.class), "1/3");

        // All of them with "答对自动移除": a right answer leaves the book, and so does a removal.
        tap(wrongs.findViewById(R.id.cb_clear));
        // Ticking the box writes autoRemoveIfRight to the stored exam settings at once, before any
        // exercise opens.
        assertTrue(FileUtil.loadExamSettings(app()).autoRemoveIfRight);
        tap(wrongs, R.id.tv_all);
        Intent request = nextRequest(wrongs);
        ExerciseActivity all = startedBy(wrongs, ExerciseActivity.class);
        waitForIndicator(all, "1/3");
        // Question 1 answered right counts as one right answer, and the pager still moves to 2/3
        // rather than dropping the page.
        answer(all, question(1, 1).answer);
        assertEquals("1", all.rightTV.getText().toString());
        waitForIndicator(all, "2/3");
        // Removing question 2 drops a page: 2/2 now shows question 31.
        tap(all.removeTV);
        waitForIndicator(all, "2/2");
        all.finish();
        Shadows.shadowOf(wrongs).receiveResult(request, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(wrongs.getWindow().getDecorView(), R.id.tv_number).equals("1"));
        // Only 31 is left as a wrong row. Question 2 has no Done row at all, so a removal deletes
        // the row rather than marking it right.
        assertEquals(31, offMain(() -> db().getDoneDao().getBySubjectAndResult(1, 0)).get(0).questionNO);
        assertEquals(null, done(1, 2));

        // Clearing asks first; then the book is empty.
        tap(wrongs, R.id.btn_clear);
        confirm();
        waitFor(() -> text(wrongs.getWindow().getDecorView(), R.id.tv_number).equals("0"));
        assertTrue(offMain(() -> db().getDoneDao().getBySubjectAndResult(1, 0)).isEmpty());
        tap(wrongs, R.id.tv_all);
        // With the book empty, tv_all shows a toast instead of starting an exercise.
        assertEquals("没有错题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionsPerChapterTodayRemoveAndClear() {
        MainActivity main = openMain();
        View home = quizTab(main, 1).getView();
        ExerciseActivity ex = orderPractice(home, main);
        // Question 2 is in chapter 1 and 31 in chapter 2, so child 1 of the chapter list is
        // chapter 2 with one question.
        for (int no : new int[]{2, 31}) {
            goTo(ex, no);
            tap(ex.collectTV);
        }
        waitFor(() -> offMain(() -> db().getCollectionDao().getBySubject(1)).size() == 2);
        ex.finish();

        tap(home.findViewById(R.id.tv_collection));
        CollectionActivity collections = startedBy(main, CollectionActivity.class);
        View screen = collections.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_number).equals("2"));
        ListView chapters = collections.findViewById(R.id.lv_chapter);
        waitFor(() -> chapters.getChildCount() == 2);
        assertEquals("第二章 示例：交通信号", text(chapters.getChildAt(1), R.id.tv_chapter));
        tap(chapters.getChildAt(1));
        waitForIndicator(startedBy(collections, ExerciseActivity.class), "1/1");

        tap(collections, R.id.tv_today);
        Intent request = nextRequest(collections);
        ExerciseActivity today = startedBy(collections, ExerciseActivity.class);
        // Both collections were made today, so today's list shows two pages; removing one leaves
        // 1/1 and deletes its Collection row.
        waitForIndicator(today, "1/2");
        tap(today.removeTV);
        waitForIndicator(today, "1/1");
        waitFor(() -> offMain(() -> db().getCollectionDao().getBySubject(1)).size() == 1);
        today.finish();
        Shadows.shadowOf(collections).receiveResult(request, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(screen, R.id.tv_number).equals("1"));

        tap(collections, R.id.btn_clear);
        confirm();
        waitFor(() -> text(screen, R.id.tv_number).equals("0"));
        assertTrue(offMain(() -> db().getCollectionDao().getBySubject(1)).isEmpty());
        tap(collections, R.id.tv_all);
        // An empty collection makes tv_all show a toast instead of opening anything.
        assertEquals("没有收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsBeforeTheFirstLoadFindNothingYet() {
        bank();
        // While background work is held, neither screen has loaded its rows. Clearing therefore
        // shows no dialog, and the today and all buttons show the empty toast.
        CountDownLatch held = holdBackgroundWork();
        try {
            CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class,
                    CollectionActivity.getParamIntent(app(), 1)).setup().get();
            tap(collections, R.id.btn_clear);
            assertEquals(null, ShadowDialog.getLatestDialog());
            tap(collections, R.id.tv_today);
            assertEquals("没有收藏", ShadowToast.getTextOfLatestToast());
            WrongsActivity wrongs = Robolectric.buildActivity(WrongsActivity.class,
                    WrongsActivity.getParamIntent(app(), 1)).setup().get();
            tap(wrongs, R.id.btn_clear);
            assertEquals(null, ShadowDialog.getLatestDialog());
            tap(wrongs, R.id.tv_all);
            assertEquals("没有错题", ShadowToast.getTextOfLatestToast());
        } finally {
            // Counting down in finally releases the latch even when an assertion above fails.
            held.countDown();
        }
    }

    @Test
    public void doneRowsFollowTheLatestAnswerAndAutoRemove() {
        Question q = question(1, 1);
        ExerciseActivity ex = exercise(1, ExerciseActivity.ENTRY_CHAPTER, 1, "1");
        waitForIndicator(ex, "1/1");
        answer(ex, q.answer);
        // A nonzero id shows the Done row has been inserted, not just built.
        waitFor(() -> done(1, 1) != null && done(1, 1).id != 0);

        // Right, then wrong: the one row turns wrong and the counters move across.
        ex = exercise(1, ExerciseActivity.ENTRY_CHAPTER, 1, "1");
        waitForIndicator(ex, "1/1");
        // Reopening the same question restores its counters from the stored row: one right.
        assertEquals("1", ex.rightTV.getText().toString());
        answer(ex, wrongOption(q));
        assertEquals("0", ex.rightTV.getText().toString());
        assertEquals("1", ex.wrongTV.getText().toString());
        waitFor(() -> done(1, 1).result == 0);
        // The right-then-wrong answers update the one row for question 1; no second row is added.
        assertEquals(1, offMain(() -> db().getDoneDao().getBySubject(1)).size());

        // Wrong, then right without auto-remove: counted right here, kept in the wrong book.
        ex = exercise(1, ExerciseActivity.ENTRY_CHAPTER, 1, "1");
        waitForIndicator(ex, "1/1");
        answer(ex, q.answer);
        assertEquals("1", ex.rightTV.getText().toString());
        assertEquals("0", ex.wrongTV.getText().toString());
        // With default settings, the wrong row is kept. The wait gives any background write time
        // to land before result is checked.
        idleFor(500);
        assertEquals(0, done(1, 1).result);

        // With auto-remove the row turns right and leaves the book.
        ExamSettings settings = ExamSettings.defaultInstance();
        settings.autoRemoveIfRight = true;
        // The settings are stored before the exercise opens, so the new screen reads
        // autoRemoveIfRight as true.
        FileUtil.storeExamSettings(app(), settings);
        ex = exercise(1, ExerciseActivity.ENTRY_CHAPTER, 1, "1");
        waitForIndicator(ex, "1/1");
        answer(ex, q.answer);
        waitFor(() -> done(1, 1).result == 1);
        // Still a single row: an answer that turns the row right with auto-remove updates it
        // rather than adding one.
        assertEquals(1, offMain(() -> db().getDoneDao().getBySubject(1)).size());
    }

    @Test
    public void answersAndCollectionsCarryTheirChapterNumber() {
        // Subject 1's chapters hold 30, 28, 26 and 20 questions.
        ExerciseActivity ex = exercise(1, ExerciseActivity.ENTRY_CHAPTER, 9, "30,31,58,59,104");
        waitForIndicator(ex, "1/5");
        for (int no : new int[]{30, 31, 58, 59, 104}) {
            answer(ex, question(1, no).answer);
        }
        tap(ex.collectTV); // question 104, the last page
        waitFor(() -> offMain(() -> db().getDoneDao().getBySubject(1)).size() == 5);
        // A TreeMap sorts by question number, so the string compared below has a fixed order.
        Map<Integer, Integer> chapters = new TreeMap<>();
        offMain(() -> db().getDoneDao().getBySubject(1)).forEach(d -> chapters.put(d.questionNO, d.chapterNO));
        assertEquals("{30=1, 31=2, 58=2, 59=3, 104=4}", chapters.toString());
        waitFor(() -> offMain(() -> db().getCollectionDao().getBySubject(1)).size() == 1);
        assertEquals(4, offMain(() -> db().getCollectionDao().getBySubject(1)).get(0).chapterNO);
    }

    @Test
    public void todayStartsAtLocalMidnight() {
        long midnight = TimeUtil.getTodayStartMillis();
        for (int no : new int[]{3, 4}) { // question 3 a moment before midnight, 4 at midnight
            // midnight - 1 falls on the previous day and midnight itself on today, so only
            // question 4 counts as today's.
            long time = no == 3 ? midnight - 1 : midnight;
            Done done = new Done();
            done.subject = 1;
            done.questionNO = no;
            done.chapterNO = 1;
            done.time = time;
            Collection collection = new Collection();
            collection.subject = 1;
            collection.questionNO = no;
            collection.chapterNO = 1;
            collection.time = time;
            // Adding the two insert results just gives the lambda a value to return; both inserts
            // run either way.
            offMain(() -> db().getDoneDao().insertOne(done) + db().getCollectionDao().insertOne(collection));
        }
        WrongsActivity wrongs = Robolectric.buildActivity(WrongsActivity.class,
                WrongsActivity.getParamIntent(app(), 1)).setup().get();
        // The total counts both rows, yesterday's included.
        waitFor(() -> text(wrongs.getWindow().getDecorView(), R.id.tv_number).equals("2"));
        tap(wrongs, R.id.tv_today);
        // EXTRA_Q_NUMS carries a comma-separated list of question numbers; only today's question 4
        // is passed.
        assertEquals("4", nextRequest(wrongs).getStringExtra(ExerciseActivity.EXTRA_Q_NUMS));

        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.getParamIntent(app(), 1)).setup().get();
        waitFor(() -> text(collections.getWindow().getDecorView(), R.id.tv_number).equals("2"));
        tap(collections, R.id.tv_today);
        assertEquals("4", nextRequest(collections).getStringExtra(ExerciseActivity.EXTRA_Q_NUMS));
    }
}
