/*
 * Fetches one page of praise records for an account and posts the reply into livePraiseList, which
 * PraiseActivity observes.
 */
package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

public class PraiseViewModel extends BaseViewModel {
    MutableLiveData<PraiseListWrap> livePraiseList;

    public PraiseViewModel(@NonNull Application application) {
        super(application);
        livePraiseList = new MutableLiveData<>();
    }

    /**
     * Every page uses Constant.COMMON_PAGE_SIZE, the same size the activity compares against to
     * detect the last page; each reply replaces the LiveData value.
     */
    void queryPraiseMe(int pageIndex, AccountWrap.Account account) {
        webService.queryPraiseMe(pageIndex, Constant.COMMON_PAGE_SIZE, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(livePraiseList, new PraiseListWrap()));
    }
}
