/*
 * Fetches the system config for the about screen: getSysConfig enqueues the request, WebCallback
 * posts the result into liveSysConfig, and AboutActivity observes it.
 */
package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;

public class AboutViewModel extends BaseViewModel {

    MutableLiveData<ConfigWrap> liveSysConfig = new MutableLiveData<>();

    public AboutViewModel(@NonNull Application application) {
        super(application);
    }

    void getSysConfig() {
        webService.getSysConfig()
                .enqueue(new WebCallback<>(liveSysConfig, new ConfigWrap()));
    }
}
