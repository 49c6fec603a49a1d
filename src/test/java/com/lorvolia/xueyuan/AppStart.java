package com.lorvolia.xueyuan;

import android.content.Intent;
import android.widget.ImageView;

import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * The README's start command: runs the real App under Robolectric against the stand-in server,
 * launches SplashActivity as the launcher does (first run, then a normal run with the splash ad),
 * lets it hand over to MainActivity and saves a picture of each screen under target/screens.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        ActivityController<SplashActivity> firstRun = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        saveScreen(firstRun.get(), "1-splash-first-run");
        waitFor(() -> FileUtil.loadAppVersion(app()) == 8);
        MainActivity main = startedBy(firstRun.get(), MainActivity.class);
        firstRun.pause().stop().destroy();
        settle();
        saveScreen(main, "2-main-exam");
        // Nobody is signed in yet, so the first run goes on to the login screen.
        LoginActivity login = startedBy(main, LoginActivity.class);
        saveScreen(login, "2-login");
        login.finish();
        main.finish();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ImageView advIV = splash.findViewById(R.id.iv_adv);
        waitFor(() -> advIV.getDrawable() != null);
        saveScreen(splash, "3-splash-ad");
        MainActivity second = startedBy(splash, MainActivity.class);
        int[] tabs = {R.id.layout_enroll, R.id.layout_exam, R.id.layout_vip, R.id.layout_community};
        String[] names = {"enroll", "exam", "vip", "community"};
        for (int i = 0; i < tabs.length; i++) {
            second.findViewById(tabs[i]).performClick();
            settle();
            saveScreen(second, "4-main-" + names[i]);
        }
        System.out.println("Screens saved under target/screens; stand-in server at " + server.getBaseUrl());
    }

    /** Lets network replies and picture loads arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idleFor(100);
            Thread.sleep(50);
        }
    }
}
