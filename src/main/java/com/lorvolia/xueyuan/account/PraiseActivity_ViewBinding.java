/*
 * Connects PraiseActivity's four view fields and its back-button click handler to the activity's
 * layout, and undoes both on unbind.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;

public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  private View view7f0800d6;

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(final PraiseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
    target.praiseRV = Utils.findRequiredViewAsType(source, R.id.rv_praise_reply, "field 'praiseRV'", RecyclerView.class);
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    // The back view is kept in view7f0800d6 so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick only once.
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
    PraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.refreshLayout = null;
    target.praiseRV = null;
    target.noResultTV = null;

    // Clearing the listener drops the anonymous class's hold on target, so the view no longer
    // reaches the activity.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
  }
}
