/*
 * Links a sort-tab row holder to its four tab views and releases them again. The constructor finds
 * each view by id in the source view as a TextView and fails with the quoted field name when one
 * is missing or of another type. unbind nulls the same four fields.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class EnrollFragment$EnrollAdapter$OrderHolder_ViewBinding implements Unbinder {
  private EnrollFragment.EnrollAdapter.OrderHolder target;

  @UiThread
  public EnrollFragment$EnrollAdapter$OrderHolder_ViewBinding(
      EnrollFragment.EnrollAdapter.OrderHolder target, View source) {
    this.target = target;

    target.comprehensiveTV = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive, "field 'comprehensiveTV'", TextView.class);
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    target.filterTV = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filterTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollFragment.EnrollAdapter.OrderHolder target = this.target;
    // A second unbind finds target already cleared and throws, so it may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comprehensiveTV = null;
    target.distanceTV = null;
    target.priceTV = null;
    target.filterTV = null;
  }
}
