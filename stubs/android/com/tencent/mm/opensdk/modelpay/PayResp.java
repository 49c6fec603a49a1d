/*
 * Stand-in for the WeChat OpenSDK's PayResp (the real SDK is the client of WeChat's billing
 * service and needs the WeChat app): the answer WXPayEntryActivity receives. The stand-in "WeChat"
 * always answers ERR_USER_CANCEL (not paid); extData is the request's, which carries the order id.
 */
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public String prepayId;
	public String returnKey;
	public String extData;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}

	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		bundle.putString("_wxapi_payresp_prepayid", prepayId);
		bundle.putString("_wxapi_payresp_returnkey", returnKey);
		bundle.putString("_wxapi_payresp_extdata", extData);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		prepayId = bundle.getString("_wxapi_payresp_prepayid");
		returnKey = bundle.getString("_wxapi_payresp_returnkey");
		extData = bundle.getString("_wxapi_payresp_extdata");
	}
}
