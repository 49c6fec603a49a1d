/*
 * The constructor fills each bound field of the activity from the given view tree and points the
 * back and class-row clicks at its onClick. unbind clears the fields and listeners, and it can run
 * only once.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

/**
 * Binds the school fields of SchoolDetailActivity and sends the back and class clicks to onClick.
 */
public class SchoolDetailActivity_ViewBinding implements Unbinder {
  private SchoolDetailActivity target;

  /**
   * Neither iv_back nor layout_class has a field on the activity, so this object alone keeps these
   * views so that unbind can take their listeners off.
   */
  private View backClickView;

  private View classClickView;

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // Views are looked up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    // view is reused as a temporary for both click targets.
    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has the
    // wrong type, and the message names the field.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.picIV = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'picIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.starRB = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'starRB'", RatingBar.class);
    target.countyTV = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'countyTV'", TextView.class);
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTV'", TextView.class);
    target.classTV = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classTV'", TextView.class);
    target.licenseTV = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'licenseTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // The debouncing listener turns rapid repeat taps into one call; onClick then tells back from
    // the class row by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onClick'");
    classClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleTV = null;
    target.picIV = null;
    target.nameTV = null;
    target.starRB = null;
    target.countyTV = null;
    target.distanceTV = null;
    target.classTV = null;
    target.licenseTV = null;
    target.priceTV = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it alive.
    backClickView.setOnClickListener(null);
    backClickView = null;
    classClickView.setOnClickListener(null);
    classClickView = null;
  }
}
