/*
 * Binds the six view fields of the ranking header holder to views found by id in its root, and
 * nulls them on unbind so the holder no longer refers to those views. The header and row layouts
 * use the same ids, but each lookup searches only the holder's own view.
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

public class RankFragment$RankAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RankFragment.RankAdapter.HeaderHolder target;

  @UiThread
  public RankFragment$RankAdapter$HeaderHolder_ViewBinding(RankFragment.RankAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view throws here at construction, with the quoted field name in
    // the message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.rankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rankTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment.RankAdapter.HeaderHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.vipIV = null;
    target.nameTV = null;
    target.rankTV = null;
    target.scoreTV = null;
    target.timeTV = null;
  }
}
