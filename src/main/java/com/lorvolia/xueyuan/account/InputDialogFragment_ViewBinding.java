/*
 * Wires an InputDialogFragment's views once its layout exists: the constructor finds three
 * required views and assigns them into the fragment's fields, then puts debounced click listeners
 * on the yes and no buttons, both forwarding to the fragment's single onClick. The button views
 * are kept here so unbind can detach their listeners later; unbind clears the target reference and
 * throws if called a second time.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class InputDialogFragment_ViewBinding implements Unbinder {
  private InputDialogFragment target;

  private View yesButtonView;
  private View noButtonView;

  @UiThread
  public InputDialogFragment_ViewBinding(final InputDialogFragment target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentET'", EditText.class);
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClick'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    noButtonView = view;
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
    InputDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.contentET = null;
    target.hintTV = null;

    // Listeners are removed before the references are dropped so the buttons can no longer call
    // into a fragment whose view fields are now null.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
