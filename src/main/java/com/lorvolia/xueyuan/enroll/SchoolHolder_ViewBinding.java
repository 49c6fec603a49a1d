/*
 * Connects SchoolHolder's fields to the views of a row: the constructor looks up each id in
 * source, checks its type and assigns it to target, and unbind drops those references. Each lookup
 * is required, so a layout missing one of these ids, or holding a view of another type, fails at
 * construction with a message naming the field. The four service tags are gathered into one array
 * in the order tv_service_1 to tv_service_4, which is the order SchoolHolder.bind indexes them by.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SchoolHolder_ViewBinding implements Unbinder {
  private SchoolHolder target;

  @UiThread
  public SchoolHolder_ViewBinding(SchoolHolder target, View source) {
    this.target = target;

    target.picIV = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.starRB = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'starRB'", RatingBar.class);
    target.countyTV = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'countyTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    target.licenseTV = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'licenseTV'", TextView.class);
    target.classTV = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classTV'", TextView.class);
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTV'", TextView.class);
    // All four lookups are required, so none is null and the filter leaves an array of exactly
    // four.
    target.serviceTagTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_service_1, "field 'serviceTagTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_service_2, "field 'serviceTagTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_service_3, "field 'serviceTagTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_service_4, "field 'serviceTagTVs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picIV = null;
    target.nameTV = null;
    target.starRB = null;
    target.countyTV = null;
    target.priceTV = null;
    target.licenseTV = null;
    target.classTV = null;
    target.distanceTV = null;
    target.serviceTagTVs = null;
  }
}
