/*
 * Connects a footer holder's progress bar and status text fields to views found by id in the
 * footer layout, and clears those fields again on unbind.
 */
package com.lorvolia.xueyuan.common.custom;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SimpleAutoLoadAdapter$FooterHolder_ViewBinding implements Unbinder {
  private SimpleAutoLoadAdapter.FooterHolder target;

  @UiThread
  public SimpleAutoLoadAdapter$FooterHolder_ViewBinding(SimpleAutoLoadAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // Fails, naming the quoted field, if the id is missing or the view has another type.
    target.loadingPB = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingPB'", ProgressBar.class);
    target.stateTV = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleAutoLoadAdapter.FooterHolder target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loadingPB = null;
    target.stateTV = null;
  }
}
