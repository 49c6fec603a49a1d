/*
 * Connects BindPhoneActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view under the given root and casts it into the activity
 * field. It then attaches a text watcher or a debounced click listener that forwards to the
 * activity's methods; views given a listener are also kept in fields here. unbind reverses all of
 * this by clearing the activity's fields and detaching every watcher and listener, and it may run
 * only once.
 */
package com.lorvolia.xueyuan.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Each stored view is kept only so that unbind can detach the watcher or click listener added to
   * it.
   */
  private View view7f080092;

  private TextWatcher view7f080092TextWatcher;

  private View view7f080090;

  private TextWatcher view7f080090TextWatcher;

  private View view7f08020b;

  private View view7f08004b;

  private View view7f0800d6;

  private View view7f0801f8;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'titleTV'");
    target.titleTV = Utils.castView(view, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'phoneET' and method 'onPhoneTextChanged'");
    target.phoneET = Utils.castView(view, R.id.et_phone, "field 'phoneET'", EditText.class);
    view7f080092 = view;
    // Only onTextChanged forwards, passing the full current text; the before and after callbacks
    // do nothing.
    view7f080092TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080092TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'codeET' and method 'onCodeTextChanged'");
    target.codeET = Utils.castView(view, R.id.et_code, "field 'codeET'", EditText.class);
    view7f080090 = view;
    view7f080090TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080090TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'codeTV' and method 'onClick'");
    target.codeTV = Utils.castView(view, R.id.tv_code, "field 'codeTV'", TextView.class);
    view7f08020b = view;
    // The debouncing listener suppresses rapid repeat clicks, then forwards to onClick, which
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox has no listener, so it is bound directly and not kept for unbind.
    target.agreementCB = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'bindBtn' and method 'onClick'");
    target.bindBtn = Utils.castView(view, R.id.btn_bind, "field 'bindBtn'", Button.class);
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and tv_agreement have no field in the activity; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view7f0801f8 = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its handlers must not run after unbind.
    target.titleTV = null;
    target.phoneET = null;
    target.codeET = null;
    target.codeTV = null;
    target.agreementCB = null;
    target.bindBtn = null;

    ((TextView) view7f080092).removeTextChangedListener(view7f080092TextWatcher);
    view7f080092TextWatcher = null;
    view7f080092 = null;
    ((TextView) view7f080090).removeTextChangedListener(view7f080090TextWatcher);
    view7f080090TextWatcher = null;
    view7f080090 = null;
    view7f08020b.setOnClickListener(null);
    view7f08020b = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
  }
}
