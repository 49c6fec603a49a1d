/*
 * Fills the six view fields of a rank-list row holder with views found by id under its item view,
 * and clears them again on unbind; unbind can succeed only once per binding.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class RankFragment$RankAdapter$DataHolder_ViewBinding implements Unbinder {
  private RankFragment.RankAdapter.DataHolder target;

  @UiThread
  public RankFragment$RankAdapter$DataHolder_ViewBinding(RankFragment.RankAdapter.DataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the stated
    // type, so the layout and these field types must stay in step; the quoted text names the field
    // in that error.
    target.rankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rankTV'", TextView.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment.RankAdapter.DataHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankTV = null;
    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.scoreTV = null;
  }
}
