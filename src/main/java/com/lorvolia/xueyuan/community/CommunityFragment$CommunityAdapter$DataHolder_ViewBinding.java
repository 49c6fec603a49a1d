/*
 * Connects each view field of a post row holder to the view with the matching id inside the row's
 * layout, and clears those fields again on unbind. The constructor has to run before the holder's
 * fields are read. Unbind works only once, because a second call finds the stored target null and
 * throws.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.photo.NinePhotoLayout;

public class CommunityFragment$CommunityAdapter$DataHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null target here means the bindings were
   * already cleared.
   */
  private CommunityFragment.CommunityAdapter.DataHolder target;

  @UiThread
  public CommunityFragment$CommunityAdapter$DataHolder_ViewBinding(
      CommunityFragment.CommunityAdapter.DataHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTV'", TextView.class);
    target.subjectTV = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'subjectTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    target.ninePhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_nine_photo, "field 'ninePhotoLayout'", NinePhotoLayout.class);
    target.viewTV = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'viewTV'", TextView.class);
    target.likeTV = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'likeTV'", TextView.class);
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
    target.likeAnimIV = Utils.findRequiredViewAsType(source, R.id.iv_like_anim, "field 'likeAnimIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment.CommunityAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind hits the check above and
    // fails loudly instead of doing nothing.
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.cityTV = null;
    target.subjectTV = null;
    target.contentTV = null;
    target.ninePhotoLayout = null;
    target.viewTV = null;
    target.likeTV = null;
    target.replyTV = null;
    target.likeAnimIV = null;
  }
}
