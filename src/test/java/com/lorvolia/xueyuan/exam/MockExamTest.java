/*
 * Runs mock exams for subjects 1, 4 and 5 end to end. A test starts either from the exam tab or
 * straight from an intent, answers through the A–D option layouts by bit mask, moves with next,
 * previous and the number grid, and hands in by dialog or by time-out. Each test reads the paper
 * from MockViewModel's live data and checks the indicators, the counters, the countdown and the
 * yes/no dialog. It then checks the result screen and the Exam row stored through Room. The
 * helpers find the current question by parsing the page number before the slash of the indicator.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.exam.data.Exam;
import com.lorvolia.xueyuan.exam.data.Question;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 6: the mock exam, its scoring and its fail prompt. */
public class MockExamTest extends TrialMockScoreBase {

    @Test
    public void subjectFourPaperFromTheExamTabToTheResult() throws Exception {
        MainActivity main = openMain("mockJob");
        MockEntryActivity entry = tapOnExamTab(main, 4, R.id.layout_mock, MockEntryActivity.class);
        assertEquals("科目四理论考试", entry.subjectTV.getText().toString());
        assertEquals("50题，45分钟", entry.standardTV.getText().toString());
        tap(entry.findViewById(R.id.btn_exam));
        MockActivity mock = startedBy(entry, MockActivity.class);
        waitFor(() -> questions(mock) != null);
        assertEquals("1/50", mock.indicatorTV.getText().toString());
        assertEquals("剩余时间 45:00", mock.timeTV.getText().toString());
        idleFor(1000);
        // One simulated second moves the countdown from 45:00 to 44:59, so the clock runs on
        // scheduled main-looper work that idle time drives.
        assertEquals("剩余时间 44:59", mock.timeTV.getText().toString());
        assertFalse(mock.prevBtn.isEnabled());

        answer(mock, right(mock));
        tap(mock.nextBtn);
        answer(mock, wrong(mock));
        tap(mock.nextBtn);
        // Question 1 was answered right and question 2 wrong, so after moving to question 3 the
        // right and wrong counters read 1 and 1.
        assertEquals("1", mock.rightTV.getText().toString());
        assertEquals("1", mock.wrongTV.getText().toString());
        tap(mock.prevBtn);
        // Previous from question 3 goes back to question 2.
        assertEquals("2/50", mock.indicatorTV.getText().toString());

        // The number grid jumps to question 5, whose choice is taken when the paper is handed in.
        tap(mock.findViewById(R.id.layout_bar_click));
        idleFor(500);
        // Question 5 gets its choice without pressing next; the final score of 4 shows this
        // pending choice was counted at hand-in.
        tap(gridCell(mock, "5"));
        assertEquals("5/50", mock.indicatorTV.getText().toString());
        answer(mock, right(mock));

        tap(mock.findViewById(R.id.layout_submit));
        assertEquals("您确认交卷吗？", dialogText(mock, R.id.tv_content));
        // Declining the confirm leaves the exam running; submit is then tapped again to get a
        // fresh dialog.
        tap(dialog(mock).findViewById(R.id.btn_no));
        idleFor(16);
        assertFalse(mock.isFinishing());
        tap(mock.findViewById(R.id.layout_submit));
        tap(dialog(mock).findViewById(R.id.btn_yes));

        MockResultActivity result = startedBy(mock, MockResultActivity.class);
        assertTrue(mock.isFinishing());
        assertEquals("4", result.scoreTV.getText().toString());   // two right, two points each
        // The Exam row is written in the background, so the test waits until exactly one exists
        // for subject 4.
        waitFor(() -> exams(4).size() == 1);
        Exam exam = exams(4).get(0);
        assertEquals(4, exam.score);
        // useTime is in seconds: only about one and a half simulated seconds of idle have passed,
        // so it falls between 1 and 59.
        assertTrue(exam.useTime >= 1 && exam.useTime < 60);
    }

    @Test
    public void subjectFourPromptsAtTheSixthWrongOnceAndHoldsTheClockMeanwhile() throws Exception {
        MockActivity mock = startMock("mockFour", 4);
        List<Question> paper = questions(mock);
        // The subject 4 paper holds 50 questions: the first 40 are not multiple choice and the
        // last 10 are (optionType 2).
        for (int i = 0; i < 50; i++) assertEquals(i >= 40, paper.get(i).optionType == 2);

        for (int i = 0; i < 5; i++) {
            answer(mock, wrong(mock));
            tap(mock.nextBtn);
        }
        // Five wrong answers bring no prompt; the sixth does, so subject 4's threshold is 6 wrong.
        assertNull(dialog(mock));
        answer(mock, wrong(mock));
        tap(mock.nextBtn);
        assertEquals("您已答错6题，成绩不及格，是否继续？", dialogText(mock, R.id.tv_content));
        String held = mock.timeTV.getText().toString();
        idleFor(5000);
        // While the prompt is up, 5 s of idle leave the time text unchanged: the countdown is
        // held.
        assertEquals(held, mock.timeTV.getText().toString());

        tap(dialog(mock).findViewById(R.id.btn_no));
        idleFor(2000);
        // No dismisses the prompt and the exam goes on; 2 s later the clock has moved again.
        assertNotEquals(held, mock.timeTV.getText().toString());
        answer(mock, wrong(mock));
        tap(mock.nextBtn);
        // A seventh wrong answer brings no second prompt, so it comes once per exam.
        assertNull(dialog(mock));
    }

    @Test
    public void subjectFivePromptsAtTheEleventhWrongAndSubmitsTheRawCount() throws Exception {
        MockActivity mock = startMock("mockFive", 5);
        // Subject 5 papers have 100 questions.
        assertEquals("1/100", mock.indicatorTV.getText().toString());
        for (int i = 0; i < 2; i++) {
            answer(mock, right(mock));
            tap(mock.nextBtn);
        }
        for (int i = 0; i < 10; i++) {
            answer(mock, wrong(mock));
            tap(mock.nextBtn);
        }
        assertNull(dialog(mock));
        answer(mock, wrong(mock));
        tap(mock.nextBtn);
        // Two right then ten wrong bring no prompt; the eleventh wrong does, so subject 5's
        // threshold is 11.
        assertEquals("您已答错11题，成绩不及格，是否继续？", dialogText(mock, R.id.tv_content));
        // Yes on the fail prompt hands the paper in at once.
        tap(dialog(mock).findViewById(R.id.btn_yes));

        MockResultActivity result = startedBy(mock, MockResultActivity.class);
        // The score is 2, the raw count of right answers, where subject 4 gave two points for
        // each.
        assertEquals("2", result.scoreTV.getText().toString());
        waitFor(() -> exams(5).size() == 1);
        assertEquals(2, exams(5).get(0).score);
    }

    @Test
    public void subjectOneTimeOutHandsInThePaperWithThePendingChoice() throws Exception {
        MockActivity mock = startMock("mockOne", 1);
        assertEquals("1/100", mock.indicatorTV.getText().toString());
        answer(mock, right(mock));
        // 45 simulated minutes run the countdown out, and the paper is handed in without a tap.
        // Question 1's pending right choice gives a score of 1, and the use time is 2700 s (45 ×
        // 60).
        idleFor(45 * 60_000L);

        MockResultActivity result = startedBy(mock, MockResultActivity.class);
        assertEquals("1", result.scoreTV.getText().toString());
        waitFor(() -> exams(1).size() == 1);
        assertEquals(2700, exams(1).get(0).useTime);
    }

    private MockActivity startMock(String user, int subject) throws Exception {
        installQuestionBank();
        signIn(user);
        // The bank is installed and the user signed in before the activity is built from the
        // intent.
        MockActivity mock = Robolectric.buildActivity(MockActivity.class,
                MockActivity.getParamIntent(app(), subject)).setup().get();
        waitFor(() -> questions(mock) != null);
        return mock;
    }

    private static List<Question> questions(MockActivity mock) {
        // liveQueryData holds null until the view model's query finishes; callers poll on that.
        MockViewModel.DataWrapper data = ViewModelProviders.of(mock).get(MockViewModel.class).liveQueryData.getValue();
        return data == null ? null : data.questionList;
    }

    private static Question current(MockActivity mock) {
        String indicator = mock.indicatorTV.getText().toString();
        // Parses the page number before the slash, e.g. "5/50" gives 5, and takes index 4 of the
        // paper.
        return questions(mock).get(Integer.parseInt(indicator.substring(0, indicator.indexOf('/'))) - 1);
    }

    private static int right(MockActivity mock) {
        return current(mock).answer;
    }

    /** A alone, or B alone when A alone is right: wrong for every kind of question. */
    private static int wrong(MockActivity mock) {
        // Answer 1 (A) gives 2 (B); any other answer, including the multiple-choice mask 11, gives
        // 1 (A), which then differs from it.
        return current(mock).answer == 1 ? 2 : 1;
    }

    private static void answer(MockActivity mock, int mask) {
        View[] options = {mock.aLayout, mock.bLayout, mock.cLayout, mock.dLayout};
        for (int bit = 0; bit < 4; bit++) {
            // Bit 0 taps A, bit 1 B, bit 2 C and bit 3 D; e.g. mask 11 taps A, B and D in that
            // order.
            if ((mask & (1 << bit)) != 0) tap(options[bit]);
        }
    }

    private static View gridCell(MockActivity mock, String number) {
        RecyclerView grid = mock.questionNumRV;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            // contentEquals compares the cell's CharSequence without needing it to be a String.
            if (number.contentEquals(cell.getText())) return cell;
        }
        throw new AssertionError("no cell " + number);
    }

    /** The yes/no dialog on screen, or null. */
    private static Dialog dialog(MockActivity mock) {
        DialogFragment f = (DialogFragment) mock.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment");
        // Null also when the fragment exists but its dialog is gone or hidden, so tests can assert
        // that no prompt shows.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    private static String dialogText(MockActivity mock, int id) {
        return ((TextView) dialog(mock).findViewById(id)).getText().toString();
    }

    /** The stored Exam rows, read off the main thread as Room wants. */
    private static List<Exam> exams(int subject) {
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            // Rows come newest first; the tests check only the size and the first row.
            return reader.submit(() -> app().openDatabase().getExamDao().getBySubjectOrderTimeDESC(subject)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            reader.shutdown();
        }
    }
}
