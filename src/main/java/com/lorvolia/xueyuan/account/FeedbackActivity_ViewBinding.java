/*
 * Binds FeedbackActivity's view fields and connects its callbacks. The suggestion field gets a
 * TextWatcher that forwards only onTextChanged, and the back and submit views share debounced
 * listeners that call the activity's onClick. The suggestion view and its watcher are kept so
 * unbind can remove that exact watcher before every field and listener is nulled. A second unbind
 * throws.
 */
package com.lorvolia.xueyuan.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.AddPhotoLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View suggestionView;

  private TextWatcher suggestionTextWatcher;

  private View ivBackView;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the decor view as the root, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    View view;
    // One lookup serves both the field and the text callback. The view is cast to EditText for the
    // field but kept as a plain View in suggestionView for detaching the watcher later.
    view = Utils.findRequiredView(source, R.id.et_suggestion, "field 'suggestionET' and method 'onTextChanged'");
    target.suggestionET = Utils.castView(view, R.id.et_suggestion, "field 'suggestionET'", EditText.class);
    suggestionView = view;
    // beforeTextChanged and afterTextChanged do nothing. Only the text from onTextChanged is
    // passed on; its start and count arguments are dropped.
    suggestionTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(suggestionTextWatcher);
    target.textIndicatorTV = Utils.findRequiredViewAsType(source, R.id.tv_text_indicator, "field 'textIndicatorTV'", TextView.class);
    target.photoIndicatorTV = Utils.findRequiredViewAsType(source, R.id.tv_photo_indicator, "field 'photoIndicatorTV'", TextView.class);
    target.addPhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_add_photo, "field 'addPhotoLayout'", AddPhotoLayout.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneET'", EditText.class);
    // Back and submit both call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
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
    FeedbackActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.suggestionET = null;
    target.textIndicatorTV = null;
    target.photoIndicatorTV = null;
    target.addPhotoLayout = null;
    target.phoneET = null;

    ((TextView) suggestionView).removeTextChangedListener(suggestionTextWatcher);
    suggestionTextWatcher = null;
    suggestionView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
