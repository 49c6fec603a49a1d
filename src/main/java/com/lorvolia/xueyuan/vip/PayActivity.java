/*
 * Runs the VIP payment screen for one subject. The pay button creates an order through
 * PayViewModel, and the returned order string goes to the chosen channel. A reported payment
 * success starts an order-status query; if the query succeeds, the stored account is updated and
 * ACTION_VIP_UPDATED is broadcast. mPaying guards the whole round trip: it is set on a pay click
 * and cleared when the order, payment or status step fails, or when a status answer arrives. WX
 * results arrive as intents carrying EXTRA_FROM_WXPAY, while the Ali channel runs PayTask in
 * executeAsync and continues in its callback.
 */
package com.lorvolia.xueyuan.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.AgentInfo;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.util.AliUtil;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

import java.util.Map;

public class PayActivity extends BaseActivity {
	public static final String EXTRA_ORDER_ID = "order_id";
	public static final String EXTRA_DISCOUNT = "pay_discount";
	public static final String EXTRA_PRICE = "pay_price";
	public static final String EXTRA_FROM_WXPAY = "from_wxpay";
	public static final String EXTRA_WXPAY_OK = "wxpay_ok";

	@BindView(R.id.tv_title)
	TextView titleTV;
	@BindView(R.id.iv_wx) ImageView wxIV;
	@BindView(R.id.iv_zfb) ImageView zfbIV;
	@BindView(R.id.btn_pay) Button payBtn;

	private static final int PAYING_NONE = 0;
	private static final int PAYING_WX = 1;
	private static final int PAYING_ALI = 2;
	/**
	 * Holds one of the PAYING_ values; anything but PAYING_NONE rejects another pay click and
	 * selects the branch in thirdPartyPay.
	 */
	private int mPaying;

	private int mSubject;
	/**
	 * Amounts are divided by 100 for display, so a price of 1990 is shown as 19.9.
	 */
	private int price;
	private int discount;
	private String agentNO;
	/**
	 * Order id being queried; each retry in onGeneralFail reuses it.
	 */
	private String tempOrderId;

	private PayViewModel viewModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		ButterKnife.bind(this);
		titleTV.setText("支付");

		Intent intent = getIntent();
		// Keyed by the literal "subject", matching getParamIntent.
		mSubject = intent.getIntExtra("subject", 0);
		price = intent.getIntExtra(EXTRA_PRICE, 0);
		discount = intent.getIntExtra(EXTRA_DISCOUNT, 0);

		// Preselects the channel matching how the user signed in; any other identityType leaves
		// both unselected until the user taps one.
		AccountWrap.Account account = ((App)getApplication()).account;
		if("Wx".equals(account.identityType)) {
			wxIV.setSelected(true);
			zfbIV.setSelected(false);
		}else if("Ali".equals(account.identityType)) {
			wxIV.setSelected(false);
			zfbIV.setSelected(true);
		}
		AgentInfo agentInfo = FileUtil.loadAgentInfo(this);
		// The discount applies only when agent info is stored and getAgentNo returns non-null for
		// this subject.
		agentNO = agentInfo == null ? null : agentInfo.getAgentNo(mSubject);
		// With price 2000 and discount 500, the button shows 15.0 when there is an agent number
		// and 20.0 without one.
		payBtn.setText(getString(R.string.pay_vip_now, agentNO == null ? price / 100f : (price - discount) / 100f));

		viewModel = ViewModelProviders.of(this).get(PayViewModel.class);
		observeLiveData();
		continueWxPayIfOK(getIntent());
	}

	private void observeLiveData() {
		viewModel.liveOrderInfo.observe(this, new BaseObserver<StringEntity>(this) {
			@Override
			protected void onSuccess(StringEntity bo) {
				// bo.bo is the order string; the progress dialog stays up through the third-party
				// payment.
				thirdPartyPay(bo.bo);
			}

			@Override
			protected void onGeneralFail(StringEntity bo) {
				dismissProgressDialog();
				mPaying = PAYING_NONE;
			}
		});
		viewModel.liveOrderStatus.observe(this, new BaseObserver<OrderStatusWrap>(this) {
			@Override
			protected void onSuccess(OrderStatusWrap bo) {
				// Any status answer ends the attempt, whether or not the status is success.
				dismissProgressDialog();
				mPaying = PAYING_NONE;
				tempOrderId = null;
				if(bo.bo != null && "success".equals(bo.bo.status)) {
					AccountWrap.Account account = ((App)getApplication()).account;
					// Copies only vip and vipData into the in-memory account and stores it; the
					// broadcast then makes VipFragment rebuild its pages.
					account.vip = bo.bo.userVo.vip;
					account.vipData = bo.bo.userVo.vipData;
					FileUtil.storeLoginAccount(PayActivity.this, account);
					LocalBroadcastManager.getInstance(PayActivity.this).sendBroadcast(new Intent("com.lorvolia.xueyuan.ACTION_VIP_UPDATED"));
					showToast("支付成功", Toast.LENGTH_SHORT);
					finish();
				}else {
					showToast("支付失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onGeneralFail(OrderStatusWrap bo) {
				// An expired login (0001) has dropped the account and opened the login screen: there
				// is no session left to query with, so the page resets (the next start refreshes VIP).
				if(((App)getApplication()).account == null) {
					dismissProgressDialog();
					mPaying = PAYING_NONE;
					return;
				}
				// Queries again one second after each other failed attempt, for as long as failures
				// continue. mPaying stays set meanwhile, so the pay button stays blocked.
				payBtn.postDelayed(()->{
					viewModel.queryOrderStatus(tempOrderId, ((App)getApplication()).account);
				}, 1000);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		continueWxPayIfOK(intent);
	}

	private void continueWxPayIfOK(Intent intent) {
		// Intents without EXTRA_FROM_WXPAY, such as a normal launch, pass through untouched.
		if(intent.getBooleanExtra(EXTRA_FROM_WXPAY, false)) {
			boolean payOK = intent.getBooleanExtra(EXTRA_WXPAY_OK, false);
			String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
			if(payOK) {
				// Saved so a failed status query can retry with the same id.
				tempOrderId = orderId;
				viewModel.queryOrderStatus(orderId, ((App)getApplication()).account);
			}else {
				dismissProgressDialog();
				mPaying = PAYING_NONE;
			}
		}
	}

	@OnClick({R.id.iv_back, R.id.btn_pay, R.id.layout_wx, R.id.layout_zfb})
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.layout_wx:
				wxIV.setSelected(true);
				zfbIV.setSelected(false);
				break;
			case R.id.layout_zfb:
				wxIV.setSelected(false);
				zfbIV.setSelected(true);
				break;
			case R.id.btn_pay:
			{
				if(!checkLogin()) return;
				if(mPaying != PAYING_NONE) {
					showToast("请勿重复支付", Toast.LENGTH_SHORT);
					return;
				}else {
					// mPaying is set before the request, so a second tap while the order is
					// pending gets the duplicate-payment toast.
					if(wxIV.isSelected()) {
						mPaying = PAYING_WX;
					}else if(zfbIV.isSelected()) {
						mPaying = PAYING_ALI;
					}else {
						showToast("请选择支付方式", Toast.LENGTH_SHORT);
						return;
					}

					showProgressDialog();
					OrderParam orderParam = new OrderParam();
					orderParam.category = AccountWrap.VipData.getCategoryList(mSubject);
					// Uses the same rule as the button label, so the amount sent equals the amount
					// shown.
					orderParam.money = (agentNO == null ? price : (price - discount));
					orderParam.payWay = (mPaying == PAYING_WX ? OrderParam.PAY_WAY_WX : OrderParam.PAY_WAY_ALI);
					orderParam.agentNo = agentNO;
					viewModel.createOrder(orderParam, ((App)getApplication()).account);
				}
				break;
			}
		}
	}

	private void thirdPartyPay(String orderInfo) {
		if(mPaying == PAYING_WX) {
			Gson gson = new Gson();
			// The WX channel parses the order string as JSON into WXOrderInfo; the Ali channel
			// passes the string to PayTask unchanged.
			WXWrapper.WXOrderInfo wxOrderInfo = gson.fromJson(orderInfo, WXWrapper.WXOrderInfo.class);
			WXWrapper.pay(this, wxOrderInfo);
		}else {
			// payV2 waits for the payment to finish, so it runs in executeAsync's first lambda;
			// the second lambda receives what getPayResult returns.
			AsyncUtil.executeAsync(()-> {
				PayTask payTask = new PayTask(PayActivity.this);
				Map<String, String> resultMap = payTask.payV2(orderInfo, true);
				return AliUtil.getPayResult(resultMap);
			}, pr-> {
				boolean payOK = pr.isPaySuccess();
				String orderId = pr.getOrderId();
				if(payOK) {
					tempOrderId = orderId;
					viewModel.queryOrderStatus(orderId, ((App) getApplication()).account);
				}else {
					dismissProgressDialog();
					mPaying = PAYING_NONE;
				}
			});
		}
	}

	/**
	 * Supplies the extras onCreate reads; a missing extra reads back as 0.
	 */
	public static Intent getParamIntent(Context context, int subject, int price, int discount) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("subject", subject);
		intent.putExtra(EXTRA_PRICE, price);
		intent.putExtra(EXTRA_DISCOUNT, discount);
		return intent;
	}
}
