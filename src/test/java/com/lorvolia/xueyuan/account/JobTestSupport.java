package com.lorvolia.xueyuan.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.common.core.BaseEntity;
import com.lorvolia.xueyuan.community.NewPostParam;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the account and photo job tests. */
public abstract class JobTestSupport extends AppTestSupport {

    /** Signs a user in at the stand-in without making it the app's account. */
    protected static AccountWrap.Account login(String code) throws IOException {
        return app().webService.wxLogin(code).execute().body().bo;
    }

    /** Runs one of the app's WebService calls and checks the stand-in answered "0000". */
    protected static <T extends BaseEntity<?>> T ok(Call<T> call) throws IOException {
        T body = call.execute().body();
        assertEquals(body.message, "0000", body.code.code);
        return body;
    }

    protected static String publish(AccountWrap.Account author, String text) throws IOException {
        NewPostParam param = new NewPostParam();
        param.type = "01";
        param.message = text;
        param.city = "郑州";
        return ok(app().webService.publishPost(param, author.identityAccount, author.sessionId)).bo.id;
    }

    /** The account the stand-in now holds for a user. */
    protected static AccountWrap.Account serverAccount(AccountWrap.Account a) throws IOException {
        return ok(app().webService.refreshAccount(a.identityAccount, a.sessionId)).bo;
    }

    /** A device with its shared storage mounted and the storage permissions granted. */
    protected static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a small one-colour JPEG into DCIM and returns its path. */
    protected static String jpeg(String name, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The host's MediaStore images table: rows a test inserts through the ContentResolver, listed
     * newest first.
     */
    protected static void installMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            final List<Object[]> rows = new ArrayList<>();

            @Override public boolean onCreate() {
                return true;
            }

            @Override public Cursor query(Uri uri, String[] projection, String selection,
                                          String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (int i = rows.size() - 1; i >= 0; i--) cursor.addRow(rows.get(i));
                return cursor;
            }

            @Override public Uri insert(Uri uri, ContentValues values) {
                long id = rows.size() + 1;
                rows.add(new Object[]{id, values.getAsString(MediaStore.Images.Media.DATA)});
                return Uri.withAppendedPath(uri, String.valueOf(id));
            }

            @Override public String getType(Uri uri) {
                return null;
            }

            @Override public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
    }

    protected static void addToMediaStore(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The intent of the next activity that activity started, checked for its class. */
    protected static Intent nextStart(Activity activity, Class<?> expected) {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates, shows and resumes an activity, and lets its first frame pass. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(16);
        return activity;
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idleFor(16);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(16);
    }

    /** A tap once a frame has attached the view's window: a tap before it leaves ButterKnife shut. */
    protected static void click(View view) {
        waitFor(view::isAttachedToWindow);
        view.performClick();
        idleFor(16);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
