/*
 * Stand-in for the WeChat OpenSDK's IWXAPI (the real SDK is the client of WeChat's sign-in,
 * billing and sharing service and needs the WeChat app). Only the calls the app makes.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
