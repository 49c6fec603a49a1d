/*
 * Fills the header holder of the reply detail list from its view. The constructor finds the
 * avatar, badge, name, time, content and reply count views by id and stores each in the holder,
 * throwing with the field's name if a view is missing. unbind nulls the holder reference and every
 * field, and throws if called a second time.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ReplyDetailActivity$ReplyDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ReplyDetailActivity.ReplyDetailAdapter.HeaderHolder target;

  @UiThread
  public ReplyDetailActivity$ReplyDetailAdapter$HeaderHolder_ViewBinding(ReplyDetailActivity.ReplyDetailAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    // Of the two reply detail holders, only the header has replyTV, where the adapter writes the
    // reply count.
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailActivity.ReplyDetailAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.contentTV = null;
    target.replyTV = null;
  }
}
