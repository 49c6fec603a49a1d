package com.lorvolia.xueyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the stand-in backend once per JVM on 127.0.0.1 and points the app at it through the
 * xueyuan.base_url setting, before any app class reads it; helpers to drive the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static StandInServer server;
    protected static File serverLog;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            serverLog = File.createTempFile("stand-in", ".log");
            server = new StandInServer(0, new File("stubs/server/data"), null, serverLog);
            server.start();
            System.setProperty("xueyuan.base_url", server.getBaseUrl());
        }
    }

    /**
     * Frames come only as the clock moves on, 16 ms apart; otherwise an endless view animation
     * (the enrolment header's) keeps the looper from ever going idle.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Process-wide state that outlives a test in the sandbox: the view-model factory keeps the
     * Application it was first made with (every test has a fresh one), and ButterKnife's click
     * debouncer stays shut when the test ends before its re-opening task runs.
     */
    @Before
    public void resetProcessState() throws ReflectiveOperationException {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Signs a user in through the stand-in's WeChat login (the code stands for the user) and keeps
     * the account as LoginActivity does.
     */
    protected static AccountWrap.Account signIn(String code) throws IOException {
        AccountWrap.Account account = app().webService.wxLogin(code).execute().body().bo;
        FileUtil.storeLoginAccount(app(), account);
        app().account = account;
        return account;
    }

    /** Copies the question bank as the first run does. */
    protected static void installQuestionBank() {
        FileUtil.ensureDatabaseFile(app());
    }

    /**
     * Runs the main looper a frame at a time (and waits for background work) until the condition
     * holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> idleFor(16));
    }

    /** Runs the given step (and waits for background work) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Moves the clock on until the given activity starts another and returns that start's intent
     * (Robolectric's queue of starts is global).
     */
    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the given one starts next, created and resumed as the system would. */
    protected static <T extends Activity> ActivityController<T> controllerStartedBy(Activity activity, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(activity, expected)).setup();
    }

    protected static <T extends Activity> T startedBy(Activity activity, Class<T> expected) {
        return controllerStartedBy(activity, expected).get();
    }

    /** The last SMS code the stand-in server wrote to its log for a phone number. */
    protected static String smsCode(String telephone) throws IOException {
        String code = null;
        List<String> lines = Files.readAllLines(serverLog.toPath());
        for (String line : lines) {
            if (line.startsWith("SMS telephone=" + telephone + " code=")) {
                code = line.substring(line.indexOf("code=") + 5).trim();
            }
        }
        return code;
    }

    /** Saves a picture of the activity's window under target/screens. */
    protected static File saveScreen(Activity activity, String name) throws IOException {
        idleFor(100);
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
