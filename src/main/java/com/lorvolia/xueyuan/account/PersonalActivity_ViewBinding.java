/*
 * Binds PersonalActivity's views: ten fields are found in the given source view and assigned into
 * the activity, and eight clickable views get debounced listeners forwarding to the activity's
 * single onClick, which switches on the view id. The tv_action view is both a field and a click
 * target, so it is found once and then cast. The clicked views are kept here because unbind needs
 * them to detach listeners after the activity's fields are cleared; a second unbind throws.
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

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View actionView;
  private View backView;
  private View headLayoutView;
  private View nameLayoutView;
  private View uidLayoutView;
  private View realNameLayoutView;
  private View genderLayoutView;
  private View ageLayoutView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    View view;
    // The description names both uses, so the error raised for a missing view points at the field
    // and the method alike.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored in actionTV.
    target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
    actionView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on submit
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.uidTV = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'uidTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTV'", TextView.class);
    target.realNameTV = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'realNameTV'", TextView.class);
    target.genderTV = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTV'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageTV'", TextView.class);
    // Back and the layouts are bound for clicks only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_uid, "method 'onClick'");
    uidLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_real_name, "method 'onClick'");
    realNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onClick'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'onClick'");
    ageLayoutView = view;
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
    PersonalActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.actionTV = null;
    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.uidTV = null;
    target.phoneTV = null;
    target.realNameTV = null;
    target.genderTV = null;
    target.ageTV = null;

    // Listeners are detached through the saved views, since the activity's own fields, actionTV
    // included, were just set to null.
    actionView.setOnClickListener(null);
    actionView = null;
    backView.setOnClickListener(null);
    backView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    uidLayoutView.setOnClickListener(null);
    uidLayoutView = null;
    realNameLayoutView.setOnClickListener(null);
    realNameLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    ageLayoutView.setOnClickListener(null);
    ageLayoutView = null;
  }
}
