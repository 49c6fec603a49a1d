/*
 * Holds the sign-in requests on top of the logout model. Each method enqueues a webService call
 * with a WebCallback bound to a LiveData that observers watch.
 */
package com.lorvolia.xueyuan.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.entity.StringEntity;

public class LoginViewModel extends LogoutViewModel {
	MutableLiveData<StringEntity> liveAliSign = new MutableLiveData<>();
	/**
	 * Both aliLogin and wxLogin report here, so an observer cannot tell from this field alone
	 * which path produced the account.
	 */
	MutableLiveData<AccountWrap> liveLoginAccount = new MutableLiveData<>();

	public LoginViewModel(@NonNull Application application) {
		super(application);
	}

	void aliSign() {
		webService.aliSign().enqueue(new WebCallback<>(liveAliSign, new StringEntity()));
	}

	void aliLogin(String authCode) {
		webService.aliLogin(authCode)
				.enqueue(new WebCallback<>(liveLoginAccount, new AccountWrap()));
	}

	void wxLogin(String code) {
		webService.wxLogin(code).enqueue(new WebCallback<>(liveLoginAccount, new AccountWrap()));
	}

}
