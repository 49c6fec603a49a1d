/*
 * Loads the device's image list off the main thread and publishes it through livePhotoList, which
 * the pick screen observes. loadPhotos queries the media store newest first, unless a load is
 * already under way. The result callback sets the list and drops the task, and cancelLoadPhotos
 * stops a load that is still running.
 */
package com.lorvolia.xueyuan.common.photo;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.util.AsyncUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickViewModel extends AndroidViewModel {

    MutableLiveData<List<Photo>> livePhotoList = new MutableLiveData<>();
    private AsyncTask loadTask;

    public PhotoPickViewModel(@NonNull Application application) {
        super(application);
    }

    void loadPhotos() {
        // A new load starts only when there is no task, or when the last one was cancelled or
        // finished. A call made during a load does nothing, and that load's result still arrives.
        if (loadTask == null || loadTask.isCancelled()
                || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = AsyncUtil.executeAsync(
                    () -> {
                        ArrayList<Photo> photos = new ArrayList<>();
                        // These interrupt checks, here and in the loop, let a cancelled load stop
                        // early and return the photos gathered so far.
                        if (Thread.interrupted()) return photos;
                        String[] projection =
                                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
                        Cursor result = getApplication().getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                null,
                                null,
                                MediaStore.Images.Media.DATE_ADDED + " DESC");
                        if (result != null) {
                            photos.ensureCapacity(result.getCount());
                            while (result.moveToNext()) {
                                if (Thread.interrupted()) break;
                                long id = result.getLong(result.getColumnIndex(projection[0]));
                                String path = result.getString(result.getColumnIndex(projection[1]));
                                File file = new File(path);
                                // Rows whose file is missing or empty are skipped, so the list can
                                // end up shorter than the capacity reserved above.
                                if (!file.exists() || file.length() <= 0) continue;
                                Photo photo = new Photo(id, path);
                                photos.add(photo);
                            }
                            result.close();
                        }
                        return photos;
                    },
                    photos -> {
                        livePhotoList.setValue(photos);
                        // Clearing the task lets the next loadPhotos call start a fresh query.
                        loadTask = null;
                    });
        }
    }

    void cancelLoadPhotos() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

}
