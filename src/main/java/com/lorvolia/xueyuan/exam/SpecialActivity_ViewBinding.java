/*
 * Connects SpecialActivity to its layout. The one-argument constructor binds against the window's
 * decor view. The two-argument constructor fills titleTV and examPointLV and routes taps on the
 * back, chapter and error-prone views to the activity's onClick. Each clickable view is kept in
 * its own field, so unbind can remove its listener and drop the reference after clearing the
 * activity fields.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  private View view7f0800d6;

  private View view7f080207;

  private View view7f08021b;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(final SpecialActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.examPointLV = Utils.findRequiredViewAsType(source, R.id.lv_exam_point, "field 'examPointLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
    // DebouncingOnClickListener forwards the click through doClick and drops clicks that follow in
    // quick succession, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chapter, "method 'onClick'");
    view7f080207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_prone, "method 'onClick'");
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.examPointLV = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f080207.setOnClickListener(null);
    view7f080207 = null;
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
