/*
 * The constructor looks up views by id, fills the activity's fields and gives each clickable view
 * its listener. unbind undoes both and can run only once.
 */
package com.lorvolia.xueyuan.enroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

/**
 * Binds the title bar of HelpSelectActivity and sends the back and picture clicks to onClick.
 */
public class HelpSelectActivity_ViewBinding implements Unbinder {
  private HelpSelectActivity target;

  private View[] clickViews;

  @UiThread
  public HelpSelectActivity_ViewBinding(HelpSelectActivity target) {
    // Views are found in the window's decor view, so setContentView has to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSelectActivity_ViewBinding(final HelpSelectActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, and the given text names the field
    // in the message.
    target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIV' and method 'onClick'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.dividerV = Utils.findRequiredView(source, R.id.v_divider, "field 'dividerV'");
    // iv_back is both a field and a click target. All five ids must be in the layout, and
    // clickViews keeps them in this order.
    int[] ids = {R.id.iv_back, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // Every click reaches target.onClick, which tells the views apart by id; the debouncing
      // listener turns a quick burst of taps into one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSelectActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.dividerV = null;

    // The listeners hold the activity, so removing them stops the views from keeping it alive.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
