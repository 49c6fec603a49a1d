/*
 * Connects ExamSettingsDialogFragment to its inflated layout. The constructor looks up each view,
 * fills the fragment's fields, and sends checked-change events from the checkbox and the three
 * size radio buttons to onCheckedChanged. unbind undoes this and may run only once per binding;
 * ButterKnife.bind in the fragment creates the object.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ExamSettingsDialogFragment_ViewBinding implements Unbinder {
  private ExamSettingsDialogFragment target;

  /**
   * These views are kept only so unbind can detach their listeners; the radio buttons have no
   * field in the fragment.
   */
  private View autoNextCBView;

  private View rbNormalView;

  private View rbBigView;

  private View rbXbigView;

  @UiThread
  public ExamSettingsDialogFragment_ViewBinding(final ExamSettingsDialogFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view has another type, and the quoted
    // text names the field in the error message.
    target.autoNextLayout = Utils.findRequiredViewAsType(source, R.id.layout_auto_next, "field 'autoNextLayout'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_auto_next, "field 'autoNextCB' and method 'onCheckedChanged'");
    target.autoNextCB = Utils.castView(view, R.id.cb_auto_next, "field 'autoNextCB'", CheckBox.class);
    autoNextCBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Each listener passes on the raw event; the fragment filters by view id and checked
        // state.
        target.onCheckedChanged(p0, p1);
      }
    });
    target.sizeModeRG = Utils.findRequiredViewAsType(source, R.id.rg_size_mode, "field 'sizeModeRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_normal, "method 'onCheckedChanged'");
    rbNormalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_big, "method 'onCheckedChanged'");
    rbBigView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_xbig, "method 'onCheckedChanged'");
    rbXbigView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamSettingsDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and each listener is removed, so neither the fragment nor the views keep a
    // reference to the other.
    target.autoNextLayout = null;
    target.autoNextCB = null;
    target.sizeModeRG = null;

    ((CompoundButton) autoNextCBView).setOnCheckedChangeListener(null);
    autoNextCBView = null;
    ((CompoundButton) rbNormalView).setOnCheckedChangeListener(null);
    rbNormalView = null;
    ((CompoundButton) rbBigView).setOnCheckedChangeListener(null);
    rbBigView = null;
    ((CompoundButton) rbXbigView).setOnCheckedChangeListener(null);
    rbXbigView = null;
  }
}
