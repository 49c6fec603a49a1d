/*
 * Binds MockResultActivity's score text view by id, with no click handling. unbind nulls that
 * field and may run only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class MockResultActivity_ViewBinding implements Unbinder {
  private MockResultActivity target;

  @UiThread
  public MockResultActivity_ViewBinding(MockResultActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockResultActivity_ViewBinding(MockResultActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a TextView.
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MockResultActivity target = this.target;
    // A second unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTV = null;
  }
}
