/*
 * Binds a chapter row holder's two text views, the chapter title and its wrong count, from the
 * inflated row view, and clears them again on unbind. Each lookup fails at once if the row layout
 * lacks the id. A second unbind throws, because the first one nulls the target reference.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class WrongsActivity$ChapterAdapter$Holder_ViewBinding implements Unbinder {
  private WrongsActivity.ChapterAdapter.Holder target;

  @UiThread
  public WrongsActivity$ChapterAdapter$Holder_ViewBinding(WrongsActivity.ChapterAdapter.Holder target,
      View source) {
    this.target = target;

    target.chapterTV = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'chapterTV'", TextView.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongsActivity.ChapterAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterTV = null;
    target.numberTV = null;
  }
}
