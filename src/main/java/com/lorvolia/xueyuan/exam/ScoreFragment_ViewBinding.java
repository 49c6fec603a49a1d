/*
 * Connects the fragment's list field to the rv_score view of its layout and clears it on unbind.
 * The lookup throws if that id is missing or is not a RecyclerView, and a second unbind throws
 * since the target is already null.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    target.scoreRV = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'scoreRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreRV = null;
  }
}
