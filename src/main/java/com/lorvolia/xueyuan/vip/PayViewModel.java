/*
 * Wraps the two web calls of a payment: createOrder feeds liveOrderInfo and queryOrderStatus feeds
 * liveOrderStatus, and PayActivity observes both and chains them. Each request carries the
 * account's identityAccount and sessionId, so account must be non-null.
 */
package com.lorvolia.xueyuan.vip;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.login.AccountWrap;

public class PayViewModel extends BaseViewModel {
	MutableLiveData<StringEntity> liveOrderInfo = new MutableLiveData<>();
	/**
	 * A status query may be enqueued several times for one order, and each result arrives on this
	 * field.
	 */
	MutableLiveData<OrderStatusWrap> liveOrderStatus = new MutableLiveData<>();

	public PayViewModel(@NonNull Application application) {
		super(application);
	}

	void createOrder(OrderParam orderParam, AccountWrap.Account account) {
		webService.createOrder(orderParam, account.identityAccount, account.sessionId)
				.enqueue(new WebCallback<>(liveOrderInfo, new StringEntity()));
	}

	void queryOrderStatus(String orderId, AccountWrap.Account account) {
		webService.queryOrderStatus(orderId, account.identityAccount, account.sessionId)
				.enqueue(new WebCallback<>(liveOrderStatus, new OrderStatusWrap()));
	}

}
