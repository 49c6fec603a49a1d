/*
 * Static helpers that build WeChat OpenSDK requests for login, payment and sharing, and send each
 * one through a new IWXAPI bound to APP_ID. Login and share tag their request with the current
 * millisecond time and keep that tag in a shared static field. The factory methods build the media
 * objects that share wraps in a message, and WXOrderInfo carries the fields that pay copies into a
 * PayReq.
 */
package com.lorvolia.xueyuan.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXWrapper {
	static final String APP_ID = "YOUR_WX_APP_ID";
	/**
	 * The state of the latest login request, overwritten on each login call and null before the
	 * first one.
	 */
	static String lastAuthReqState = null;
	/**
	 * The transaction of the latest share request, overwritten on each share call and null before
	 * the first one.
	 */
	static String lastMsgReqTransaction = null;

	public static void registerAPP2WX(Context context) {
		// A new API object is created on every call and none is cached.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		msgApi.registerApp(null);
	}

	/**
	 * Returns sendReq's result; the state is stored before the request is sent.
	 */
	public static boolean login(Context context) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// For example, a time of 1234 ms gives "lorvolia_driver_state: 1234".
		req.state = "lorvolia_driver_state: " + System.currentTimeMillis();
		lastAuthReqState = req.state;
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		return msgApi.sendReq(req);
	}

	public static void pay(Context context, WXOrderInfo orderInfo) {
		PayReq payOrder = new PayReq();
		payOrder.appId = orderInfo.appId;
		payOrder.partnerId = orderInfo.partnerId;
		payOrder.prepayId = orderInfo.prepayId;
		payOrder.packageValue = orderInfo.packageValue;
		payOrder.nonceStr = orderInfo.nonceStr;
		payOrder.timeStamp = orderInfo.timeStamp;
		payOrder.sign = orderInfo.sign;
		// The order ID goes in extData, since PayReq has no separate order field.
		payOrder.extData = orderInfo.orderId;
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		msgApi.sendReq(payOrder);
	}

	/**
	 * scene takes one of the SHARE_ constants, and title, desc and thumbData are set on the
	 * message that wraps mediaObject.
	 */
	public static boolean share(Context context, WXMediaMessage.IMediaObject mediaObject, String title, String desc, byte[] thumbData, int scene) {
		WXMediaMessage msg = new WXMediaMessage(mediaObject);
		msg.title = title;
		msg.description = desc;
		msg.thumbData = thumbData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		req.transaction = "lorvolia_driver_transaction: " + System.currentTimeMillis();
		lastMsgReqTransaction = req.transaction;
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		return msgApi.sendReq(req);
	}

	public static WXWebpageObject newWXWebpageObject(String webpageUrl) {
		return new WXWebpageObject(webpageUrl);
	}

	public static WXImageObject newWXImageObject(byte[] imgData) {
		return new WXImageObject(imgData);
	}

	/**
	 * Sets only imagePath, so the image is named by a file path instead of raw bytes.
	 */
	public static WXImageObject newWXImageObject(String imagePath) {
		WXImageObject obj = new WXImageObject();
		obj.imagePath = imagePath;
		return obj;
	}

	public static WXImageObject newWXImageObject(Bitmap bitmap) {
		return new WXImageObject(bitmap);
	}

	/**
	 * These values are passed as req.scene in share.
	 */
	public static final int SHARE_SESSION = 0;
	public static final int SHARE_TIMELINE = 1;
	public static final int SHARE_FAVORITE = 2;
	public static final int SHARE_SPECIFIED = 3;

	/**
	 * appId defaults to APP_ID and packageValue to "Sign=WXPay", and pay copies every field into
	 * the request as it is.
	 */
	public static class WXOrderInfo {
		public String appId = APP_ID;
		public String partnerId = "YOUR_WX_PARTNER_ID";
		public String prepayId = "XXX";
		public String packageValue = "Sign=WXPay";
		public String nonceStr = "XXX";
		public String timeStamp = "XXX";
		public String sign = "XXX";
		/**
		 * It stays null unless set, and pay sends it as extData.
		 */
		public String orderId = null;
	}
}
