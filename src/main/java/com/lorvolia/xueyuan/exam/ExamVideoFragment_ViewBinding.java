/*
 * Connects ExamVideoFragment to its inflated layout. It fills the pager, indicator, list and retry
 * fields, and sends clicks on the retry, friends and moments views to the fragment's onClick.
 * unbind clears those fields and click listeners and can run only once.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;

public class ExamVideoFragment_ViewBinding implements Unbinder {
  private ExamVideoFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; friends and moments have
   * no field in the fragment.
   */
  private View retryTVView;

  private View friendsView;

  private View momentsView;

  @UiThread
  public ExamVideoFragment_ViewBinding(final ExamVideoFragment target, View source) {
    this.target = target;

    target.advVP = Utils.findRequiredViewAsType(source, R.id.lvp_adv, "field 'advVP'", LoopViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLL'", LinearLayout.class);
    target.videoLV = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'videoLV'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'retryTV' and method 'onClick'");
    target.retryTV = Utils.castView(view, R.id.tv_retry, "field 'retryTV'", TextView.class);
    retryTVView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onClick'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments, "method 'onClick'");
    momentsView = view;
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
    ExamVideoFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advVP = null;
    target.indicatorLL = null;
    target.videoLV = null;
    target.retryTV = null;

    // Removing the listeners drops their references to the fragment.
    retryTVView.setOnClickListener(null);
    retryTVView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
  }
}
