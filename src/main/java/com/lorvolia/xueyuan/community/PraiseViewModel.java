/*
 * Sends a praise for a post on behalf of a signed-in account, passing the post id with the
 * account's identity and session id, and publishes the response in livePraise for observers.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.login.AccountWrap;

public class PraiseViewModel extends BaseViewModel {

  MutableLiveData<StringEntity> livePraise = new MutableLiveData<>();

  public PraiseViewModel(@NonNull Application application) {
    super(application);
  }

  void updatePostPraise(String postId, AccountWrap.Account account) {
    webService.updatePostPraise(postId, account.identityAccount, account.sessionId)
        .enqueue(new BaseViewModel.WebCallback<>(livePraise, new StringEntity()));
  }
}
