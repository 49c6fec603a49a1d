/*
 * Adds the feedback request to the photo processing and upload inherited from PhotoViewModel.
 * feedback enqueues the web call, and a WebCallback posts its result into liveFeedback, which
 * FeedbackActivity observes.
 */
package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.community.PhotoViewModel;

public class FeedbackViewModel extends PhotoViewModel {

    MutableLiveData<StringEntity> liveFeedback = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    void feedback(FeedbackParam param) {
        webService.feedback(param).enqueue(
                new BaseViewModel.WebCallback<>(liveFeedback, new StringEntity()));
    }

}
