/*
 * Connects NewPostActivity's layout to its fields and handlers. The constructor looks up each
 * required view in the source view and stores the title, action, edit and photo views in the
 * activity's fields. It sends debounced clicks on tv_action and iv_back to onClick(View), and
 * checked changes of the four subject boxes to onCheckedChanged. Every view that gets a listener
 * is also kept in a field, so unbind can detach the listener and drop the activity and view
 * references; a second unbind throws IllegalStateException.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.AddPhotoLayout;

public class NewPostActivity_ViewBinding implements Unbinder {
  private NewPostActivity target;

  /**
   * Views that received a listener, held only so unbind can remove those listeners.
   */
  private View view7f080063;

  private View view7f080064;

  private View view7f080065;

  private View view7f080066;

  private View view7f0800d6;

  private View view7f0801f5;

  @UiThread
  public NewPostActivity_ViewBinding(NewPostActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set; a
    // missing required view fails here rather than at first use.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPostActivity_ViewBinding(final NewPostActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // tv_action is looked up once and serves both the actionTV field and the click listener; the
    // description string names both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
    target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
    view7f0801f5 = view;
    // Debounced, so a rapid second tap is ignored instead of calling onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentET = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentET'", EditText.class);
    target.addPhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_photo, "field 'addPhotoLayout'", AddPhotoLayout.class);
    // All four subject boxes forward to the same onCheckedChanged, which tells them apart by the
    // button passed in.
    view = Utils.findRequiredView(source, R.id.cb_subject1, "method 'onCheckedChanged'");
    view7f080063 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_subject2, "method 'onCheckedChanged'");
    view7f080064 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_subject3, "method 'onCheckedChanged'");
    view7f080065 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_subject4, "method 'onCheckedChanged'");
    view7f080066 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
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
    NewPostActivity target = this.target;
    // target also serves as the bound flag: it is nulled at once, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.actionTV = null;
    target.contentET = null;
    target.addPhotoLayout = null;

    // Listeners are removed before the fields are nulled, so the views no longer hold callbacks
    // into the activity.
    view7f0801f5.setOnClickListener(null);
    view7f0801f5 = null;
    ((CompoundButton) view7f080063).setOnCheckedChangeListener(null);
    view7f080063 = null;
    ((CompoundButton) view7f080064).setOnCheckedChangeListener(null);
    view7f080064 = null;
    ((CompoundButton) view7f080065).setOnCheckedChangeListener(null);
    view7f080065 = null;
    ((CompoundButton) view7f080066).setOnCheckedChangeListener(null);
    view7f080066 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
  }
}
