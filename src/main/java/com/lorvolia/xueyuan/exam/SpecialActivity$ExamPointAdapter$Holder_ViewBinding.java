/*
 * Connects one exam-point row's Holder to the views of an inflated row. The constructor looks up
 * the eight left and right views by id and assigns them into the holder's fields, and unbind later
 * sets those same fields to null. The holder stays in the binder's target field between the two
 * calls, and unbind clears that field first, so unbind works once per binding.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SpecialActivity$ExamPointAdapter$Holder_ViewBinding implements Unbinder {
  private SpecialActivity.ExamPointAdapter.Holder target;

  @UiThread
  public SpecialActivity$ExamPointAdapter$Holder_ViewBinding(SpecialActivity.ExamPointAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or
    // holds a view of another type. A layout change therefore shows up as soon as a row is first
    // inflated.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.layout_l, "field 'leftLayout'", ViewGroup.class);
    target.leftOrderTV = Utils.findRequiredViewAsType(source, R.id.tv_order_l, "field 'leftOrderTV'", TextView.class);
    target.leftTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title_l, "field 'leftTitleTV'", TextView.class);
    target.leftNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_number_l, "field 'leftNumberTV'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.layout_r, "field 'rightLayout'", ViewGroup.class);
    target.rightOrderTV = Utils.findRequiredViewAsType(source, R.id.tv_order_r, "field 'rightOrderTV'", TextView.class);
    target.rightTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title_r, "field 'rightTitleTV'", TextView.class);
    target.rightNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_number_r, "field 'rightNumberTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity.ExamPointAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.leftOrderTV = null;
    target.leftTitleTV = null;
    target.leftNumberTV = null;
    target.rightLayout = null;
    target.rightOrderTV = null;
    target.rightTitleTV = null;
    target.rightNumberTV = null;
  }
}
