/*
 * Fills the header holder's gauge and score text fields from the header layout by id, and nulls
 * them on unbind. A second unbind throws because the stored target is already cleared.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.Tachometer;

public class ScoreFragment$ScoreAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ScoreFragment.ScoreAdapter.HeaderHolder target;

  @UiThread
  public ScoreFragment$ScoreAdapter$HeaderHolder_ViewBinding(ScoreFragment.ScoreAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // tv_score is looked up inside the header's own view, so it does not clash with the same id
    // used in the score rows.
    target.scoreTach = Utils.findRequiredViewAsType(source, R.id.tach_score, "field 'scoreTach'", Tachometer.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment.ScoreAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTach = null;
    target.scoreTV = null;
  }
}
