/*
 * Connects the photo-pick screen's layout to the activity's fields and click handler. The title,
 * action and grid views are stored on the activity. Clicks on the action text and the back icon
 * reach onClick through debouncing listeners. unbind clears the fields and both listeners, and
 * throws if called twice.
 */
package com.lorvolia.xueyuan.common.photo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class PhotoPickActivity_ViewBinding implements Unbinder {
  private PhotoPickActivity target;

  private View tvActionView;

  private View ivBackView;

  @UiThread
  public PhotoPickActivity_ViewBinding(PhotoPickActivity target) {
    // With no source given, the lookup runs over the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPickActivity_ViewBinding(PhotoPickActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
    target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
    // The view is kept so that unbind can remove its listener; the back icon has no field on the
    // activity, so ivBackView is its only reference here.
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoRV = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'photoRV'", RecyclerView.class);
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
    PhotoPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.actionTV = null;
    target.photoRV = null;

    tvActionView.setOnClickListener(null);
    tvActionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
