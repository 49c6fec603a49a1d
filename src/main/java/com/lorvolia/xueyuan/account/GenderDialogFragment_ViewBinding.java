/*
 * Binds GenderDialogFragment's title and two check icons from the given source view, and sends
 * debounced clicks on the male and female rows to the fragment's onClick. Only the two-argument
 * constructor exists, so the caller supplies the root; the fragment binds against its dialog.
 * unbind detaches both listeners and nulls every field, and throws if called twice.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class GenderDialogFragment_ViewBinding implements Unbinder {
  private GenderDialogFragment target;

  private View layoutMaleView;

  private View layoutFemaleView;

  @UiThread
  public GenderDialogFragment_ViewBinding(final GenderDialogFragment target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.maleCheckIV = Utils.findRequiredViewAsType(source, R.id.iv_male_check, "field 'maleCheckIV'", ImageView.class);
    target.femaleCheckIV = Utils.findRequiredViewAsType(source, R.id.iv_female_check, "field 'femaleCheckIV'", ImageView.class);
    View view;
    // The row views are looked up only to attach listeners; they are not fields of the fragment,
    // so they are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.layout_male, "method 'onClick'");
    layoutMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_female, "method 'onClick'");
    layoutFemaleView = view;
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
    GenderDialogFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.maleCheckIV = null;
    target.femaleCheckIV = null;

    layoutMaleView.setOnClickListener(null);
    layoutMaleView = null;
    layoutFemaleView.setOnClickListener(null);
    layoutFemaleView = null;
  }
}
