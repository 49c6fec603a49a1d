/*
 * Holds the ad list for the video screen. getVideoAdvList requests the first page with the common
 * page size, and WebCallback posts the result into liveAdvList, which the activity observes.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;

public class VideoDetailViewModel extends BaseViewModel {

    /**
     * The activity observes this for both success and failure of the ad request.
     */
    MutableLiveData<AdvListWrap> liveAdvList = new MutableLiveData<>();

    public VideoDetailViewModel(@NonNull Application application) {
        super(application);
    }

    void getVideoAdvList(AdvParam param) {
        webService.getAdvList(Constant.FIRST_PAGE_INDEX, Constant.COMMON_PAGE_SIZE, param)
                .enqueue(new WebCallback<>(liveAdvList, new AdvListWrap()));
    }
}
