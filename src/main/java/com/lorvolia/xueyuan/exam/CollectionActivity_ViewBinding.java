/*
 * Links CollectionActivity's five view fields and its click handler to its layout, and removes
 * them in unbind. The back icon, today, all and clear views all feed the single onClick, which
 * tells them apart by id. The back icon is both a field and a click source, so it is found once
 * and then cast. A missing view or one of the wrong type throws, with the field or method named in
 * the message. The one-argument constructor searches the window's decor view, so the content view
 * must be set first.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Click sources are kept so unbind can detach them: the back icon, today, all and clear, in that
   * order.
   */
  private View view7f0800d6;

  private View view7f08026c;

  private View view7f0801f9;

  private View view7f08004c;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found once and reused for both the field and the listener; castView throws
    // if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // dividerV is stored as a plain View, so no type check applies to it.
    target.dividerV = Utils.findRequiredView(source, R.id.v_divider, "field 'dividerV'");
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTV'", TextView.class);
    target.chapterLV = Utils.findRequiredViewAsType(source, R.id.lv_chapter, "field 'chapterLV'", ListView.class);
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
    // Clear taps are debounced like the others, so a quick double tap calls onClick only once.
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
    CollectionActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.dividerV = null;
    target.numberTV = null;
    target.chapterLV = null;

    // Each anonymous listener captures the activity, so detaching all four stops these views from
    // keeping it reachable.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f08026c.setOnClickListener(null);
    view7f08026c = null;
    view7f0801f9.setOnClickListener(null);
    view7f0801f9 = null;
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
  }
}
