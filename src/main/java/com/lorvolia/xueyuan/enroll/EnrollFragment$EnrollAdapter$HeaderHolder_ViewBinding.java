/*
 * Connects a header row holder to its six views: the ad pager, its dot strip, and the help area
 * with its count, text and image. The constructor fills those holder fields from the source view,
 * and unbind sets them back to null, after which the binding is spent.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;

public class EnrollFragment$EnrollAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private EnrollFragment.EnrollAdapter.HeaderHolder target;

  @UiThread
  public EnrollFragment$EnrollAdapter$HeaderHolder_ViewBinding(
      EnrollFragment.EnrollAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Each lookup fails and names the field if the id is absent or the view has another type.
    target.advLVP = Utils.findRequiredViewAsType(source, R.id.lvp_adv, "field 'advLVP'", LoopViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLL'", LinearLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.layout_help, "field 'helpLayout'", RelativeLayout.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTV'", TextView.class);
    target.helpTV = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'helpTV'", TextView.class);
    target.angelIV = Utils.findRequiredViewAsType(source, R.id.iv_angel, "field 'angelIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollFragment.EnrollAdapter.HeaderHolder target = this.target;
    // target is read and cleared before the fields, so a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advLVP = null;
    target.indicatorLL = null;
    target.helpLayout = null;
    target.numberTV = null;
    target.helpTV = null;
    target.angelIV = null;
  }
}
