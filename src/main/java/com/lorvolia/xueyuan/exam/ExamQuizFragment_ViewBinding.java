/*
 * Connects ExamQuizFragment to its layout: it assigns the seven view fields by id and sends clicks
 * on ten views to the fragment's single onClick, which branches on the view id. Each clicked view
 * is kept in a field so unbind can detach its listener. unbind nulls the target first and throws
 * if called again, then clears every field and listener. It must run on the UI thread.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.custom.Tachometer;

public class ExamQuizFragment_ViewBinding implements Unbinder {
  private ExamQuizFragment target;

  /**
   * These ten fields exist only so unbind can remove each listener it set.
   */
  private View vipView;

  private View wrongsView;

  private View collectionView;

  private View randomView;

  private View specialView;

  private View scoresView;

  private View orderView;

  private View mockView;

  private View friendsView;

  private View momentsView;

  @UiThread
  public ExamQuizFragment_ViewBinding(final ExamQuizFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the field assigned right after each lookup keeps the
    // reference.
    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails here rather than later.
    target.advVP = Utils.findRequiredViewAsType(source, R.id.lvp_adv, "field 'advVP'", LoopViewPager.class);
    target.indicatorLL = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLL'", LinearLayout.class);
    target.orderTach = Utils.findRequiredViewAsType(source, R.id.tach_order, "field 'orderTach'", Tachometer.class);
    target.totalDoneTV = Utils.findRequiredViewAsType(source, R.id.tv_total_done, "field 'totalDoneTV'", TextView.class);
    target.mockTach = Utils.findRequiredViewAsType(source, R.id.tach_mock, "field 'mockTach'", Tachometer.class);
    target.maxScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'maxScoreTV'", TextView.class);
    target.wrongsNumTV = Utils.findRequiredViewAsType(source, R.id.tv_wrongs_num, "field 'wrongsNumTV'", TextView.class);
    // Every clickable view forwards to the same target.onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    vipView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Repeats the same pattern for the wrongs button; the following blocks differ only in id and
    // field.
    view = Utils.findRequiredView(source, R.id.tv_wrongs, "method 'onClick'");
    wrongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onClick'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "method 'onClick'");
    randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special, "method 'onClick'");
    specialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scores, "method 'onClick'");
    scoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mock, "method 'onClick'");
    mockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two share buttons share one handler as well; onClick picks the share target by id.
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
    ExamQuizFragment target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the fragment even if a
    // later step throws.
    this.target = null;

    // Nulling the view fields lets the destroyed view hierarchy be collected while the fragment
    // itself lives on.
    target.advVP = null;
    target.indicatorLL = null;
    target.orderTach = null;
    target.totalDoneTV = null;
    target.mockTach = null;
    target.maxScoreTV = null;
    target.wrongsNumTV = null;

    // Removing each listener breaks the link from the view to this binding and its fragment.
    vipView.setOnClickListener(null);
    vipView = null;
    wrongsView.setOnClickListener(null);
    wrongsView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    randomView.setOnClickListener(null);
    randomView = null;
    specialView.setOnClickListener(null);
    specialView = null;
    scoresView.setOnClickListener(null);
    scoresView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    mockView.setOnClickListener(null);
    mockView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
  }
}
