/*
 * Finds the class-detail screen's ten text views under a root view, stores them into the
 * activity's fields, and sends back-arrow taps to the activity's onClick(View). Each lookup throws
 * IllegalStateException when an id is missing or has the wrong type, so the layout must be set
 * first. unbind() nulls the fields, detaches the listener, and throws if it is run twice.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  private View backClickView;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Searches from the decor view, which covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions appear only in the failure message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.licenseTV = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'licenseTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    target.leastTagTV = Utils.findRequiredViewAsType(source, R.id.tv_tag_least, "field 'leastTagTV'", TextView.class);
    target.allocateTagTV = Utils.findRequiredViewAsType(source, R.id.tv_tag_allocate, "field 'allocateTagTV'", TextView.class);
    target.allocateTV = Utils.findRequiredViewAsType(source, R.id.tv_allocate, "field 'allocateTV'", TextView.class);
    target.carTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'carTV'", TextView.class);
    target.leastTV = Utils.findRequiredViewAsType(source, R.id.tv_least, "field 'leastTV'", TextView.class);
    target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTV'", TextView.class);
    // Back has no field in the activity; only the view is kept, so unbind() can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // Debounced, so a double tap reaches onClick, and therefore finish(), only once before the
    // main thread runs its next message.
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
    // Copies the field to a local so it can be cleared first, which marks the binding as spent
    // before the views are released.
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.nameTV = null;
    target.licenseTV = null;
    target.priceTV = null;
    target.leastTagTV = null;
    target.allocateTagTV = null;
    target.allocateTV = null;
    target.carTV = null;
    target.leastTV = null;
    target.descriptionTV = null;

    // Removing the listener releases the anonymous class that captured the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
