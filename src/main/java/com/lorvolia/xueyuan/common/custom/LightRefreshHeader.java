/*
 * Refresh header that swaps one image per phase: unlit lights while pulling, all lit once the pull
 * passes the action offset, then a started frame animation while refreshing.
 */
package com.lorvolia.xueyuan.common.custom;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvolia.xueyuan.R;

public class LightRefreshHeader extends HeaderRefreshLayout.AbsDecor {

    private ImageView lightsIV;

    @Override
    protected View createView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_header_light, parent, false);
        lightsIV = (ImageView) root;
        return root;
    }

    @Override
    protected int getActionOffset() {
        // The action offset is 1.5 times the view height; for example, 80 px gives 120, so release
        // triggers only after a deeper pull.
        return (int) (super.getActionOffset() * 1.5);
    }

    @Override
    protected void showPullToAct() {
        lightsIV.setImageResource(R.drawable.lights_no_on);
    }

    @Override
    protected void showReleaseToAct() {
        lightsIV.setImageResource(R.drawable.lights_all_on);
    }

    @Override
    protected void showActing() {
        lightsIV.setImageResource(R.drawable.lights_anim);
        ((AnimationDrawable)lightsIV.getDrawable()).start();
    }

}
