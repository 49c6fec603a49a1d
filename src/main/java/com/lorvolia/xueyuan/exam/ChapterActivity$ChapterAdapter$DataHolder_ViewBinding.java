/*
 * Fills a chapter row holder's two text fields from its item view and clears them on unbind. Each
 * lookup throws, with the field named in the message, if the row layout lacks the id or the view
 * is not a TextView. unbind works only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ChapterActivity$ChapterAdapter$DataHolder_ViewBinding implements Unbinder {
  private ChapterActivity.ChapterAdapter.DataHolder target;

  @UiThread
  public ChapterActivity$ChapterAdapter$DataHolder_ViewBinding(ChapterActivity.ChapterAdapter.DataHolder target,
      View source) {
    this.target = target;

    target.chapterTV = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'chapterTV'", TextView.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterActivity.ChapterAdapter.DataHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.chapterTV = null;
    target.numberTV = null;
  }
}
