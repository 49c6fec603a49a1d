/*
 * Fills each view field of a reply row's holder with the child of the row view that has the
 * matching id, and sets them back to null on unbind. ButterKnife's findRequiredViewAsType fails at
 * once if an id is missing or the view has another type, so the row layout must hold all six ids.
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

public class PostDetailActivity$PostDetailAdapter$DataHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private PostDetailActivity.PostDetailAdapter.DataHolder target;

  @UiThread
  public PostDetailActivity$PostDetailAdapter$DataHolder_ViewBinding(
      PostDetailActivity.PostDetailAdapter.DataHolder target, View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity.PostDetailAdapter.DataHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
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
