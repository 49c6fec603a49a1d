/*
 * Connects AudioDialogFragment's bound fields and click handler to views in its layout. The
 * constructor looks up each required view by id, throwing if one is missing or has the wrong type.
 * Clicks on both the close icon and the audio area go to the fragment's single onClick, which
 * tells them apart by id. unbind reverses this by clearing the three view fields and both
 * listeners, and it can run only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class AudioDialogFragment_ViewBinding implements Unbinder {
  private AudioDialogFragment target;

  /**
   * Close icon, kept so unbind can detach its listener.
   */
  private View view7f0800da;

  /**
   * Audio area, kept so unbind can detach its listener.
   */
  private View view7f0800fa;

  @UiThread
  public AudioDialogFragment_ViewBinding(final AudioDialogFragment target, View source) {
    this.target = target;

    View view;
    target.audioTV = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'audioTV'", TextView.class);
    target.audioIV = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'audioIV'", ImageView.class);
    target.skillTV = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'skillTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0800da = view;
    // The listener is debounced, so a tap arriving right after one just handled is dropped before
    // it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onClick'");
    view7f0800fa = view;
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
    AudioDialogFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioTV = null;
    target.audioIV = null;
    target.skillTV = null;

    // Each anonymous listener captures the fragment, so removing them stops the views from keeping
    // it reachable.
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
