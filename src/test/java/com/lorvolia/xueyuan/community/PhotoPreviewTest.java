/*
 * Checks that a picture in a feed post opens in the full-screen preview and that saving writes the
 * served file unchanged. Another user uploads two pictures and publishes them before the feed
 * opens, so the post is on the server when the tab loads.
 */
package com.lorvolia.xueyuan.community;

import android.Manifest;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PhotoPreviewTest extends CommunityTestSupport {

    @Test
    public void aPostsPictureOpensInThePreviewAndIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only write permission is granted, which is all saving to external storage needs.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountWrap.Account author = otherUser("pictureAuthor");
        List<String> pics = upload(author, 2);
        publish(author, "two pictures to look at", pics);

        CommunityFragment tab = openCommunityTab();
        waitForData(tab.communityRV);
        ViewGroup grid = rowWith(tab.communityRV, "two pictures to look at").findViewById(R.id.layout_nine_photo);
        assertEquals(2, grid.getChildCount());
        // The second picture, so the preview must open at index 2 of 2.
        tap(grid.getChildAt(1));
        PhotoPreviewActivity preview = startedBy(tab.getActivity(), PhotoPreviewActivity.class);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());

        tap(preview.findViewById(R.id.iv_action));
        waitFor(() -> "保存成功".equals(toast()));
        String url = pics.get(1);
        // The file is named after the last path segment of the picture's URL.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "DriverLLSC/image/" + url.substring(url.lastIndexOf('/') + 1));
        byte[] served = app().okHttpClient.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // Byte-for-byte equality shows the preview saves the served file as is, without
        // re-encoding it.
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }
}
