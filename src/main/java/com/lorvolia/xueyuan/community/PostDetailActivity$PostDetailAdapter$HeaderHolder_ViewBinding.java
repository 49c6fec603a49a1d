/*
 * Fills the post header holder's view fields from the header view by id, and clears them on
 * unbind, in the same way as the reply row binding. The header has four more fields than a reply
 * row: the picture and praise-head containers, the city and the praise count. iv_head, iv_vip,
 * tv_name, tv_time, tv_content and tv_reply are looked up under the same ids as in the reply row,
 * so onHeadClick works for both holders. A missing or wrongly typed view makes the lookup fail
 * while the header is being created.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class PostDetailActivity$PostDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private PostDetailActivity.PostDetailAdapter.HeaderHolder target;

  @UiThread
  public PostDetailActivity$PostDetailAdapter$HeaderHolder_ViewBinding(
      PostDetailActivity.PostDetailAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
    target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    target.picsLayout = Utils.findRequiredViewAsType(source, R.id.layout_pics, "field 'picsLayout'", LinearLayout.class);
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTV'", TextView.class);
    target.praiseTV = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'praiseTV'", TextView.class);
    target.headsLayout = Utils.findRequiredViewAsType(source, R.id.layout_heads, "field 'headsLayout'", LinearLayout.class);
    target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity.PostDetailAdapter.HeaderHolder target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.vipIV = null;
    target.nameTV = null;
    target.timeTV = null;
    target.contentTV = null;
    target.picsLayout = null;
    target.cityTV = null;
    target.praiseTV = null;
    target.headsLayout = null;
    target.replyTV = null;
  }
}
