package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;

/**
 * Binds ExerciseActivity's views by id, sends every clickable view to its single onClick and both
 * mode radio buttons to its single onCheckedChanged. unbind reverses all of this.
 */
public class ExerciseActivity_ViewBinding implements Unbinder {
  private ExerciseActivity target;

  /**
   * Views with listeners are kept here so unbind can remove them, including views with no
   * matching field on the activity.
   */
  private View collectView;
  private View dimmerView;
  private View removeView;
  private View backView;
  private View actionView;
  private View barClickView;
  private View answerModeView;
  private View rememberModeView;

  @UiThread
  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    // Looks views up in the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseActivity_ViewBinding(final ExerciseActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException at once, and the
    // message names the field.
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.layout_panel, "field 'panelLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'collectTV' and method 'onClick'");
    target.collectTV = Utils.castView(view, R.id.tv_collect, "field 'collectTV'", TextView.class);
    collectView = view;
    // All clicks go to target.onClick, which tells views apart by id. The debouncing listener
    // drops further clicks until the next pass of the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dimmer also takes clicks, so tapping it closes the panel through the same handler.
    view = Utils.findRequiredView(source, R.id.v_dimmer, "field 'dimmerV' and method 'onClick'");
    target.dimmerV = view;
    dimmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionVP = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'questionVP'", ViewPager.class);
    target.indicatorTV = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTV'", TextView.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTV'", TextView.class);
    target.wrongTV = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'wrongTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'removeTV' and method 'onClick'");
    target.removeTV = Utils.castView(view, R.id.tv_remove, "field 'removeTV'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionNumRV = Utils.findRequiredViewAsType(source, R.id.rv_question_no, "field 'questionNumRV'", RecyclerView.class);
    target.rvSticker = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'rvSticker'", RecyclerViewSticker.class);
    // Views from here on have only a handler and no field on the activity, so only this object
    // tracks them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bar_click, "method 'onClick'");
    barClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listeners sit on each radio button, not on their group, so both the uncheck and the
    // check arrive; onCheckedChanged acts on the checked one only.
    view = Utils.findRequiredView(source, R.id.rb_answer, "method 'onCheckedChanged'");
    answerModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_remember, "method 'onCheckedChanged'");
    rememberModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.panelLayout = null;
    target.collectTV = null;
    target.dimmerV = null;
    target.questionVP = null;
    target.indicatorTV = null;
    target.rightTV = null;
    target.wrongTV = null;
    target.removeTV = null;
    target.questionNumRV = null;
    target.rvSticker = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // alive.
    collectView.setOnClickListener(null);
    collectView = null;
    dimmerView.setOnClickListener(null);
    dimmerView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    barClickView.setOnClickListener(null);
    barClickView = null;
    ((CompoundButton) answerModeView).setOnCheckedChangeListener(null);
    answerModeView = null;
    ((CompoundButton) rememberModeView).setOnCheckedChangeListener(null);
    rememberModeView = null;
  }
}
