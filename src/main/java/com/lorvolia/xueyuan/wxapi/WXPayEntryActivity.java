package com.lorvolia.xueyuan.wxapi;

import android.content.Intent;

import com.lorvolia.xueyuan.vip.PayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 微信支付的回调页面. WeChat opens it with the payment response; it hands the outcome and the order
 * id (PayResp.extData, set by WXWrapper.pay) to PayActivity and finishes at once. PayActivity asks
 * the server for the order status only when WeChat reports the payment done. Taking the intent is
 * WXEntryActivity's; only the response differs.
 */
public class WXPayEntryActivity extends WXEntryActivity {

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
