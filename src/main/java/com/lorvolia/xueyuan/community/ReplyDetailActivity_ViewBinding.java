/*
 * Looks up the reply screen's views under a given root view, stores them into the activity's
 * fields, and routes taps on cancel, submit, back and the reply hint to the activity's single
 * onClick(View), which tells them apart by id. The constructor must run after the activity's
 * layout is set, because each lookup throws IllegalStateException when an id is missing or has the
 * wrong type. unbind() undoes both steps: it clears the stored fields and detaches the four
 * listeners, and it can only be called once.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the activity; set to null on unbinding, which marks this binding as
   * spent.
   */
  private ReplyDetailActivity target;

  /**
   * The four click views are held only so unbind() can detach their listeners later.
   */
  private View cancelClickView;

  private View submitClickView;

  private View backClickView;

  private View replyHintClickView;

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
    // Searches from the window's decor view, which contains every view added by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDetailActivity_ViewBinding(final ReplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception message when the lookup fails.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
    target.replyDetailRV = Utils.findRequiredViewAsType(source, R.id.rv_reply_detail, "field 'replyDetailRV'", RecyclerView.class);
    target.replyLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_reply1, "field 'replyLayout1'", RelativeLayout.class);
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
    target.replyLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_reply2, "field 'replyLayout2'", RelativeLayout.class);
    // Cancel is both stored as a field and given a listener, so one untyped lookup serves both and
    // is then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'onClick'");
    target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next message,
    // so a quick double tap calls onClick once; p0 is the tapped view, which lets onClick switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTV' and method 'onClick'");
    target.submitTV = Utils.castView(view, R.id.tv_submit, "field 'submitTV'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.replyET = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'replyET'", EditText.class);
    // The back arrow and reply hint have no field in the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_hint, "method 'onClick'");
    replyHintClickView = view;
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
    ReplyDetailActivity target = this.target;
    // A second call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.refreshLayout = null;
    target.replyDetailRV = null;
    target.replyLayout1 = null;
    target.replyTV = null;
    target.replyLayout2 = null;
    target.cancelTV = null;
    target.submitTV = null;
    target.replyET = null;

    // Removing each listener releases the anonymous class, which still references the activity
    // through the captured target.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    replyHintClickView.setOnClickListener(null);
    replyHintClickView = null;
  }
}
