/*
 * Issues the post-detail network requests and publishes each result through its own LiveData for
 * the screen to observe: post content, a page of first-level replies, a new reply, a report and a
 * deletion. Each method only enqueues an asynchronous Retrofit call and returns at once. Results
 * arrive later through BaseViewModel.WebCallback, which receives the target LiveData and a new
 * empty instance of the response type.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.login.AccountWrap;

import retrofit2.Call;

public class PostDetailViewModel extends PraiseViewModel {

    /**
     * Package-private so the activity in this package can observe them; each request writes only
     * to its own LiveData, so results of different requests do not overwrite each other.
     */
    MutableLiveData<PostWrap> livePost = new MutableLiveData<>();
    MutableLiveData<Reply1ListWrap> liveReply1List = new MutableLiveData<>();
    MutableLiveData<ReplyWrap> liveReply = new MutableLiveData<>();
    MutableLiveData<StringEntity> liveReport = new MutableLiveData<>();
    MutableLiveData<StringEntity> liveDelete = new MutableLiveData<>();

    public PostDetailViewModel(@NonNull Application application) {
        super(application);
    }

    void getPostDetail(String id) {
        Call<PostWrap> call = webService.getPostDetail(id);
        call.enqueue(new BaseViewModel.WebCallback<>(livePost, new PostWrap()));
    }

    void getReply1List(String id, int pageIndex) {
        // pageIndex is passed through unchanged with the shared page size, so the caller has to
        // track which page comes next.
        Call<Reply1ListWrap> call = webService.getReply1List(id, pageIndex, Constant.COMMON_PAGE_SIZE);
        call.enqueue(new BaseViewModel.WebCallback<>(liveReply1List, new Reply1ListWrap()));
    }

    void replyToPost(ReplyOrReportParam param, AccountWrap.Account account) {
        Call<ReplyWrap> call = webService
                .replyToPost(param, account.identityAccount, account.sessionId);
        call.enqueue(new BaseViewModel.WebCallback<>(liveReply, new ReplyWrap()));
    }

    void reportPost(ReplyOrReportParam param, AccountWrap.Account account) {
        Call<StringEntity> call = webService
                .reportPost(param, account.identityAccount, account.sessionId);
        call.enqueue(new BaseViewModel.WebCallback<>(liveReport, new StringEntity()));
    }

    void deletePost(String id, AccountWrap.Account account) {
        Call<StringEntity> call = webService.deletePost(id, account.identityAccount, account.sessionId);
        call.enqueue(new BaseViewModel.WebCallback<>(liveDelete, new StringEntity()));
    }
}
