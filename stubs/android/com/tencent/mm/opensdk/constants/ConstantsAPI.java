/*
 * Stand-in for the WeChat OpenSDK's ConstantsAPI. The real SDK is the client of WeChat's
 * sign-in, billing and sharing service and needs the WeChat app, which this project cannot have;
 * only the command types the app's wxapi activities compare with are kept.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
