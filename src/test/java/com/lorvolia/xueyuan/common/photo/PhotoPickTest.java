/*
 * Tests the photo picker and the preview. The first test picks within a limit of two in the grid
 * and in the preview, then checks the paths the picker returns. The second deletes a feedback
 * photo in the preview and saves server pictures in save mode. The third checks head mode, where
 * tapping a photo starts a crop at the requested size. The cell helper waits until a grid position
 * has a view holder.
 */
package com.lorvolia.xueyuan.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.FeedbackActivity;
import com.lorvolia.xueyuan.account.JobTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoPickTest extends JobTestSupport {

    @Test
    public void gridPicksWithinTheLimitAndThePreviewConfirmsThePick() throws Exception {
        mountStorage();
        installMediaStore();
        String a = jpeg("a", Color.RED), b = jpeg("b", Color.GREEN), c = jpeg("c", Color.BLUE);
        addToMediaStore(a);
        addToMediaStore(new File(a).getParent() + "/gone.jpg"); // a row whose file is gone
        addToMediaStore(b);
        addToMediaStore(c);
        // Rows were inserted as a, gone, b, c and are listed newest first, so the grid reads
        // camera, c, b, a. The limit is two.
        PhotoPickActivity picker = open(PhotoPickActivity.class, PhotoPickActivity.getPublishModeIntent(app(), 2));
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // The camera tile, then the images newest first; the missing file is left out.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("确定(0/2)", text(picker, R.id.tv_action));
        click(cell(grid, 1).findViewById(R.id.iv_pick));
        click(cell(grid, 2).findViewById(R.id.iv_pick));
        assertEquals("确定(2/2)", text(picker, R.id.tv_action));
        // Position 3 is a; a third pick is refused and leaves it unselected.
        click(cell(grid, 3).findViewById(R.id.iv_pick));
        assertEquals("最多只能选择2张照片", toast());
        assertFalse(cell(grid, 3).findViewById(R.id.iv_pick).isSelected());

        // Tapping the cell itself, not its pick box, previews a, the third of three images.
        click(cell(grid, 3));
        Intent previewIntent = nextStart(picker, PhotoPreviewActivity.class);
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, previewIntent);
        View pick = preview.findViewById(R.id.layout_pick);
        assertEquals("3/3", text(preview, R.id.tv_title));
        assertFalse(pick.isSelected());
        click(pick);
        assertEquals("最多只能选择2张照片", toast());
        ViewPager pager = preview.findViewById(R.id.vp_photo);
        // Page 0 is c, which is picked, so it is unpicked to make room; page 2, which is a, is
        // then picked.
        pager.setCurrentItem(0);
        idleFor(16);
        assertEquals("1/3", text(preview, R.id.tv_title));
        assertTrue(pick.isSelected());
        click(pick);
        pager.setCurrentItem(2);
        idleFor(16);
        click(pick);
        assertEquals("确定(2/2)", text(preview, R.id.tv_action));
        click(preview, R.id.tv_action);
        returnResult(picker, preview);
        // Confirming in the preview finishes the pick with the preview's choice.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // c was unpicked, which leaves b and a, returned in that order.
        assertEquals(Arrays.asList(b, a), shadowOf(picker).getResultIntent()
                .getStringArrayListExtra(PhotoPickActivity.EXTRA_OUTPUT));
    }

    @Test
    public void previewDeletesFeedbackPhotosAndSavesAPostPhoto() throws Exception {
        mountStorage();
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(jpeg("x", Color.RED), jpeg("y", Color.GREEN), jpeg("z", Color.BLUE)));
        AddPhotoLayout photos = feedback.findViewById(R.id.layout_add_photo);
        // The add tile is the last child, and the picked paths are handed back directly.
        click(photos.getChildAt(photos.getChildCount() - 1));
        shadowOf(feedback).receiveResult(nextStart(feedback, PhotoPickActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickActivity.EXTRA_OUTPUT, picked));
        // Child 1 is y, the second photo, so the preview opens at 2/3.
        click(photos.getChildAt(1));
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, nextStart(feedback, PhotoPreviewActivity.class));
        assertEquals("2/3", text(preview, R.id.tv_title));
        // Deleting y leaves two photos, with z now shown as 2/2.
        click(preview, R.id.iv_action);
        assertEquals("2/2", text(preview, R.id.tv_title));
        click(preview, R.id.iv_back);
        returnResult(feedback, preview);
        // The feedback keeps x and z, in their original order.
        assertEquals(Arrays.asList(picked.get(0), picked.get(2)), photos.outputPathList());
        assertEquals("2/4", text(feedback, R.id.tv_photo_indicator));

        // Save mode, as a post's pictures open: the shown picture is downloaded and scanned.
        String url = server.getBaseUrl() + "files/ad-banner-2.png";
        // Index 1 opens the second URL, ad-banner-2, which is the one saved.
        PhotoPreviewActivity save = open(PhotoPreviewActivity.class, PhotoPreviewActivity.getSaveModeIntent(
                app(), new ArrayList<>(Arrays.asList(server.getBaseUrl() + "files/ad-banner-1.png", url)), 1));
        click(save, R.id.iv_action);
        waitForToast("保存成功");
        File saved = new File(Environment.getExternalStorageDirectory(), "DriverLLSC/image/ad-banner-2.png");
        // The saved file has the same length as stubs/server/data/files/ad-banner-2.png.
        assertEquals(new File("stubs/server/data/files/ad-banner-2.png").length(), saved.length());
        // The saved file was also passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        // A picture the server does not have is a failed save, and no file is kept as the picture.
        PhotoPreviewActivity missing = open(PhotoPreviewActivity.class, PhotoPreviewActivity.getSaveModeIntent(
                app(), new ArrayList<>(Arrays.asList(server.getBaseUrl() + "files/none.png")), 0));
        click(missing, R.id.iv_action);
        waitForToast("保存失败");
        assertFalse(new File(saved.getParentFile(), "none.png").exists());
    }

    @Test
    public void headModeCropsTheTappedPhotoToTheAskedSize() throws Exception {
        mountStorage();
        installMediaStore();
        addToMediaStore(jpeg("face", Color.MAGENTA));
        PhotoPickActivity picker = open(PhotoPickActivity.class, PhotoPickActivity.getHeadModeIntent(app(), 200));
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // Two items: the camera tile and the one image.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, picker.findViewById(R.id.tv_action).getVisibility());
        assertEquals(View.GONE, cell(grid, 1).findViewById(R.id.iv_pick).getVisibility());
        click(cell(grid, 1));
        // The crop is started for a result, so its output comes back to the picker.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The content URI ends in 1, the id the media table gave the first inserted row.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", crop.getData().toString());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        assertEquals(200, crop.getIntExtra("outputY", 0));
        // The crop writes its output under DCIM.
        assertTrue(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().contains("/DCIM/"));
    }

    private static View cell(RecyclerView grid, int position) {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
