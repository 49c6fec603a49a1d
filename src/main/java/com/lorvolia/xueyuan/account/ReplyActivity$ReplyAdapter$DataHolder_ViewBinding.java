/*
 * Binds the five views of one reply row to the matching fields of a reply-list view holder. Each
 * view is found by id in the row view and checked for type, and unbind later clears those fields
 * again.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ReplyActivity$ReplyAdapter$DataHolder_ViewBinding implements Unbinder {
  private ReplyActivity.ReplyAdapter.DataHolder target;

  @UiThread
  public ReplyActivity$ReplyAdapter$DataHolder_ViewBinding(ReplyActivity.ReplyAdapter.DataHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type. The quoted text names the field in that error message.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity.ReplyAdapter.DataHolder target = this.target;
    // The first unbind sets target to null, so a second call on the same binding reaches this
    // throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.contentTV = null;
  }
}
