/*
 * Binds VipFragment's ViewPager field from the inflated view and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.lorvolia.xueyuan.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class VipFragment_ViewBinding implements Unbinder {
	private VipFragment target;

	@UiThread
	public VipFragment_ViewBinding(VipFragment target, View source) {
		this.target = target;

		// The lookup throws if vp_vip is missing from the layout.
		target.vipVP = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'vipVP'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VipFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vipVP = null;
	}
}
