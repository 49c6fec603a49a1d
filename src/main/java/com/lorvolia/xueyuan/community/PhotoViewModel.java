/*
 * Prepares local photos for upload and uploads them. processPhotosForUpload hands the work to
 * AsyncUtil.executeAsync and turns each path into a scaled, upright JPEG in the app temp
 * directory, re-encoded until it fits BYTE_LIMIT. It posts the paths that succeeded to
 * livePathList with postValue, which LiveData accepts from any thread. The upload methods send
 * files as multipart parts named "file" and deliver the server reply into liveUrlList or liveUrl
 * through WebCallback.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.StringListEntity;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoViewModel extends BaseViewModel {
    /**
     * PIXEL_LIMIT is the longest side allowed after processing, in pixels, and BYTE_LIMIT is the
     * JPEG size cap in bytes (400 KB); each retry lowers quality by QUALITY_STEP.
     */
    private static final int PIXEL_LIMIT = 1920;
    private static final int BYTE_LIMIT = 400 * 1024;
    private static final int QUALITY_STEP = 10;

    public MutableLiveData<List<String>> livePathList = new MutableLiveData<>();
    public MutableLiveData<StringListEntity> liveUrlList = new MutableLiveData<>();
    public MutableLiveData<StringEntity> liveUrl = new MutableLiveData<>();

    public PhotoViewModel(@NonNull Application application) {
        super(application);
    }

    public void processPhotosForUpload(List<String> pathList) {
        AsyncUtil.executeAsync(() -> {
            List<String> processedList = new ArrayList<>();
            // Failed photos are skipped, so the posted list can be shorter than the input, or
            // empty.
            for (String path : pathList) {
                String result = processPhoto(path);
                if (result != null) {
                    processedList.add(result);
                }
            }
            livePathList.postValue(processedList);
        });
    }

    private String processPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Integer division gives a coarse first shrink. For 4000x3000, 4000/1920 = 2, so the photo
        // decodes to 2000x1500; any long side under 3840 gives 1 after the max. The decoder rounds
        // this value down to a power of two, so 3 acts as 2.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / PIXEL_LIMIT);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Unreadable or non-image files end here, and the caller leaves them out.
        if (bitmap == null) return null;

        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Check the orientation
        int degree = 0;
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three rotation tags set degree; other values, and EXIF read failures, leave
            // the pixels unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // Ignore
        }
        // Adjust the bitmap based on pixel limit and orientation if needed
        if (longSide > PIXEL_LIMIT || degree > 0) {
            Matrix matrix = new Matrix();

            if (longSide > PIXEL_LIMIT) {
                // Finishes the shrink exactly: the 2000x1500 example scales by 1920/2000 = 0.96 to
                // 1920x1440. Scaling is posted before rotation, so the limit applies to the long
                // side in either orientation.
                float pixelScale = (float) PIXEL_LIMIT / longSide;
                matrix.postScale(pixelScale, pixelScale);
            }
            if (degree > 0) {
                matrix.postRotate(degree);
            }

            Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object, and recycling it then would destroy the
            // bitmap still in use.
            if (bitmap != adjustedBitmap) {
                bitmap.recycle();
                bitmap = adjustedBitmap;
            }
        }

        // Re-encodes from quality 100 downward in steps of 10 until the output fits: sizes of 600
        // KB at 100, 450 KB at 90 and 380 KB at 80 stop the loop at 80.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > BYTE_LIMIT) {
            quality -= QUALITY_STEP;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // If no temp file can be obtained or the write fails, the method returns null and the
        // photo is left out of the list.
        File file = FileUtil.getFileInAppTempDir(null);
        if (file != null) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                baos.writeTo(fos);
                return file.getAbsolutePath();
            } catch (Exception e) {
                // Ignore
                return null;
            }
        }
        return null;
    }

    public void uploadMultiPhotos(
            @NonNull List<String> pathList, AccountWrap.Account account) {
        // All files go into one request as repeated "file" parts, each labeled photo.jpg and
        // image/jpeg to match the JPEG written by processPhoto.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            builder.addPart(MultipartBody.Part.createFormData(
                    "file", "photo.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), file)));
        }
        MultipartBody body = builder.build();
        // The reply lands in liveUrlList, whose bo NewPostActivity uses as the post's photo URLs.
        webService.uploadMultiFiles(body, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveUrlList, new StringListEntity()));
    }

    /**
     * Single-file variant whose reply goes to liveUrl instead.
     */
    public void uploadOnePhoto(@NonNull String path, AccountWrap.Account account) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", "photo.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        webService.uploadOneFile(part, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveUrl, new StringEntity()));
    }
}
