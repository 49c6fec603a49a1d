/*
 * Stand-in for the Alipay SDK's AuthTask. The real SDK is the client of Alipay's sign-in service
 * (app or web page), which this project cannot reach. authV2 answers at once as a successful
 * authorisation would: resultStatus "9000" and a result string with result_code=200 and a fresh
 * auth_code, the "&"-joined key=value form AliUtil.AuthResult parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
	public AuthTask(Activity activity) {
	}

	public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
		String authCode = UUID.randomUUID().toString().replace("-", "");
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "9000");
		result.put("memo", "处理成功");
		result.put("result", "success=true&result_code=200&auth_code=" + authCode);
		return result;
	}
}
