/*
 * Binds SplashActivity's three views by id and sends clicks on the countdown text and the ad image
 * to its single onClick, which tells them apart by view id; unbind reverses all of this.
 */
package com.lorvolia.xueyuan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View advTVView;

  private View advIVView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes the lookup throw an IllegalStateException that
    // names the field.
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.layout_adv, "field 'advLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_adv, "field 'advTV' and method 'onClick'");
    target.advTV = Utils.castView(view, R.id.tv_adv, "field 'advTV'", TextView.class);
    advTVView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'advIV' and method 'onClick'");
    target.advIV = Utils.castView(view, R.id.iv_adv, "field 'advIV'", ImageView.class);
    advIVView = view;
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
    SplashActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advLayout = null;
    target.advTV = null;
    target.advIV = null;

    advTVView.setOnClickListener(null);
    advTVView = null;
    advIVView.setOnClickListener(null);
    advIVView = null;
  }
}
