/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory. The real SDK is the client of WeChat's sign-in,
 * billing and sharing service and needs the WeChat app, which this project cannot have. The
 * IWXAPI made here plays that app's part: sendReq answers at once by starting the app's
 * <package>.wxapi entry activity with the response in the intent's extras, as WeChat does, and
 * handleIntent reads it back for the activity's IWXAPIEventHandler.
 *   auth  (SendAuth.Req)        -> WXEntryActivity, ERR_OK, a fresh code and the request's state
 *   pay   (PayReq)              -> WXPayEntryActivity, ERR_USER_CANCEL: never paid
 *   share (SendMessageToWX.Req) -> WXEntryActivity, ERR_OK
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI(context);
	}

	private static class StandInWXAPI implements IWXAPI {
		private final Context context;

		StandInWXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			BaseResp resp;
			String entry;
			if (req instanceof SendAuth.Req) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.errCode = BaseResp.ErrCode.ERR_OK;
				authResp.code = UUID.randomUUID().toString().replace("-", "");
				authResp.state = ((SendAuth.Req) req).state;
				resp = authResp;
				entry = ".wxapi.WXEntryActivity";
			} else if (req instanceof PayReq) {
				PayResp payResp = new PayResp();
				payResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				payResp.prepayId = ((PayReq) req).prepayId;
				payResp.extData = ((PayReq) req).extData;
				resp = payResp;
				entry = ".wxapi.WXPayEntryActivity";
			} else if (req instanceof SendMessageToWX.Req) {
				resp = new SendMessageToWX.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				entry = ".wxapi.WXEntryActivity";
			} else {
				return false;
			}
			resp.transaction = req.transaction;
			resp.openId = req.openId;

			Bundle extras = new Bundle();
			resp.toBundle(extras);
			String pkg = context.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + entry).putExtras(extras);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || !extras.containsKey("_wxapi_command_type")) {
				return false;
			}
			BaseResp resp;
			switch (extras.getInt("_wxapi_command_type")) {
				case ConstantsAPI.COMMAND_SENDAUTH:
					resp = new SendAuth.Resp();
					break;
				case ConstantsAPI.COMMAND_PAY_BY_WX:
					resp = new PayResp();
					break;
				case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
					resp = new SendMessageToWX.Resp();
					break;
				default:
					return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}
	}
}
