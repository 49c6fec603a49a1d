/*
 * Fetches one page of replies to an account and hands the response to liveReplyList, which
 * ReplyActivity observes.
 */
package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

public class ReplyViewModel extends BaseViewModel {

    MutableLiveData<ReplyListWrap> liveReplyList = new MutableLiveData<>();

    public ReplyViewModel(@NonNull Application application) {
        super(application);
    }

    void queryReplyMe(int pageIndex, AccountWrap.Account account) {
        // Every request asks for COMMON_PAGE_SIZE rows, the same size ReplyActivity compares
        // against to find the last page. The callback is given liveReplyList and a fresh
        // ReplyListWrap.
        webService.queryReplyMe(pageIndex, Constant.COMMON_PAGE_SIZE, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveReplyList, new ReplyListWrap()));
    }

}
