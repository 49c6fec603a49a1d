/*
 * Connects ScoreActivity to its layout: three views are stored into the activity's fields, and all
 * five clickable views send clicks to its onClick, which tells them apart by id. Each clickable
 * view is kept in a field of this class so that unbind can detach its listener later. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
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

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  private View backIVView;

  private View scoreTVView;

  private View rankTVView;

  private View postView;

  private View wxView;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    backIVView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'scoreTV' and method 'onClick'");
    target.scoreTV = Utils.castView(view, R.id.tv_score, "field 'scoreTV'", TextView.class);
    scoreTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'rankTV' and method 'onClick'");
    target.rankTV = Utils.castView(view, R.id.tv_rank, "field 'rankTV'", TextView.class);
    rankTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The post and share buttons have no field in the activity, so only their click listeners are
    // set.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onClick'");
    wxView = view;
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
    ScoreActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of reaching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.scoreTV = null;
    target.rankTV = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    backIVView.setOnClickListener(null);
    backIVView = null;
    scoreTVView.setOnClickListener(null);
    scoreTVView = null;
    rankTVView.setOnClickListener(null);
    rankTVView = null;
    postView.setOnClickListener(null);
    postView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
