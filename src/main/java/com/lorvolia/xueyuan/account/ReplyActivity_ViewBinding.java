/*
 * Connects ReplyActivity to its layout. Four view fields are looked up by id and type in the given
 * root, and clicks on the back button go through a debouncing listener to target.onClick. unbind
 * clears the fields and the listener, and it may run only once.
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

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  private View view2131230934;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
    target.replyRV = Utils.findRequiredViewAsType(source, R.id.rv_praise_reply, "field 'replyRV'", RecyclerView.class);
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    // The back button has no field in the activity and is only clicked. The reference is kept so
    // that unbind can detach its listener.
    view2131230934 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230934.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.refreshLayout = null;
    target.replyRV = null;
    target.noResultTV = null;

    // Removing the listener as well as clearing the fields keeps the view from holding the
    // activity through this listener object.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
