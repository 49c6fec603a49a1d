/*
 * Stores the enroll list's refresh layout, RecyclerView and sticker view, found under a given
 * root, into the fragment's fields, and clears them in unbind(). No listeners are set, so
 * unbinding only nulls the three fields; a second unbind() throws IllegalStateException.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;

public class EnrollFragment_ViewBinding implements Unbinder {
  private EnrollFragment target;

  /**
   * Needs the fragment's own root view, since there is no one-argument form; a missing or wrongly
   * typed id throws IllegalStateException.
   */
  @UiThread
  public EnrollFragment_ViewBinding(EnrollFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
    target.enrollRV = Utils.findRequiredViewAsType(source, R.id.rv_enroll, "field 'enrollRV'", RecyclerView.class);
    target.rvSticker = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'rvSticker'", RecyclerViewSticker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.enrollRV = null;
    target.rvSticker = null;
  }
}
