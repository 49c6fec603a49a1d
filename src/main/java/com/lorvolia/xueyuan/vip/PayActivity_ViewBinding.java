/*
 * Binds PayActivity's views and click handlers. The constructor looks up each required view by id,
 * stores it in the activity's fields and routes clicks on four views to onClick. unbind reverses
 * each step. The view fields keep the clicked views so their listeners can be removed later.
 */
package com.lorvolia.xueyuan.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class PayActivity_ViewBinding implements Unbinder {
	private PayActivity target;

	private View view2131230803;
	private View view2131230934;
	private View view2131231024;
	private View view2131231025;

	@UiThread
	public PayActivity_ViewBinding(PayActivity target) {
		// With no separate root view given, lookups search the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayActivity_ViewBinding(final PayActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws when the id is absent from the layout, naming the field in
		// its message.
		target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
		target.wxIV = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'wxIV'", ImageView.class);
		target.zfbIV = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'zfbIV'", ImageView.class);
		// btn_pay is both a field and a click target, so it is found once and then cast to Button.
		view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'onClick'");
		target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
		view2131230803 = view;
		// Clicks are debounced before reaching onClick, which adds to mPaying's guard against
		// repeat orders.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		view2131230934 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onClick'");
		view2131231024 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_zfb, "method 'onClick'");
		view2131231025 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PayActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls the view fields, so the activity keeps no views after unbinding.
		target.titleTV = null;
		target.wxIV = null;
		target.zfbIV = null;
		target.payBtn = null;

		// Removes each listener, since the listener holds the target activity and would keep it
		// reachable from the view.
		view2131230803.setOnClickListener(null);
		view2131230803 = null;
		view2131230934.setOnClickListener(null);
		view2131230934 = null;
		view2131231024.setOnClickListener(null);
		view2131231024 = null;
		view2131231025.setOnClickListener(null);
		view2131231025 = null;
	}
}
