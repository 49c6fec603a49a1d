/*
 * Fills the six view fields of one video list row's Holder and clears them on unbind; the Holder
 * constructor in ExamVideoFragment creates one of these through ButterKnife.bind for each inflated
 * row.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class ExamVideoFragment$VideoAdapter$Holder_ViewBinding implements Unbinder {
  private ExamVideoFragment.VideoAdapter.Holder target;

  @UiThread
  public ExamVideoFragment$VideoAdapter$Holder_ViewBinding(ExamVideoFragment.VideoAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a layout
    // mismatch fails when the row is created.
    target.videoIV = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIV'", ImageView.class);
    target.lengthTV = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'lengthTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    target.praiseTV = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'praiseTV'", TextView.class);
    target.playTV = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamVideoFragment.VideoAdapter.Holder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoIV = null;
    target.lengthTV = null;
    target.titleTV = null;
    target.contentTV = null;
    target.praiseTV = null;
    target.playTV = null;
  }
}
