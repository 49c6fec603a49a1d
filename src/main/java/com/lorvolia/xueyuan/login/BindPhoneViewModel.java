/*
 * Sends the SMS code request and the phone-bind request for BindPhoneActivity, and publishes each
 * reply on its own LiveData, which the activity observes.
 */
package com.lorvolia.xueyuan.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;

public class BindPhoneViewModel extends BaseViewModel {

    MutableLiveData<StringEntity> liveMessageCode = new MutableLiveData<>();
    MutableLiveData<StringEntity> liveBindPhone = new MutableLiveData<>();

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both requests identify the caller by the account's identityAccount and sessionId, so account
     * must be non-null; each call queues a fresh StringEntity for the reply.
     */
    void sendMessageCode(String telephone, AccountWrap.Account account) {
        webService.sendSms(telephone, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveMessageCode, new StringEntity()));
    }

    void bindPhone(UpdateInfoParam param, AccountWrap.Account account) {
        webService.updateInfo(param, account.identityAccount, account.sessionId)
                .enqueue(new WebCallback<>(liveBindPhone, new StringEntity()));
    }
}
