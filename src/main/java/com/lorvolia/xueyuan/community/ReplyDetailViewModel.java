/*
 * Fetches one page of a reply's detail and posts a reply to a reply, each through the inherited
 * web service, and delivers each result into its own LiveData.
 */
package com.lorvolia.xueyuan.community;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

public class ReplyDetailViewModel extends BaseViewModel {
    MutableLiveData<ReplyWrap> liveReply = new MutableLiveData<>();
    MutableLiveData<ReplyWrap> liveReplyTo = new MutableLiveData<>();

    public ReplyDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks for the given page with Constant.COMMON_PAGE_SIZE items; each call enqueues a new
     * request with a fresh ReplyWrap.
     */
    void getReplyDetail(final String replyId, final int page) {
        webService.getReplyDetail(replyId, page, Constant.COMMON_PAGE_SIZE)
                .enqueue(new WebCallback<>(liveReply, new ReplyWrap()));
    }

    /**
     * account must be non-null, since its identity account and session id are read and sent with
     * the request; the outcome lands in liveReplyTo, so observers of liveReply do not see it.
     */
    void replyToReply(ReplyOrReportParam replyParam, AccountWrap.Account account) {
        webService.replyToReply(replyParam, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveReplyTo, new ReplyWrap()));
    }
}
