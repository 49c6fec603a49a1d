/*
 * Loads one user's posts a page at a time, using the common page size, and publishes each response
 * in livePostList; praise requests come from the parent class.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;

public class PostListViewModel extends PraiseViewModel {

  MutableLiveData<PostListWrap> livePostList = new MutableLiveData<>();

  public PostListViewModel(@NonNull Application application) {
    super(application);
  }

  void getUserPostList(String userId, int pageIndex) {
    webService.getUserPostList(userId, pageIndex, Constant.COMMON_PAGE_SIZE)
        .enqueue(new BaseViewModel.WebCallback<>(livePostList, new PostListWrap()));
  }
}
