/*
 * Runs the image download for save mode and reports the outcome as a Boolean in liveDownloadPhoto,
 * which PhotoPreviewActivity observes to show its toast.
 */
package com.lorvolia.xueyuan.common.photo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;

import java.io.File;

public class PhotoSaveViewModel extends BaseViewModel {

    MutableLiveData<Boolean> liveDownloadPhoto = new MutableLiveData<>();

    public PhotoSaveViewModel(@NonNull Application application) {
        super(application);
    }

    void downloadPhoto(String photoUrl, File file) {
        // A null result counts as failure, so observers only ever get true or false.
        AsyncUtil.download(okHttpClient, photoUrl, file,
                result -> liveDownloadPhoto.setValue(result != null && result));
    }
}
