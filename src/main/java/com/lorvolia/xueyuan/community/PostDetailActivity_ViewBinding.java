/*
 * Connects PostDetailActivity's layout to its fields and its click handler. The constructor looks
 * up twelve views by resource id and stores them in the activity's fields. It also wires six
 * clickable views, four of which are among those fields, to the activity's single onClick(View)
 * through ButterKnife's debouncing listener. The clickable views are kept in this object's own
 * fields so that unbind can detach their listeners. The constructor needs the activity's layout to
 * be already set, and unbind may run only once: it nulls the activity's fields and the stored
 * views.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;

public class PostDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already released.
     */
    private PostDetailActivity target;

    /**
     * Holds the R.id.iv_action view only so unbind can remove its click listener; each view… field
     * below plays the same role for its own id.
     */
    private View view7f0800d1;

    private View view7f08022e;

    private View view7f080205;

    private View view7f08025f;

    private View view7f0800d6;

    private View view7f08024c;

    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // activity's whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent from the layout or the view has another type. A layout change therefore fails at
        // bind time rather than later with a null.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        // Looked up as a plain View first because the same instance is both cast into the field
        // and given the click listener; the quoted text is used only in error messages.
        view = Utils.findRequiredView(source, R.id.iv_action, "field 'actionIV' and method 'onClick'");
        target.actionIV = Utils.castView(view, R.id.iv_action, "field 'actionIV'", ImageView.class);
        view7f0800d1 = view;
        // Every click listener here forwards to the same target.onClick, so that method must tell
        // the six sources apart by the view it receives. The debouncing base class ignores a
        // further click that arrives before the main thread has finished with the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
        target.postDetailRV = Utils.findRequiredViewAsType(source, R.id.rv_post_detail, "field 'postDetailRV'", RecyclerView.class);
        target.replyLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_reply1, "field 'replyLayout1'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'likeTV' and method 'onClick'");
        target.likeTV = Utils.castView(view, R.id.tv_like, "field 'likeTV'", TextView.class);
        view7f08022e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.likeAnimIV = Utils.findRequiredViewAsType(source, R.id.iv_like_anim, "field 'likeAnimIV'", ImageView.class);
        target.replyTV = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'replyTV'", TextView.class);
        target.replyLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_reply2, "field 'replyLayout2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'onClick'");
        target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
        view7f080205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTV' and method 'onClick'");
        target.submitTV = Utils.castView(view, R.id.tv_submit, "field 'submitTV'", TextView.class);
        view7f08025f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.replyET = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'replyET'", EditText.class);
        // iv_back and tv_reply_hint are bound only for clicks, so the activity has no field for
        // them and this object reaches them only through view7f0800d6 and view7f08024c.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0800d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply_hint, "method 'onClick'");
        view7f08024c = view;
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
        // Copying to a local before the null check lets the method clear this.target first and
        // still reset the activity's fields.
        PostDetailActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of calling setOnClickListener on the view fields
            // that were already nulled below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.actionIV = null;
        target.refreshLayout = null;
        target.postDetailRV = null;
        target.replyLayout1 = null;
        target.likeTV = null;
        target.likeAnimIV = null;
        target.replyTV = null;
        target.replyLayout2 = null;
        target.cancelTV = null;
        target.submitTV = null;
        target.replyET = null;

        // Removing the listeners means the views no longer point back to the activity through the
        // anonymous listener classes.
        view7f0800d1.setOnClickListener(null);
        view7f0800d1 = null;
        view7f08022e.setOnClickListener(null);
        view7f08022e = null;
        view7f080205.setOnClickListener(null);
        view7f080205 = null;
        view7f08025f.setOnClickListener(null);
        view7f08025f = null;
        view7f0800d6.setOnClickListener(null);
        view7f0800d6 = null;
        view7f08024c.setOnClickListener(null);
        view7f08024c = null;
    }
}
