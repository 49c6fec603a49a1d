/*
 * Binds the four views of the poster header row (avatar, VIP badge, name and time) to the header
 * holder's fields, and unbind releases them. It runs once per header holder, when the holder is
 * constructed.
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

public class PostListActivity$PostListAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private PostListActivity.PostListAdapter.HeaderHolder target;

    @UiThread
    public PostListActivity$PostListAdapter$HeaderHolder_ViewBinding(PostListActivity.PostListAdapter.HeaderHolder target,
            View source) {
        this.target = target;

        // If any of these ids is missing from rv_header_poster, the lookup throws
        // IllegalStateException as soon as the header holder is created.
        target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIV'", ImageView.class);
        target.vipIV = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIV'", ImageView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostListActivity.PostListAdapter.HeaderHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind reaches the exception above rather than
        // clearing the fields twice.
        this.target = null;

        target.headIV = null;
        target.vipIV = null;
        target.nameTV = null;
        target.timeTV = null;
    }
}
