/*
 * Adds post publishing to PhotoViewModel. publishPost sends the post parameters with the account's
 * identityAccount and sessionId, and the enqueued callback delivers the reply into livePostWrap,
 * which NewPostActivity observes.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

public class NewPostViewModel extends PhotoViewModel {
    MutableLiveData<PostWrap> livePostWrap = new MutableLiveData<>();

    public NewPostViewModel(@NonNull Application application) {
        super(application);
    }

    void publishPost(NewPostParam param, AccountWrap.Account account) {
        webService.publishPost(param, account.identityAccount, account.sessionId)
                .enqueue(new BaseViewModel.WebCallback<>(livePostWrap, new PostWrap()));
    }
}
