/*
 * Drives a practice exercise to a wrong answer, which opens the read-aloud dialog. Through
 * Robolectric's ShadowTextToSpeech it checks that the page's skill text is spoken and that the
 * audio row toggles between stop and replay. It also checks that closing the dialog shuts the
 * engine down and removes the fragment.
 */
package com.lorvolia.xueyuan.exam;

import android.speech.tts.TextToSpeech;

import com.baidu.tts.client.SpeechSynthesizer;
import com.lorvolia.xueyuan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 5: the read-aloud dialog speaks the skill through the TTS stand-in. */
public class AudioDialogTest extends TrialMockScoreBase {

    /** The engine is one per process; a dialog of an earlier test may have left it bound. */
    @Before
    public void freshEngine() {
        // Runs before any dialog of this test is built, so the first dialog here starts from a
        // released engine.
        SpeechSynthesizer.getInstance().release();
    }

    @Test
    public void speaksTheSkillStopsReplaysAndReleasesOnClose() throws Exception {
        installQuestionBank();
        signIn("audioJob");
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.getEntryIntent(app(), 1, ExerciseActivity.ENTRY_ORDER)).setup().get();
        // Waits for the view model to deliver the question list, since answering before the pages
        // exist would tap nothing.
        waitFor(() -> exerciseQuestions(exercise) != null);
        answerWrong(exercise);

        AudioDialogFragment audio = (AudioDialogFragment)
                exercise.getSupportFragmentManager().findFragmentByTag("AudioDialogFragment");
        // Takes the shadow of the most recently created TextToSpeech, the one the dialog made when
        // it opened; getLastSpokenText and isStopped read from it.
        ShadowTextToSpeech tts = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        String skill = currentPage(exercise).skillTV.getText().toString();
        assertEquals(skill, audio.skillTV.getText().toString());
        // The dialog speaks as soon as it opens, so the spoken text already equals the skill text
        // before any tap.
        assertEquals(skill, tts.getLastSpokenText());
        assertEquals("停止", audio.audioTV.getText().toString());

        tap(audio.getView().findViewById(R.id.layout_audio));
        assertTrue(tts.isStopped());
        assertEquals("播放", audio.audioTV.getText().toString());

        // A second tap on the same row replays: the spoken list then holds two entries, the
        // opening speech and this replay.
        tap(audio.getView().findViewById(R.id.layout_audio));
        assertFalse(tts.isStopped());
        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals("停止", audio.audioTV.getText().toString());
        // The engine's end of speech turns the button back.
        waitFor(() -> "播放".equals(audio.audioTV.getText().toString()));

        tap(audio.getView().findViewById(R.id.iv_close));
        // The 16 ms idle lets the dismissal and fragment removal run before shutdown and the
        // missing fragment are checked.
        idleFor(16);
        assertTrue(tts.isShutdown());
        assertNull(exercise.getSupportFragmentManager().findFragmentByTag("AudioDialogFragment"));
    }
}
