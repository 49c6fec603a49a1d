/*
 * Holds the splash ad request and its result: getSplashAdvList fills liveAdvList through
 * WebCallback, and SplashActivity observes it.
 */
package com.lorvolia.xueyuan;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;

public class SplashViewModel extends BaseViewModel {

    MutableLiveData<AdvListWrap> liveAdvList = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }


    void getSplashAdvList(AdvParam param) {
        // Requests a single item from the first page, which is why SplashActivity reads only the
        // first entry.
        webService.getAdvList(Constant.FIRST_PAGE_INDEX, 1, param)
                .enqueue(new WebCallback<>(liveAdvList, new AdvListWrap()));
    }
}
