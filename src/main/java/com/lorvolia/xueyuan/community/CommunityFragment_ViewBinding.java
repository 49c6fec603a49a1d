/*
 * Wires the feed fragment's four view fields and sends clicks on the close, back-to-top and
 * new-post views to its single onClick, which tells them apart by view id. Unbind nulls the fields
 * and detaches the three listeners. A second unbind throws.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
	private CommunityFragment target;

	/**
	 * The clickable views are kept so that unbind can remove their listeners.
	 */
	private View closeIcon;
	private View backTop;
	private View newPost;

	@UiThread
	public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
		this.target = target;

		target.warnTV = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'warnTV'", TextView.class);
		// The view is looked up once, cast for the field and then kept for its listener; the
		// message names both uses if the id is missing.
		closeIcon = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIV' and method 'onClick'");
		target.closeIV = Utils.castView(closeIcon, R.id.iv_close, "field 'closeIV'", ImageView.class);
		// ButterKnife's debouncing listener ignores quick repeat clicks before passing a click on
		// to the fragment.
		closeIcon.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
		target.communityRV = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'communityRV'", RecyclerView.class);

		// The back-to-top and new-post views have no fields; they are looked up only to attach
		// click handling.
		backTop = Utils.findRequiredView(source, R.id.iv_back_top, "method 'onClick'");
		backTop.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		newPost = Utils.findRequiredView(source, R.id.iv_new_post, "method 'onClick'");
		newPost.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CommunityFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.warnTV = null;
		target.closeIV = null;
		target.refreshLayout = null;
		target.communityRV = null;

		// Removing the listeners means these views no longer hold the fragment after unbind.
		closeIcon.setOnClickListener(null);
		closeIcon = null;
		backTop.setOnClickListener(null);
		backTop = null;
		newPost.setOnClickListener(null);
		newPost = null;
	}
}
