/*
 * Binds the filter screen: it stores the title view into the activity and attaches one debounced
 * listener to each of nine tappable views, namely back, four service toggles and four licence
 * options. Every listener forwards to the activity's onClick(View), which branches on the view id.
 * Lookups throw IllegalStateException if an id is missing, so the layout must already be set.
 * unbind() clears the title field, detaches all nine listeners, and throws if called again.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class FilterSchoolActivity_ViewBinding implements Unbinder {
  private FilterSchoolActivity target;

  /**
   * Each click view is retained only so unbind() can remove its listener; none is stored into the
   * activity.
   */
  private View backClickView;

  private View examClickView;

  private View busClickView;

  private View payClickView;

  private View allowanceClickView;

  private View licenseCClickView;

  private View licenseAB2ClickView;

  private View licenseAB13ClickView;

  private View licenseDefClickView;

  @UiThread
  public FilterSchoolActivity_ViewBinding(FilterSchoolActivity target) {
    // Searches the decor view, which holds everything added by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterSchoolActivity_ViewBinding(final FilterSchoolActivity target, View source) {
    this.target = target;

    View view;
    // Title is the only field handed to the activity; the description string appears only in a
    // failure message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // Debounced: a repeat click delivered before the main thread runs its next message is not
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four service toggles each flip their own selected state in onClick.
    view = Utils.findRequiredView(source, R.id.tv_exam, "method 'onClick'");
    examClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bus, "method 'onClick'");
    busClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allowance, "method 'onClick'");
    allowanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four licence options are kept mutually exclusive by onClick; here they are bound exactly
    // like the other views.
    view = Utils.findRequiredView(source, R.id.tv_license_c, "method 'onClick'");
    licenseCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_ab2, "method 'onClick'");
    licenseAB2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_ab13, "method 'onClick'");
    licenseAB13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_def, "method 'onClick'");
    licenseDefClickView = view;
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
    FilterSchoolActivity target = this.target;
    // Throws on a second call; the local copy lets the field be cleared before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    // Detaching every listener releases the anonymous classes, which captured the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    examClickView.setOnClickListener(null);
    examClickView = null;
    busClickView.setOnClickListener(null);
    busClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    allowanceClickView.setOnClickListener(null);
    allowanceClickView = null;
    licenseCClickView.setOnClickListener(null);
    licenseCClickView = null;
    licenseAB2ClickView.setOnClickListener(null);
    licenseAB2ClickView = null;
    licenseAB13ClickView.setOnClickListener(null);
    licenseAB13ClickView = null;
    licenseDefClickView.setOnClickListener(null);
    licenseDefClickView = null;
  }
}
