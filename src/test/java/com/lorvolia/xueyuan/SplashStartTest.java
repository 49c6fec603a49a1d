/*
 * A first launch, with no app version stored by this class as MainScreenTest stores one, runs the
 * splash's setup: the test waits until version 8 is written and drive.db exists, then checks that
 * the splash hands over to main with the exam tab selected and that main goes on to the login
 * screen.
 */
package com.lorvolia.xueyuan;

import android.content.Intent;

import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashStartTest extends AppTestSupport {

    @Test
    public void firstRunCopiesTheBankAndOpensTheExamTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Version 8 written back marks setup as finished.
        waitFor(() -> FileUtil.loadAppVersion(app()) == 8);
        assertTrue(app().getDatabasePath("drive.db").exists());

        MainActivity main = startedBy(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(main.findViewById(R.id.layout_exam).isSelected());
        // With nobody signed in, the first run leads on to the login screen.
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
