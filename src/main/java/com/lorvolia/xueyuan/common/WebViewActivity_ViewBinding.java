/*
 * Binds WebViewActivity's annotated views for ButterKnife. Each required view is looked up under a
 * root view and assigned to the activity's package-private fields. The tv_action and iv_back views
 * also get debounced listeners that call onClick. unbind reverses all of this and may run only
 * once.
 */
package com.lorvolia.xueyuan.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View tvActionView;
    private View ivBackView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set; onCreate ensures this by calling setContentView first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error message.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        // tv_action is both a bound field and a click target. It is looked up once and kept in
        // tvActionView so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTV' and method 'onClick'");
        target.actionTV = Utils.castView(view, R.id.tv_action, "field 'actionTV'", TextView.class);
        tvActionView = view;
        // The debouncing listener ignores clicks that arrive while an earlier one is still being
        // handled, so rapid taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
        // iv_back has no field; its view is stored only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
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
        WebViewActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.actionTV = null;
        target.webView = null;
        target.progressBar = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        tvActionView.setOnClickListener(null);
        tvActionView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
