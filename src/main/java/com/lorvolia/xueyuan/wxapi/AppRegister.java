/*
 * Each broadcast this receiver gets triggers WXWrapper to register the app's ID with WeChat.
 */
package com.lorvolia.xueyuan.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 注册APP到微信
 */

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		WXWrapper.registerAPP2WX(context);
	}
}
