/*
 * Stand-in for the WeChat OpenSDK's BaseReq (the real SDK needs the WeChat app and its service).
 * A request the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public String transaction;
	public String openId;

	public abstract int getType();
}
