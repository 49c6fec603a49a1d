/*
 * Binds WheelDialogFragment's title, wheel and mask views from its inflated layout, and routes
 * tv_ok clicks to onClick through a debounced listener. unbind clears the fields and the listener,
 * and a second call throws.
 */
package com.lorvolia.xueyuan.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.CenterLayoutManager;

public class WheelDialogFragment_ViewBinding implements Unbinder {
    private WheelDialogFragment target;

    private View tvOkView;

    /**
     * There is no single-argument constructor; the fragment supplies its inflated view, as
     * ButterKnife.bind(this, view) in onCreateView does.
     */
    @UiThread
    public WheelDialogFragment_ViewBinding(final WheelDialogFragment target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.wheelRV = Utils.findRequiredViewAsType(source, R.id.rv_wheel, "field 'wheelRV'", RecyclerView.class);
        // The view with id v_mask must be a CenterLayoutManager.CenterLockMask, or this lookup
        // throws.
        target.centerLockMask = Utils.findRequiredViewAsType(source, R.id.v_mask, "field 'centerLockMask'", CenterLayoutManager.CenterLockMask.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        tvOkView = view;
        // Debounced so that fast double taps do not run onClick, and with it dismiss and the
        // listener, twice.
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
        WheelDialogFragment target = this.target;
        // target is nulled on the first call, so a repeated unbind lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.wheelRV = null;
        target.centerLockMask = null;

        // Clearing the listener drops the anonymous class's reference to the fragment.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
