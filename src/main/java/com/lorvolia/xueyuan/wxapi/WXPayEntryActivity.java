package com.lorvolia.xueyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvolia.xueyuan.vip.PayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调页面. WeChat opens it with the payment response; it hands the outcome and the order
 * id (PayResp.extData, set by WXWrapper.pay) to PayActivity and finishes at once. PayActivity asks
 * the server for the order status only when WeChat reports the payment done.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXWrapper.APP_ID, true);
		handleWXIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleWXIntent(intent);
	}

	private void handleWXIntent(Intent intent) {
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
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra(PayActivity.EXTRA_FROM_WXPAY, true);
			intent.putExtra(PayActivity.EXTRA_WXPAY_OK, resp.errCode == BaseResp.ErrCode.ERR_OK);
			intent.putExtra(PayActivity.EXTRA_ORDER_ID, ((PayResp) resp).extData);
			// Brings the waiting PayActivity back to the top, where onNewIntent takes the result.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}
}
