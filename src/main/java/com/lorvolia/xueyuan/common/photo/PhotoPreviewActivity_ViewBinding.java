/*
 * Connects PhotoPreviewActivity's @BindView fields and onClick handler to views in its layout;
 * this is the binder that ButterKnife.bind(this) in onCreate uses. The constructor looks up each
 * id, assigns the fields and sends clicks on the back, action, confirm and pick views to
 * target.onClick. A missing view or one of the wrong type makes the lookup throw an exception
 * naming the field. unbind reverses this only once: it clears the fields and the listeners, and a
 * second call throws.
 */
package com.lorvolia.xueyuan.common.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View ivActionView;

  private View tvActionView;

  private View layoutPickView;

  private View ivBackView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredView(source, R.id.layout_title, "field 'titleLayout'");
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'actionIV' and method 'onClick'");
    target.actionIV = Utils.castView(view, R.id.iv_action, "field 'actionIV'", ImageView.class);
    ivActionView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
    target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pickWrapLayout = Utils.findRequiredView(source, R.id.layout_pick_wrap, "field 'pickWrapLayout'");
    view = Utils.findRequiredView(source, R.id.layout_pick, "field 'pickLayout' and method 'onClick'");
    target.pickLayout = view;
    layoutPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoVP = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'photoVP'", ViewPager.class);
    // The back button gets a listener but no field, since the activity only needs its clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    PhotoPreviewActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.titleTV = null;
    target.actionIV = null;
    target.actionTV = null;
    target.pickWrapLayout = null;
    target.pickLayout = null;
    target.photoVP = null;

    ivActionView.setOnClickListener(null);
    ivActionView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    layoutPickView.setOnClickListener(null);
    layoutPickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
