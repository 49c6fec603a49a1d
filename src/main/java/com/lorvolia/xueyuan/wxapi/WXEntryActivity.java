package com.lorvolia.xueyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorvolia.xueyuan.login.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享的回调页面. WeChat opens it with the response in the intent; it passes a login
 * code on to LoginActivity, tells the share result with a toast, and finishes at once. It is a
 * plain Activity because the manifest gives it a translucent framework theme.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXWrapper.APP_ID, true);
		handleWXIntent(getIntent());
	}

	/**
	 * singleTask: a response that arrives while this page is still open comes here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleWXIntent(intent);
	}

	private void handleWXIntent(Intent intent) {
		// An intent without a response has nothing to deliver.
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				onAuthResp((SendAuth.Resp) resp);
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				onShareResp(resp);
				break;
			default:
				break;
		}
		finish();
	}

	/**
	 * Only the answer to the latest login request counts: its state must equal
	 * WXWrapper.lastAuthReqState. The state is cleared once used, so the same answer cannot log in
	 * twice. A denied or cancelled login leaves LoginActivity as it is.
	 */
	private void onAuthResp(SendAuth.Resp resp) {
		if (resp.errCode != BaseResp.ErrCode.ERR_OK || resp.state == null
				|| !resp.state.equals(WXWrapper.lastAuthReqState)) {
			return;
		}
		WXWrapper.lastAuthReqState = null;
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(LoginActivity.EXTRA_WX_CODE, resp.code);
		// Brings the waiting LoginActivity back to the top, where onNewIntent takes the code. If
		// it is gone, a new one takes the code in onCreate.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Tells the result of the latest share only; an older transaction is ignored.
	 */
	private void onShareResp(BaseResp resp) {
		if (resp.transaction == null || !resp.transaction.equals(WXWrapper.lastMsgReqTransaction)) {
			return;
		}
		String text;
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				text = "分享成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				text = "分享已取消";
				break;
			default:
				text = "分享失败";
				break;
		}
		// The application context keeps the toast on screen after this page finishes.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
