/*
 * Binds the ViewPager with id vp_exam into ExamFragment.examVP, failing with an exception if the
 * view is missing or has another type. unbind clears the field once and throws if it is called a
 * second time.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  @UiThread
  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    this.target = target;

    target.examVP = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'examVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examVP = null;
  }
}
