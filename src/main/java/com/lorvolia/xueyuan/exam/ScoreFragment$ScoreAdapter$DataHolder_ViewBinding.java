/*
 * Looks up the four text views of one score row inside that row's view and stores them in the row
 * holder's fields, then clears them again on unbind. The constructor must run before the holder's
 * views are used, and unbind may run only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ScoreFragment$ScoreAdapter$DataHolder_ViewBinding implements Unbinder {
  private ScoreFragment.ScoreAdapter.DataHolder target;

  @UiThread
  public ScoreFragment$ScoreAdapter$DataHolder_ViewBinding(ScoreFragment.ScoreAdapter.DataHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view found has another type; the quoted
    // field name goes into that error message.
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTV'", TextView.class);
    target.resultTV = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment.ScoreAdapter.DataHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTV = null;
    target.timeTV = null;
    target.dateTV = null;
    target.resultTV = null;
  }
}
