/*
 * Fills the six view fields of a post-row holder from that row's view by resource id, and unbind
 * clears them again. It sets no click handlers; the adapter attaches the row's listeners itself
 * each time it binds. It runs through ButterKnife.bind(this, itemView) in the holder's
 * constructor, so each row view is searched once when its holder is created rather than on every
 * rebind.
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

public class PostListActivity$PostListAdapter$DataHolder_ViewBinding implements Unbinder {
    private PostListActivity.PostListAdapter.DataHolder target;

    @UiThread
    public PostListActivity$PostListAdapter$DataHolder_ViewBinding(PostListActivity.PostListAdapter.DataHolder target,
            View source) {
        this.target = target;

        // Lookups are scoped to the row view source, so ids such as tv_time that also appear in
        // the header layout resolve only within this row.
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
        target.ninePhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_nine_photo, "field 'ninePhotoLayout'", NinePhotoLayout.class);
        target.likeTV = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'likeTV'", TextView.class);
        target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
        target.likeAnimIV = Utils.findRequiredViewAsType(source, R.id.iv_like_anim, "field 'likeAnimIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostListActivity.PostListAdapter.DataHolder target = this.target;
        // As with the other bindings, a second unbind throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.timeTV = null;
        target.contentTV = null;
        target.ninePhotoLayout = null;
        target.likeTV = null;
        target.replyTV = null;
        target.likeAnimIV = null;
    }
}
