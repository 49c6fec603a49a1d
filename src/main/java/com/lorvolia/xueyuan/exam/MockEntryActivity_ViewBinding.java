/*
 * Connects a MockEntryActivity's seven view fields to views in its layout by id. It sends clicks
 * on the action text, the back icon and the exam button to the activity's onClick. unbind clears
 * those fields, detaches the three listeners and may be called only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class MockEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private MockEntryActivity target;

  private View backView;
  private View actionView;
  private View examView;

  @UiThread
  public MockEntryActivity_ViewBinding(MockEntryActivity target) {
    // Looks views up under the window's decor view, so this constructor needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockEntryActivity_ViewBinding(final MockEntryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, with the quoted description, if the id is
    // missing or the view has the wrong type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The action text is both a field and a click source, so the view is fetched once, cast for
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
    target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.subjectTV = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'subjectTV'", TextView.class);
    target.standardTV = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'standardTV'", TextView.class);
    // The back icon and exam button have no field on the activity and are reached only through the
    // listener references kept here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam, "method 'onClick'");
    examView = view;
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
    MockEntryActivity target = this.target;
    // Rejects a repeated call before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.actionTV = null;
    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.subjectTV = null;
    target.standardTV = null;

    // Removing the listeners drops the views' references to the activity, whose onClick they
    // captured.
    actionView.setOnClickListener(null);
    actionView = null;
    backView.setOnClickListener(null);
    backView = null;
    examView.setOnClickListener(null);
    examView = null;
  }
}
