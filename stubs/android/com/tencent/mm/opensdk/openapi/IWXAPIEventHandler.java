/*
 * Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (the real SDK needs the WeChat app): what
 * the app's wxapi entry activities implement to receive WeChat's answers.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
