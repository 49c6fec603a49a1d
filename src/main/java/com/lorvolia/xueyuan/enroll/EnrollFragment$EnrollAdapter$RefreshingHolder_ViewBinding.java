/*
 * Links the refreshing placeholder holder to its single ImageView, found by id in the source view,
 * and clears that field on unbind.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class EnrollFragment$EnrollAdapter$RefreshingHolder_ViewBinding implements Unbinder {
  private EnrollFragment.EnrollAdapter.RefreshingHolder target;

  @UiThread
  public EnrollFragment$EnrollAdapter$RefreshingHolder_ViewBinding(
      EnrollFragment.EnrollAdapter.RefreshingHolder target, View source) {
    this.target = target;

    // The lookup fails, naming lightsIV, if the id is missing or the view is not an ImageView.
    target.lightsIV = Utils.findRequiredViewAsType(source, R.id.iv_lights, "field 'lightsIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollFragment.EnrollAdapter.RefreshingHolder target = this.target;
    // Nulling target before the field makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightsIV = null;
  }
}
