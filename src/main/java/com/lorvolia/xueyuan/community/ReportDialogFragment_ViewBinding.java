/*
 * Wires the report dialog's five tappable options, found under a given root view, to the
 * fragment's single onClick(View), which tells them apart by id. Nothing is stored into the
 * fragment. The binding keeps only the views so that unbind() can remove their listeners, and
 * unbind() throws if the bindings were already cleared.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
  private ReportDialogFragment target;

  private View sensitiveClickView;

  private View pornClickView;

  private View advClickView;

  private View attackClickView;

  private View cancelClickView;

  /**
   * Takes the root explicitly, with no one-argument form, so the caller supplies the dialog's
   * inflated view; each findRequiredView throws IllegalStateException if its id is absent under
   * that root.
   */
  @UiThread
  public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sensitive, "method 'onClick'");
    sensitiveClickView = view;
    // Debounced: a click arriving before the main thread runs its next message is dropped, so one
    // tap is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_porn, "method 'onClick'");
    pornClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adv, "method 'onClick'");
    advClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attack, "method 'onClick'");
    attackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelClickView = view;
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
    // Checks the field directly, because no fragment fields need clearing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the anonymous class that holds the fragment.
    sensitiveClickView.setOnClickListener(null);
    sensitiveClickView = null;
    pornClickView.setOnClickListener(null);
    pornClickView = null;
    advClickView.setOnClickListener(null);
    advClickView = null;
    attackClickView.setOnClickListener(null);
    attackClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
