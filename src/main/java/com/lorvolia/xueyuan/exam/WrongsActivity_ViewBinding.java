/*
 * Wires WrongsActivity's views and handlers from a root view. It assigns six fields, gives the
 * back, all, today and clear views click listeners that forward to onClick, and has the checkbox
 * forward its new state to onCheckedChanged. Views that carry listeners are also kept in fields,
 * so unbind can detach each listener, drop the references and null the activity's fields.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class WrongsActivity_ViewBinding implements Unbinder {
  private WrongsActivity target;

  private View view7f0800d6;

  private View view7f080062;

  private View view7f08026c;

  private View view7f0801f9;

  private View view7f08004c;

  @UiThread
  public WrongsActivity_ViewBinding(WrongsActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongsActivity_ViewBinding(final WrongsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and its message names the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    view7f0800d6 = view;
    // A debounced listener, so a rapid second click is ignored and a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.dividerV = Utils.findRequiredView(source, R.id.v_divider, "field 'dividerV'");
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTV'", TextView.class);
    target.chapterLV = Utils.findRequiredViewAsType(source, R.id.lv_chapter, "field 'chapterLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cb_clear, "field 'clearCB' and method 'onCheckedChanged'");
    target.clearCB = Utils.castView(view, R.id.cb_clear, "field 'clearCB'", CheckBox.class);
    view7f080062 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onClick'");
    view7f08026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view7f0801f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    view7f08004c = view;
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
    WrongsActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.dividerV = null;
    target.numberTV = null;
    target.chapterLV = null;
    target.clearCB = null;

    // Removing the listeners means these views no longer hold the activity through them.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    ((CompoundButton) view7f080062).setOnCheckedChangeListener(null);
    view7f080062 = null;
    view7f08026c.setOnClickListener(null);
    view7f08026c = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
  }
}
