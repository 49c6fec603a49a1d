/*
 * Stand-in for the Alipay SDK's PayTask. The real SDK is the client of Alipay's billing service,
 * which this project cannot reach. payV2 never pays: it answers as a payment the user cancelled
 * (resultStatus "6001", empty result), which AliUtil.PayResult reads as not paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("memo", "用户中途取消");
		result.put("result", "");
		return result;
	}
}
