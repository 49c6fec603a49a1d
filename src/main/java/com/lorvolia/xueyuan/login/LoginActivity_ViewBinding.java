/*
 * Connects LoginActivity's title and agreement fields to its layout. It routes clicks on the back,
 * two login and agreement views to onClick, keeping each clicked view so unbind can detach its
 * listener. unbind clears the fields and listeners, and throws if called a second time.
 */
package com.lorvolia.xueyuan.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0800d6;

  private View view7f080280;

  private View view7f08027f;

  private View view7f0801f8;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so all six ids must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'titleTV'");
    target.titleTV = Utils.castView(view, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The agreement checkbox is only read by onClick, so it gets no listener.
    target.agreementCB = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
    // Rapid repeat clicks are suppressed before onClick switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb, "method 'onClick'");
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onClick'");
    view7f08027f = view;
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
    LoginActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so click handling must not reach them.
    target.titleTV = null;
    target.agreementCB = null;

    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
    view7f08027f.setOnClickListener(null);
    view7f08027f = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
  }
}
