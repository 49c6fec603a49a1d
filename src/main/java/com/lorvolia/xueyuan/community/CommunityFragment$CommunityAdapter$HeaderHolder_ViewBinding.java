/*
 * Binds the ad pager and the dot-indicator row of the feed's header holder to views found by id in
 * the header layout, and nulls both on unbind, which throws if it is called a second time.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;

public class CommunityFragment$CommunityAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private CommunityFragment.CommunityAdapter.HeaderHolder target;

  @UiThread
  public CommunityFragment$CommunityAdapter$HeaderHolder_ViewBinding(
      CommunityFragment.CommunityAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Throws at once if the layout lacks either id, so a header holder is never left with a null
    // pager or indicator row.
    target.advLVP = Utils.findRequiredViewAsType(source, R.id.lvp_adv, "field 'advLVP'", LoopViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment.CommunityAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advLVP = null;
    target.indicatorLL = null;
  }
}
