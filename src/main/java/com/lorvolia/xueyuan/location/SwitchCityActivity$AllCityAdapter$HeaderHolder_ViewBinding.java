/*
 * Binds the header holder's two fields to views in its item layout, throwing if either id is
 * missing or has the wrong type. unbind clears both fields and can succeed only once.
 */
package com.lorvolia.xueyuan.location;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SwitchCityActivity$AllCityAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private SwitchCityActivity.AllCityAdapter.HeaderHolder target;

  @UiThread
  public SwitchCityActivity$AllCityAdapter$HeaderHolder_ViewBinding(SwitchCityActivity.AllCityAdapter.HeaderHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message thrown when the view is missing.
    target.locationCityTV = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'locationCityTV'", TextView.class);
    target.hotCityGL = Utils.findRequiredViewAsType(source, R.id.gl_hot_city, "field 'hotCityGL'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchCityActivity.AllCityAdapter.HeaderHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationCityTV = null;
    target.hotCityGL = null;
  }
}
