/*
 * Fills a praise row holder's four view fields from the row's view tree when the holder binds
 * itself, and clears them again on unbind.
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

public class PraiseActivity$PraiseAdapter$DataHolder_ViewBinding implements Unbinder {
  private PraiseActivity.PraiseAdapter.DataHolder target;

  @UiThread
  public PraiseActivity$PraiseAdapter$DataHolder_ViewBinding(
      PraiseActivity.PraiseAdapter.DataHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text if the id is missing
    // from the row layout or is not of the given view class.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseActivity.PraiseAdapter.DataHolder target = this.target;
    // A second unbind call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
  }
}
