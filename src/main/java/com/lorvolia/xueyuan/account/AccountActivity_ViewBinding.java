/*
 * Connects AccountActivity to its layout. Each bound field is looked up in a root view and cast to
 * its declared type. Tapped or checked views get listeners that forward to the activity's onClick
 * or onCheckedChanged. Every view carrying a listener is also kept in a field, because unbind must
 * remove those listeners after clearing the activity's fields. The binding holds the activity
 * until unbind, which can run only once.
 */
package com.lorvolia.xueyuan.account;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AccountActivity target;

  /**
   * Each of these fields keeps one view that has a listener attached (this one the back icon) so
   * unbind can detach it. The radio buttons and layout entries are held only here, not in the
   * activity.
   */
  private View view7f0800d6;

  private View view7f0800d1;

  private View view7f0800dd;

  private View view7f08004f;

  private View view7f08017f;

  private View view7f080180;

  private View view7f080181;

  private View view7f080260;

  private View view7f08011e;

  private View view7f080104;

  private View view7f0800f4;

  private View view7f0800fd;

  private View view7f0800f8;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once as a plain View, cast to the
    // field type, stored for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    view7f0800d6 = view;
    // DebouncingOnClickListener drops repeat clicks that come before the previous one is handled,
    // then hands the view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'actionIV' and method 'onClick'");
    target.actionIV = Utils.castView(view, R.id.iv_action, "field 'actionIV'", ImageView.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dividerV and redDotV are declared as plain View, so no cast is needed.
    target.dividerV = Utils.findRequiredView(source, R.id.v_divider, "field 'dividerV'");
    target.redDotV = Utils.findRequiredView(source, R.id.v_dot, "field 'redDotV'");
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'headIV' and method 'onClick'");
    target.headIV = Utils.castView(view, R.id.iv_head, "field 'headIV'", ImageView.class);
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.doneQuestionTV = Utils.findRequiredViewAsType(source, R.id.tv_done_question, "field 'doneQuestionTV'", TextView.class);
    target.totalQuestionTV = Utils.findRequiredViewAsType(source, R.id.tv_total_question, "field 'totalQuestionTV'", TextView.class);
    target.averageScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'averageScoreTV'", TextView.class);
    target.doneExamTV = Utils.findRequiredViewAsType(source, R.id.tv_done_exam, "field 'doneExamTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    view7f08004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newVersionTV = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'newVersionTV'", TextView.class);
    // Radio buttons are cast to CompoundButton only to attach the checked listener, which passes
    // the button and its new state to onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.rb_subject1, "method 'onCheckedChanged'");
    view7f08017f = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_subject4, "method 'onCheckedChanged'");
    view7f080180 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_subject5, "method 'onCheckedChanged'");
    view7f080181 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The remaining click targets have no field in the activity; they are found only to attach
    // listeners and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_synchronize, "method 'onClick'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_post, "method 'onClick'");
    view7f08011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClick'");
    view7f0800f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_business, "method 'onClick'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'onClick'");
    view7f0800f8 = view;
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
    // Copying target into a local and nulling the field first makes a second unbind throw
    // IllegalStateException.
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from referencing its views.
    target.backIV = null;
    target.titleTV = null;
    target.actionIV = null;
    target.dividerV = null;
    target.redDotV = null;
    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.doneQuestionTV = null;
    target.totalQuestionTV = null;
    target.averageScoreTV = null;
    target.doneExamTV = null;
    target.logoutBtn = null;
    target.newVersionTV = null;

    // The anonymous listeners capture the activity, so removing them from the views drops those
    // references. Each view field is nulled after its listener is cleared.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f08004f.setOnClickListener(null);
    view7f08004f = null;
    ((CompoundButton) view7f08017f).setOnCheckedChangeListener(null);
    view7f08017f = null;
    ((CompoundButton) view7f080180).setOnCheckedChangeListener(null);
    view7f080180 = null;
    ((CompoundButton) view7f080181).setOnCheckedChangeListener(null);
    view7f080181 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
    view7f08011e.setOnClickListener(null);
    view7f08011e = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
  }
}
