/*
 * Connects VipNoFragment's fields to views in its inflated layout, sends pay button taps to
 * onClick, and undoes both in unbind. A second unbind throws.
 */
package com.lorvolia.xueyuan.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class VipNoFragment_ViewBinding implements Unbinder {
  private VipNoFragment target;

  /**
   * Kept apart from target.payBtn so unbind can still clear the click listener after it nulls the
   * fragment's fields.
   */
  private View payBtn;

  @UiThread
  public VipNoFragment_ViewBinding(final VipNoFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when a required id is missing or
    // the view has the wrong type.
    target.subjectTV = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'subjectTV'", TextView.class);
    target.rollTS = Utils.findRequiredViewAsType(source, R.id.ts_roll, "field 'rollTS'", TextSwitcher.class);
    target.skillLayout = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'skillLayout'", ViewGroup.class);
    target.examLayout = Utils.findRequiredViewAsType(source, R.id.layout_exam, "field 'examLayout'", ViewGroup.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.layout_course, "field 'courseLayout'", ViewGroup.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", ViewGroup.class);
    target.noticeTV = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'noticeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
    payBtn = view;
    // The debouncing listener ignores a tap that arrives before the next frame after an accepted
    // one, so a fast double tap runs onClick once.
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
    VipNoFragment target = this.target;
    // Target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectTV = null;
    target.rollTS = null;
    target.skillLayout = null;
    target.examLayout = null;
    target.courseLayout = null;
    target.videoLayout = null;
    target.noticeTV = null;
    target.payBtn = null;

    payBtn.setOnClickListener(null);
    payBtn = null;
  }
}
