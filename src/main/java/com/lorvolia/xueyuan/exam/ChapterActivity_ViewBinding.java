/*
 * Wires ChapterActivity's title and list fields and its back-button handler to views, and undoes
 * this in unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set. A required view that is missing or of the wrong type throws, with
 * the field or method named in the message.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ChapterActivity_ViewBinding implements Unbinder {
  private ChapterActivity target;

  /**
   * Back button, kept so unbind can detach its listener.
   */
  private View view7f0800d6;

  @UiThread
  public ChapterActivity_ViewBinding(ChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterActivity_ViewBinding(final ChapterActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.chapterRV = Utils.findRequiredViewAsType(source, R.id.rv_chapter, "field 'chapterRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800d6 = view;
    // Back taps are debounced before they reach onClick, so a quick double tap calls finish only
    // once.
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
    ChapterActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.chapterRV = null;

    // The listener captures the activity, so detaching it drops that reference from the back
    // button.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
  }
}
