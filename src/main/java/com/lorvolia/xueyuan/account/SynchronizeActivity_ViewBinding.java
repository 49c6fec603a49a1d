/*
 * Wires SynchronizeActivity to its layout. It fills seventeen view fields by id, checking types
 * where the field is not a plain View, and routes clicks on the back image and the sync button
 * through debouncing listeners to target.onClick. unbind nulls every field and detaches both
 * listeners. Because target is cleared on the first call, a second unbind throws.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class SynchronizeActivity_ViewBinding implements Unbinder {
  private SynchronizeActivity target;

  private View view2131230934;

  private View view2131230808;

  @UiThread
  public SynchronizeActivity_ViewBinding(SynchronizeActivity target) {
    // The single-argument form binds against the window's decor view, which holds the layout only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynchronizeActivity_ViewBinding(final SynchronizeActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both a field and a click target, so it is found once as a plain View. The
    // description names both uses for the error text that findRequiredView raises when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    // Kept so unbind can remove this listener later.
    view2131230934 = view;
    // The debouncing listener ignores further clicks until the main thread has moved on, so a
    // quick double tap does not call onClick twice. For the sync button, that stops one burst of
    // taps from starting and then stopping the animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // dividerV is declared as a plain View, so no type check or cast is needed.
    target.dividerV = Utils.findRequiredView(source, R.id.v_divider, "field 'dividerV'");
    target.syncTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_synchronize_time, "field 'syncTimeTV'", TextView.class);
    target.total1TV = Utils.findRequiredViewAsType(source, R.id.tv_total_1, "field 'total1TV'", TextView.class);
    target.exam1TV = Utils.findRequiredViewAsType(source, R.id.tv_exam_1, "field 'exam1TV'", TextView.class);
    target.wrong1TV = Utils.findRequiredViewAsType(source, R.id.tv_wrong_1, "field 'wrong1TV'", TextView.class);
    target.collect1TV = Utils.findRequiredViewAsType(source, R.id.tv_collect_1, "field 'collect1TV'", TextView.class);
    target.total4TV = Utils.findRequiredViewAsType(source, R.id.tv_total_4, "field 'total4TV'", TextView.class);
    target.exam4TV = Utils.findRequiredViewAsType(source, R.id.tv_exam_4, "field 'exam4TV'", TextView.class);
    target.wrong4TV = Utils.findRequiredViewAsType(source, R.id.tv_wrong_4, "field 'wrong4TV'", TextView.class);
    target.collect4TV = Utils.findRequiredViewAsType(source, R.id.tv_collect_4, "field 'collect4TV'", TextView.class);
    target.total5TV = Utils.findRequiredViewAsType(source, R.id.tv_total_5, "field 'total5TV'", TextView.class);
    target.exam5TV = Utils.findRequiredViewAsType(source, R.id.tv_exam_5, "field 'exam5TV'", TextView.class);
    target.wrong5TV = Utils.findRequiredViewAsType(source, R.id.tv_wrong_5, "field 'wrong5TV'", TextView.class);
    target.collect5TV = Utils.findRequiredViewAsType(source, R.id.tv_collect_5, "field 'collect5TV'", TextView.class);
    target.syncIV = Utils.findRequiredViewAsType(source, R.id.iv_synchronize, "field 'syncIV'", ImageView.class);
    // The sync button has no field in the activity. Only its click is bound, and the reference is
    // held for unbind.
    view = Utils.findRequiredView(source, R.id.btn_synchronize, "method 'onClick'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SynchronizeActivity target = this.target;
    // The first unbind nulls target, so a repeated call ends here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.dividerV = null;
    target.syncTimeTV = null;
    target.total1TV = null;
    target.exam1TV = null;
    target.wrong1TV = null;
    target.collect1TV = null;
    target.total4TV = null;
    target.exam4TV = null;
    target.wrong4TV = null;
    target.collect4TV = null;
    target.total5TV = null;
    target.exam5TV = null;
    target.wrong5TV = null;
    target.collect5TV = null;
    target.syncIV = null;

    // Detaching the listeners as well as clearing the fields stops both views from holding the
    // activity through these listener objects.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
