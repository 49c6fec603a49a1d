/*
 * Looks up VipYesFragment's views in its inflated layout and stores them in the fragment's fields.
 * Each of the four module layouts gets its own debouncing listener, and every listener calls the
 * same onClick. unbind reverses this: it nulls the fragment's fields, then clears the listeners
 * through the view references this class keeps. A second unbind throws.
 */
package com.lorvolia.xueyuan.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

/**
 * Binds eight views and one onClick handler, which the skill, exam, course and video layouts share
 * by view id.
 */
public class VipYesFragment_ViewBinding implements Unbinder {
  private VipYesFragment target;

  /**
   * These four references are kept so unbind can remove the click listeners after the target's
   * fields are nulled.
   */
  private View skillView;

  private View examView;

  private View courseView;

  private View videoView;

  /**
   * Runs on the UI thread, where Android allows views to be touched.
   */
  @UiThread
  public VipYesFragment_ViewBinding(final VipYesFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here, and the description string names the
    // field in the error.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.tagIV = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'tagIV'", ImageView.class);
    // Each module view is found once as a plain View, cast for the field, kept for unbind, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.layout_skill, "field 'skillLayout' and method 'onClick'");
    target.skillLayout = Utils.castView(view, R.id.layout_skill, "field 'skillLayout'", ViewGroup.class);
    skillView = view;
    // The debouncing listeners share one gate, so a tap that lands before the next frame after an
    // accepted tap is dropped, even on a different module.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exam, "field 'examLayout' and method 'onClick'");
    target.examLayout = Utils.castView(view, R.id.layout_exam, "field 'examLayout'", ViewGroup.class);
    examView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_course, "field 'courseLayout' and method 'onClick'");
    target.courseLayout = Utils.castView(view, R.id.layout_course, "field 'courseLayout'", ViewGroup.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'videoLayout' and method 'onClick'");
    target.videoLayout = Utils.castView(view, R.id.layout_video, "field 'videoLayout'", ViewGroup.class);
    videoView = view;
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
    VipYesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call hits the check above and throws.
    this.target = null;

    // After this the fragment holds no reference to the old views.
    target.headIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.tagIV = null;
    target.skillLayout = null;
    target.examLayout = null;
    target.courseLayout = null;
    target.videoLayout = null;

    skillView.setOnClickListener(null);
    skillView = null;
    examView.setOnClickListener(null);
    examView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
