/*
 * Adds a help-count request to the school search view model, whose state and web service it
 * inherits; the count arrives in liveHelpCount as an IntegerEntity.
 */
package com.lorvolia.xueyuan.enroll;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.IntegerEntity;

public class EnrollViewModel extends SearchSchoolViewModel {
    MutableLiveData<IntegerEntity> liveHelpCount = new MutableLiveData<>();

    public EnrollViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Each call enqueues a new request with a fresh IntegerEntity.
     */
    void getHelpCount() {
        webService.getHelpCount()
                .enqueue(new BaseViewModel.WebCallback<>(liveHelpCount, new IntegerEntity()));
    }

}
