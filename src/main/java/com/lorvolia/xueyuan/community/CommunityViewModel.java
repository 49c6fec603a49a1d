/*
 * Fetches one page of community posts per call and publishes the answer through livePostList,
 * which the feed fragment observes. The like request the fragment also uses comes from the parent
 * class.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;

public class CommunityViewModel extends PraiseViewModel {

	MutableLiveData<PostListWrap> livePostList = new MutableLiveData<>();

	public CommunityViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * Each request asks for at most COMMON_PAGE_SIZE posts, the size the fragment compares against
	 * to detect the end of the feed; the answer arrives asynchronously through WebCallback.
	 */
	void getCommunityPostList(int pageIndex) {
		webService.getCommunityPostList(pageIndex, Constant.COMMON_PAGE_SIZE)
				.enqueue(new BaseViewModel.WebCallback<>(livePostList, new PostListWrap()));
	}
}
