/*
 * Wires a BusinessActivity to its layout. The constructor looks up the title text view and stores
 * it in the activity. It then puts debounced click listeners on the back, adv and school views,
 * and all three forward to the activity's one onClick. unbind undoes this and may run only once.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  private View ivBackView;

  private View layoutAdvView;

  private View layoutSchoolView;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_adv, "method 'onClick'");
    layoutAdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_school, "method 'onClick'");
    layoutSchoolView = view;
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
    BusinessActivity target = this.target;
    // The first unbind clears target before anything else, so a second call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    // Each listener is detached before its view reference is dropped, so a later click cannot
    // reach the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutAdvView.setOnClickListener(null);
    layoutAdvView = null;
    layoutSchoolView.setOnClickListener(null);
    layoutSchoolView = null;
  }
}
