/*
 * Checks the free skill trial of a signed-in user without VIP. A wrong answer reveals the
 * question's skill text, plays its audio in a dialog and counts down ten free reveals. An unlock
 * row leads through a yes/no dialog to the subject's VIP page on the main screen. The count is
 * kept per subject: it survives a new exercise screen and a change of mode, but does not carry
 * over to another subject.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.YesNoDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the skill trial of a user without VIP. */
public class SkillTrialTest extends TrialMockScoreBase {

    @Test
    public void wrongAnswerRevealsTheSkillAndUnlockOpensTheSubjectsVipPage() throws Exception {
        MainActivity main = openMain("trialJob");
        ExerciseActivity exercise = tapOnExamTab(main, 4, R.id.layout_order, ExerciseActivity.class);
        // Answers can be given only once the view model has delivered the question list.
        waitFor(() -> exerciseQuestions(exercise) != null);

        answerWrong(exercise);
        ExerciseActivity.Holder page = currentPage(exercise);
        assertEquals(View.VISIBLE, page.skillLayout.getVisibility());
        // The first reveal leaves nine of the ten free reveals.
        assertEquals("剩余免费体验9次", page.experienceTV.getText().toString());
        assertEquals(View.VISIBLE, page.skillTV.getVisibility());
        assertTrue(page.skillTV.getText().length() > 0);
        assertEquals(View.VISIBLE, page.audioLayout.getVisibility());
        assertEquals(View.VISIBLE, page.unlockLayout.getVisibility());
        // The reveal opened an audio dialog, which is closed before the next tap on the page.
        closeAudio(exercise);

        tap(page.unlockLayout);
        YesNoDialogFragment unlock = (YesNoDialogFragment)
                exercise.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment");
        // Reads the message through the dialog's own view, since the fragment is a dialog.
        assertEquals("开通VIP解锁全部技巧，让答题更简单！", text(unlock.getDialog().findViewById(R.id.tv_content)));
        tap(unlock.getDialog().findViewById(R.id.btn_yes));

        // MainActivity is singleTask: the system hands the intent to the open one.
        Intent intent = Shadows.shadowOf(exercise).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivers the intent to the main screen that is already open. It must then show the VIP
        // tab with page 1 of the VIP pager, the page tied to subject 4 in this test.
        mainController.newIntent(intent);
        assertTrue(main.findViewById(R.id.layout_vip).isSelected());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_vip)).getCurrentItem());
    }

    @Test
    public void tenRevealsPerSubjectThenOnlyTheUnlockRowAndNothingResetsIt() throws Exception {
        installQuestionBank();
        signIn("trialCounter");
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.getEntryIntent(app(), 1, ExerciseActivity.ENTRY_ORDER)).setup().get();
        waitFor(() -> exerciseQuestions(exercise) != null);
        ViewPager pager = exercise.findViewById(R.id.vp_question);
        // Each pass moves to a fresh question without animation and spends one reveal: i = 0
        // leaves 9 and i = 9 leaves 0.
        for (int i = 0; i < 10; i++) {
            pager.setCurrentItem(i, false);
            answerWrong(exercise);
            assertEquals("剩余免费体验" + (9 - i) + "次", currentPage(exercise).experienceTV.getText().toString());
            closeAudio(exercise);
        }
        // The eleventh wrong answer finds the count at zero.
        pager.setCurrentItem(10, false);
        answerWrong(exercise);
        assertSpent(exercise);

        // A new screen, even in another mode, keeps the trial spent for subject 1 ...
        ExerciseActivity again = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.getEntryIntent(app(), 1, ExerciseActivity.ENTRY_RANDOM)).setup().get();
        waitFor(() -> exerciseQuestions(again) != null);
        answerWrong(again);
        assertSpent(again);
        // ... while subject 4 has its own ten.
        ExerciseActivity four = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.getEntryIntent(app(), 4, ExerciseActivity.ENTRY_ORDER)).setup().get();
        waitFor(() -> exerciseQuestions(four) != null);
        answerWrong(four);
        // Subject 4 starts from its own ten, as if untouched.
        assertEquals("剩余免费体验9次", currentPage(four).experienceTV.getText().toString());
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * A spent trial shows 0 and the unlock row, but no skill text, no audio row and no audio
     * dialog.
     */
    private static void assertSpent(ExerciseActivity exercise) throws Exception {
        ExerciseActivity.Holder page = currentPage(exercise);
        assertEquals("剩余免费体验0次", page.experienceTV.getText().toString());
        assertEquals(View.VISIBLE, page.unlockLayout.getVisibility());
        assertEquals(View.GONE, page.skillTV.getVisibility());
        assertEquals(View.GONE, page.audioLayout.getVisibility());
        assertNull(exercise.getSupportFragmentManager().findFragmentByTag("AudioDialogFragment"));
    }

    private static void closeAudio(ExerciseActivity exercise) {
        AudioDialogFragment audio = (AudioDialogFragment)
                exercise.getSupportFragmentManager().findFragmentByTag("AudioDialogFragment");
        // The dialog's presence shows that the reveal did open it; the short idle lets the
        // dismissal finish.
        assertNotNull(audio);
        tap(audio.getView().findViewById(R.id.iv_close));
        idleFor(16);
    }
}
