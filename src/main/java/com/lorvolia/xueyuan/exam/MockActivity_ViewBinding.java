/*
 * Connects a MockActivity's view fields to views in its layout and routes clicks on twelve views
 * to the activity's single onClick method. The constructor looks up each view by id under a root
 * view and casts it to its field's type. For each clickable view it keeps the raw view in a
 * private field here and installs a debouncing listener. unbind clears the activity's fields,
 * removes every listener held here and can run only once, because it empties the target it checks
 * on entry.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.AssetVideoView;

public class MockActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what rejects a second
   * unbind.
   */
  private MockActivity target;

  /**
   * These twelve views are kept so unbind can detach their listeners, including the four that have
   * no field on the activity (back, action, bar click, submit).
   */
  private View prevBtnView;
  private View nextBtnView;
  private View dimmerView;
  private View questionImageView;
  private View aLayoutView;
  private View bLayoutView;
  private View cLayoutView;
  private View dLayoutView;
  private View backView;
  private View actionView;
  private View barClickView;
  private View submitView;

  @UiThread
  public MockActivity_ViewBinding(MockActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity has set
    // its content view; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MockActivity_ViewBinding(final MockActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, whose message includes the quoted
    // description, when the id is absent or the view has the wrong type.
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    // Lookup and cast are split here because the same view is needed both for the field and for
    // the listener; the description names the field and the method so a failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'prevBtn' and method 'onClick'");
    target.prevBtn = Utils.castView(view, R.id.btn_previous, "field 'prevBtn'", Button.class);
    prevBtnView = view;
    // Every clickable view feeds the same target.onClick, so the activity tells them apart by view
    // id; the debouncing listener drops rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dimmer is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.v_dimmer, "field 'dimmerV' and method 'onClick'");
    target.dimmerV = view;
    dimmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.layout_panel, "field 'panelLayout'", ViewGroup.class);
    target.answerPB = Utils.findRequiredViewAsType(source, R.id.pb_answer, "field 'answerPB'", ProgressBar.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTV'", TextView.class);
    target.wrongTV = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'wrongTV'", TextView.class);
    target.indicatorTV = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTV'", TextView.class);
    target.questionNumRV = Utils.findRequiredViewAsType(source, R.id.rv_question_no, "field 'questionNumRV'", RecyclerView.class);
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTV'", TextView.class);
    target.questionTV = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'questionTV'", TextView.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.layout_media, "field 'mediaLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_question_image, "field 'questionImageIV' and method 'onClick'");
    target.questionImageIV = Utils.castView(view, R.id.iv_question_image, "field 'questionImageIV'", ImageView.class);
    questionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video view is bound as the project's AssetVideoView; a view of another type under this
    // id makes the lookup throw.
    target.questionVideoVV = Utils.findRequiredViewAsType(source, R.id.vv_question_video, "field 'questionVideoVV'", AssetVideoView.class);
    // The option rows A to D follow one pattern: the row layout is clickable, while its icon and
    // text children are bound without listeners, so a tap anywhere in the row reaches onClick with
    // the row's id.
    view = Utils.findRequiredView(source, R.id.layout_op_a, "field 'aLayout' and method 'onClick'");
    target.aLayout = Utils.castView(view, R.id.layout_op_a, "field 'aLayout'", ViewGroup.class);
    aLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aIV = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'aIV'", ImageView.class);
    target.aTextTV = Utils.findRequiredViewAsType(source, R.id.tv_a_text, "field 'aTextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_op_b, "field 'bLayout' and method 'onClick'");
    target.bLayout = Utils.castView(view, R.id.layout_op_b, "field 'bLayout'", ViewGroup.class);
    bLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bIV = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'bIV'", ImageView.class);
    target.bTextTV = Utils.findRequiredViewAsType(source, R.id.tv_b_text, "field 'bTextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_op_c, "field 'cLayout' and method 'onClick'");
    target.cLayout = Utils.castView(view, R.id.layout_op_c, "field 'cLayout'", ViewGroup.class);
    cLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cIV = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'cIV'", ImageView.class);
    target.cTextTV = Utils.findRequiredViewAsType(source, R.id.tv_c_text, "field 'cTextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_op_d, "field 'dLayout' and method 'onClick'");
    target.dLayout = Utils.castView(view, R.id.layout_op_d, "field 'dLayout'", ViewGroup.class);
    dLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dIV = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'dIV'", ImageView.class);
    target.dTextTV = Utils.findRequiredViewAsType(source, R.id.tv_d_text, "field 'dTextTV'", TextView.class);
    // Back, action, bar click and submit are bound only for clicks; the activity has no field for
    // them, so only this class holds these views.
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
    view = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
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
    MockActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated call fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTV = null;
    target.prevBtn = null;
    target.nextBtn = null;
    target.dimmerV = null;
    target.panelLayout = null;
    target.answerPB = null;
    target.rightTV = null;
    target.wrongTV = null;
    target.indicatorTV = null;
    target.questionNumRV = null;
    target.typeTV = null;
    target.questionTV = null;
    target.mediaLayout = null;
    target.questionImageIV = null;
    target.questionVideoVV = null;
    target.aLayout = null;
    target.aIV = null;
    target.aTextTV = null;
    target.bLayout = null;
    target.bIV = null;
    target.bTextTV = null;
    target.cLayout = null;
    target.cIV = null;
    target.cTextTV = null;
    target.dLayout = null;
    target.dIV = null;
    target.dTextTV = null;

    // The anonymous listeners capture the activity, so setting them to null removes the views'
    // references back to it; the view fields are then dropped as well.
    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    dimmerView.setOnClickListener(null);
    dimmerView = null;
    questionImageView.setOnClickListener(null);
    questionImageView = null;
    aLayoutView.setOnClickListener(null);
    aLayoutView = null;
    bLayoutView.setOnClickListener(null);
    bLayoutView = null;
    cLayoutView.setOnClickListener(null);
    cLayoutView = null;
    dLayoutView.setOnClickListener(null);
    dLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    barClickView.setOnClickListener(null);
    barClickView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
