/*
 * Tests for writing a post: pictures come from a fake phone gallery through the photo picker, then
 * the post is published and checked in the feed and on the server. Gallery stands in for
 * MediaStore, and phoneWithTenPictures writes ten JPEG files and registers it before any screen
 * opens. Robolectric does not pass activity results back by itself, so after each finished screen
 * the test calls returnResult with the intent that started it. The second test drives
 * NewPostActivity alone: input checks, group choice, the login gate and the exit question for a
 * draft.
 */
package com.lorvolia.xueyuan.community;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.NinePhotoLayout;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.common.photo.PhotoPickActivity;
import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewPostTest extends CommunityTestSupport {

    /** The phone's gallery as MediaStore lists it: one row per picture file, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so every query and every test shares it; phoneWithTenPictures clears it before
         * filling it again.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are ignored; each row's _ID is the file's
            // 1-based place in the list and DATA its absolute path, so ten files give ids 1 to 10
            // in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < photos.size(); i++) cursor.addRow(new Object[]{i + 1L, photos.get(i).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as JPEG, whatever it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone with storage, its permissions granted, and ten camera pictures in the gallery. */
    private static void phoneWithTenPictures() throws Exception {
        // Marks external storage as mounted, so the pictures written below sit where the app's
        // code will read them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both storage permissions are granted up front, so the app's permission checks pass
        // without a prompt.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without this a second call in the same run would list twenty rows, ten of them from the
        // earlier call.
        Gallery.photos.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < 10; i++) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            // Alpha is forced opaque, and i * 0x1A2B3C stays below 0x1000000 up to i = 9 (9 *
            // 0x1A2B3C = 0xEB849C), so the ten pictures get ten distinct colours, the first black.
            bitmap.eraseColor(0xFF000000 | (i * 0x1A2B3C));
            File file = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.photos.add(file);
        }
        // "media" is the MediaStore authority, so the app's MediaStore image queries resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Hands a finished activity's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        ShadowActivity shadow = Shadows.shadowOf(from);
        // receiveResult finds the request code that startActivityForResult stored for this intent,
        // so `started` must be the very intent the starter used.
        Shadows.shadowOf(to).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aPostWithNinePickedPhotosIsPublishedAndTopsTheFeed() throws Exception {
        phoneWithTenPictures();
        signIn("newPostWriter");
        CommunityFragment tab = openCommunityTab();
        MainActivity main = (MainActivity) tab.getActivity();
        // The feed must have data before the new-post button is tapped.
        waitForData(tab.communityRV);

        tap(tab.getView().findViewById(R.id.iv_new_post));
        NewPostActivity newPost = startedBy(main, NewPostActivity.class);
        // Kept so the result can be handed back to the main screen after publishing.
        Intent toNewPost = newPost.getIntent();
        newPost.contentET.setText("nine photos from the gallery");
        // The second group; the test expects it to come back as post type "02".
        tap(newPost.findViewById(R.id.cb_subject2));

        // the add button opens the picker for up to 9
        tap(newPost.addPhotoLayout.getChildAt(newPost.addPhotoLayout.getChildCount() - 1));
        // The picker's intent is kept to return the chosen photos to NewPostActivity.
        PhotoPickActivity picker = startedBy(newPost, PhotoPickActivity.class);
        Intent toPicker = picker.getIntent();
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        TextView ok = picker.findViewById(R.id.tv_action);
        // Grid positions 1 to 10 are the ten gallery pictures; each is scrolled in and its holder
        // awaited before its pick box is tapped, and the tenth tap goes over the limit of nine.
        for (int position = 1; position <= 10; position++) {
            int p = position;
            grid.scrollToPosition(p);
            waitFor(() -> grid.findViewHolderForAdapterPosition(p) != null);
            tap(grid.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_pick));
        }
        // The toast comes from the tenth tap, and the counter on the confirm button stays at nine
        // of nine.
        assertEquals("最多只能选择9张照片", toast());
        assertEquals("确定(9/9)", ok.getText().toString());
        tap(ok);
        // Hands the nine picked photos back to the screen that opened the picker.
        returnResult(picker, newPost, toPicker);
        assertEquals(9, newPost.addPhotoLayout.peekPhotoCount());

        // publishing uploads the photos, then the post
        tap(newPost.findViewById(R.id.tv_action));
        // Upload and publish run asynchronously; the screen finishes only once both have
        // succeeded.
        waitFor(newPost::isFinishing);
        assertEquals("发布成功", toast());
        // Delivering the result to the main screen is what puts the new post into the feed's
        // adapter.
        returnResult(newPost, main, toNewPost);

        // Position 0 is the feed's header, so the newest post is at 1.
        Post top = ((CommunityFragment.CommunityAdapter) tab.communityRV.getAdapter()).getDataItemByPosition(1);
        assertEquals("nine photos from the gallery", top.message);
        assertEquals("02", top.type);
        // The adapter holds the post before its row is bound, so the test waits for the row's
        // text.
        waitFor(() -> row(tab.communityRV, 1) != null && "nine photos from the gallery".contentEquals(
                ((TextView) row(tab.communityRV, 1).findViewById(R.id.tv_content)).getText()));
        View row = row(tab.communityRV, 1);
        assertEquals(9, ((NinePhotoLayout) row.findViewById(R.id.layout_nine_photo)).getChildCount());

        // the nine uploaded pictures are served, each its own
        Set<String> bodies = new HashSet<>();
        for (String url : top.pics) {
            // Each picture is fetched with the app's own OkHttp client from the URL the server
            // returned.
            byte[] bytes = app().okHttpClient.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
            Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A width of 640 shows the server keeps the picture at the size it was taken.
            assertEquals(640, picture.getWidth());
            // Arrays.toString gives a content key, as byte arrays compare by identity; nine
            // distinct keys mean nine distinct pictures.
            bodies.add(Arrays.toString(bytes));
        }
        assertEquals(9, bodies.size());
        // The server's feed must list the new post first.
        assertEquals(top.id, wholeFeed().get(0).id);
    }

    @Test
    public void aPostNeedsFourCharactersOneGroupAndALoginAndLeavingADraftAsks() throws Exception {
        // Built straight from its intent, with no sign-in yet, so the user is signed out.
        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class,
                NewPostActivity.getParamIntent(app())).setup().get();
        View publish = newPost.findViewById(R.id.tv_action);
        CheckBox subject1 = newPost.findViewById(R.id.cb_subject1);
        CheckBox subject3 = newPost.findViewById(R.id.cb_subject3);
        newPost.contentET.setText("abc");
        tap(subject1);
        // "abc" is three characters, one short of the four the screen requires.
        tap(publish);
        assertEquals("请至少输入四个字", toast());

        newPost.contentET.setText("four");
        // A second tap unchecks the group, so publishing now stops at the group check.
        tap(subject1);
        assertFalse(subject1.isChecked());
        tap(publish);
        assertEquals("请选择分组", toast());

        // one group at a time
        tap(subject1);
        // Checking group 3 unchecks group 1: only one group can be on.
        tap(subject3);
        assertFalse(subject1.isChecked());
        assertTrue(subject3.isChecked());

        // signed out, publishing asks for a login first
        tap(publish);
        // Publishing signed out starts the login screen and leaves this one open.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(newPost).getNextStartedActivity().getComponent().getClassName());
        assertFalse(newPost.isFinishing());

        signIn("checkedWriter");
        // The same publish succeeds once a user is signed in.
        tap(publish);
        waitFor(newPost::isFinishing);
        // The published post comes back in the result intent as JSON under EXTRA_POST.
        Post post = new Gson().fromJson(Shadows.shadowOf(newPost).getResultIntent()
                .getStringExtra(NewPostActivity.EXTRA_POST), Post.class);
        assertEquals("four", post.message);
        assertEquals("03", post.type);
        // With no pictures the list is empty, not null.
        assertTrue(post.pics.isEmpty());

        // leaving with a draft asks; without one it just leaves
        NewPostActivity draft = Robolectric.buildActivity(NewPostActivity.class,
                NewPostActivity.getParamIntent(app())).setup().get();
        // A single character is enough to count as a draft.
        draft.contentET.setText("d");
        tap(draft.findViewById(R.id.iv_back));
        DialogFragment ask = (DialogFragment) draft.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment");
        assertEquals("退出不会保存草稿，确定退出吗？",
                ((TextView) ask.getDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(ask.getDialog().findViewById(R.id.btn_no));
        assertFalse(draft.isFinishing());
        // The back key asks again; the test expects the same dialog fragment, so it reuses `ask`.
        draft.onBackPressed();
        // Gives the main thread time to show the dialog before its button is tapped.
        idleFor(50);
        tap(ask.getDialog().findViewById(R.id.btn_yes));
        assertTrue(draft.isFinishing());

        NewPostActivity blank = Robolectric.buildActivity(NewPostActivity.class,
                NewPostActivity.getParamIntent(app())).setup().get();
        // With no text there is no question and the screen finishes at once.
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
    }
}
