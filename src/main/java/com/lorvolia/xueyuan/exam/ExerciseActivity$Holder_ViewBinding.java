/*
 * Connects an ExerciseActivity.Holder to the views of one inflated question page and later
 * releases them. The constructor looks up each view by id in the given root and stores it in the
 * matching Holder field. For eight clickable views it also keeps a reference here and attaches a
 * debounced listener that forwards each click to Holder.onClick. unbind is meant to run once after
 * construction: it clears the Holder fields, then removes those eight listeners through the
 * references kept in this object.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.AssetVideoView;

public class ExerciseActivity$Holder_ViewBinding implements Unbinder {
  /**
   * The Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ExerciseActivity.Holder target;

  /**
   * view7f0800ea through view7f0800fa keep the eight views that got click listeners, so unbind can
   * still reach them after the Holder fields are cleared.
   */
  private View view7f0800ea;

  private View view7f080115;

  private View view7f080116;

  private View view7f080117;

  private View view7f080118;

  private View view7f080052;

  private View view7f08012d;

  private View view7f0800fa;

  /**
   * Required lookups throw when the id is absent from source or the view has another type, so a
   * layout missing any of these ids fails here rather than later with a null field. The
   * description strings name the field, and the method where there is one, only for that error
   * message.
   */
  @UiThread
  public ExerciseActivity$Holder_ViewBinding(final ExerciseActivity.Holder target, View source) {
    this.target = target;

    View view;
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTV'", TextView.class);
    target.questionTV = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'questionTV'", TextView.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.layout_media, "field 'mediaLayout'", ViewGroup.class);
    // Clickable views are fetched untyped first, because the same view is both cast into the
    // Holder field and kept in a field here for listener cleanup.
    view = Utils.findRequiredView(source, R.id.iv_question_image, "field 'questionImageIV' and method 'onClick'");
    target.questionImageIV = Utils.castView(view, R.id.iv_question_image, "field 'questionImageIV'", ImageView.class);
    view7f0800ea = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another one, so a fast
    // double tap reaches Holder.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionVideoVV = Utils.findRequiredViewAsType(source, R.id.vv_question_video, "field 'questionVideoVV'", AssetVideoView.class);
    // All four option rows route to the same Holder.onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_op_a, "field 'aLayout' and method 'onClick'");
    target.aLayout = Utils.castView(view, R.id.layout_op_a, "field 'aLayout'", ViewGroup.class);
    view7f080115 = view;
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
    view7f080116 = view;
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
    view7f080117 = view;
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
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dIV = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'dIV'", ImageView.class);
    target.dTextTV = Utils.findRequiredViewAsType(source, R.id.tv_d_text, "field 'dTextTV'", TextView.class);
    // The confirm button also goes to Holder.onClick, which builds a multiple-choice answer from
    // the selected rows.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    view7f080052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'answerLayout'", ViewGroup.class);
    target.rightAnswerTV = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'rightAnswerTV'", TextView.class);
    target.userAnswerTV = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'userAnswerTV'", TextView.class);
    target.markLayout = Utils.findRequiredViewAsType(source, R.id.layout_mark, "field 'markLayout'", ViewGroup.class);
    target.markTV = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'markTV'", TextView.class);
    target.markIV = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'markIV'", ImageView.class);
    target.skillLayout = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'skillLayout'", ViewGroup.class);
    target.skillTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_skill_title, "field 'skillTitleTV'", TextView.class);
    target.experienceTV = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experienceTV'", TextView.class);
    // The unlock and audio rows get the same forwarding listener, and Holder.onClick opens a
    // dialog for each.
    view = Utils.findRequiredView(source, R.id.layout_unlock, "field 'unlockLayout' and method 'onClick'");
    target.unlockLayout = Utils.castView(view, R.id.layout_unlock, "field 'unlockLayout'", ViewGroup.class);
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "field 'audioLayout' and method 'onClick'");
    target.audioLayout = Utils.castView(view, R.id.layout_audio, "field 'audioLayout'", ViewGroup.class);
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.skillTV = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'skillTV'", TextView.class);
    target.skillIV = Utils.findRequiredViewAsType(source, R.id.iv_skill, "field 'skillIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // Holder while this binding already counts as released.
    ExerciseActivity.Holder target = this.target;
    // A second unbind fails here instead of reaching the view references below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the Holder fields drops its references to this page's views.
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
    target.okBtn = null;
    target.answerLayout = null;
    target.rightAnswerTV = null;
    target.userAnswerTV = null;
    target.markLayout = null;
    target.markTV = null;
    target.markIV = null;
    target.skillLayout = null;
    target.skillTitleTV = null;
    target.experienceTV = null;
    target.unlockLayout = null;
    target.audioLayout = null;
    target.skillTV = null;
    target.skillIV = null;

    // Listeners are removed through the kept references, not the Holder fields, because those were
    // nulled just above; each kept view is then released as well.
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f080116.setOnClickListener(null);
    view7f080116 = null;
    view7f080117.setOnClickListener(null);
    view7f080117 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
