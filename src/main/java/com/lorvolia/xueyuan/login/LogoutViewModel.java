/*
 * Sends the logout request for an account, keyed by its identityAccount and sessionId, with the
 * outcome routed to liveLogout; LoginViewModel extends this class.
 */
package com.lorvolia.xueyuan.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;

public class LogoutViewModel extends BaseViewModel {
	public MutableLiveData<StringEntity> liveLogout = new MutableLiveData<>();

	public LogoutViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * account must be non-null, because its fields are read before the call is enqueued.
	 */
	public void logout(AccountWrap.Account account) {
		webService.logout(account.identityAccount, account.sessionId)
				.enqueue(new WebCallback<>(liveLogout, new StringEntity()));
	}

}
