/*
 * Binds MessageActivity's views: the title and both dot views go straight into the activity's
 * fields, and the back button and both entry layouts get debounced click listeners forwarding to
 * the activity's onClick, which switches on the view id. The one-argument constructor binds
 * against the activity's window decor view, so it must run after setContentView. unbind clears the
 * fields, detaches the three listeners and throws if called twice.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View backView;
  private View praiseLayoutView;
  private View replyLayoutView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view works as the lookup root because a search by id covers the whole tree beneath
    // it, including the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The dots are plain Views, so unlike the title no type check or cast is needed.
    target.praiseDotV = Utils.findRequiredView(source, R.id.v_dot_praise, "field 'praiseDotV'");
    target.replyDotV = Utils.findRequiredView(source, R.id.v_dot_reply, "field 'replyDotV'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_praise, "method 'onClick'");
    praiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reply, "method 'onClick'");
    replyLayoutView = view;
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.praiseDotV = null;
    target.replyDotV = null;

    // Listeners are detached through the views saved at bind time, since the activity's own fields
    // were just set to null.
    backView.setOnClickListener(null);
    backView = null;
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    replyLayoutView.setOnClickListener(null);
    replyLayoutView = null;
  }
}
