/*
 * Fills a reply row's holder from its item view. The constructor finds the avatar, badge, name,
 * time and content views by id and assigns them to the holder's fields, failing with an exception
 * that names the field if one is absent. unbind clears the holder reference and those fields, and
 * may run only once.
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

public class ReplyDetailActivity$ReplyDetailAdapter$DataHolder_ViewBinding implements Unbinder {
  private ReplyDetailActivity.ReplyDetailAdapter.DataHolder target;

  @UiThread
  public ReplyDetailActivity$ReplyDetailAdapter$DataHolder_ViewBinding(ReplyDetailActivity.ReplyDetailAdapter.DataHolder target, View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailActivity.ReplyDetailAdapter.DataHolder target = this.target;
    // Once cleared, target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.contentTV = null;
  }
}
