/*
 * Finds the three clickable views of the share dialog by id, keeps them in fields and routes their
 * clicks to the dialog's onClick. unbind clears the target and removes each listener, so the views
 * stop calling into the dialog. Calling unbind twice throws.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View friendsView;

  private View momentsView;

  private View cancelView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the quoted method name goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onClick'");
    friendsView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments, "method 'onClick'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    cancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener before dropping the reference stops later taps from reaching a dialog
    // whose target is already null.
    friendsView.setOnClickListener(null);
    friendsView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
