/*
 * Connects MainActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and assigns the text views and the ordered mainTabs list.
 * It gives each clickable view a listener that forwards to MainActivity.onClick(View). unbind
 * reverses this by nulling the fields and listeners. It can run only once.
 */
package com.lorvolia.xueyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View view7f08022f;

  private View view7f080253;

  private View view7f080102;

  private View view7f080103;

  private View view7f08012f;

  private View view7f0800ff;

  private View view7f0800d0;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'locationTV' and method 'onClick'");
    target.locationTV = Utils.castView(view, R.id.tv_location, "field 'locationTV'", TextView.class);
    view7f08022f = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'searchTV' and method 'onClick'");
    target.searchTV = Utils.castView(view, R.id.tv_search, "field 'searchTV'", TextView.class);
    view7f080253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTV is looked up only for the field; it gets no click listener.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_enroll, "method 'onClick'");
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exam, "method 'onClick'");
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vip, "method 'onClick'");
    view7f08012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_community, "method 'onClick'");
    view7f0800ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account, "method 'onClick'");
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The argument order fixes mainTabs indexes 0 to 3, the same indexes MainActivity.selectTab
    // uses for mTabFragments.
    target.mainTabs = Utils.listFilteringNull(
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.layout_enroll, "field 'mainTabs'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.layout_exam, "field 'mainTabs'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.layout_vip, "field 'mainTabs'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.layout_community, "field 'mainTabs'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTV = null;
    target.searchTV = null;
    target.titleTV = null;
    target.mainTabs = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    view7f08022f.setOnClickListener(null);
    view7f08022f = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f08012f.setOnClickListener(null);
    view7f08012f = null;
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
  }
}
