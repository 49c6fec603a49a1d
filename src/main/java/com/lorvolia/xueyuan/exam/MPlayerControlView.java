package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.lorvolia.xueyuan.R;

/**
 * ExoPlayer's PlayerControlView with a full-screen button at the end of the time bar row. The
 * button only asks: the screen request listener decides, and reports the result back through
 * updateScreenSizeButton.
 */
public class MPlayerControlView extends PlayerControlView {

    public interface ScreenRequestListener {
        /**
         * @param orientation Configuration.ORIENTATION_LANDSCAPE when full screen is asked for,
         *                    ORIENTATION_PORTRAIT to go back.
         */
        void onScreenRequest(int orientation);
    }

    private final ImageButton screenSizeButton;
    private int orientation;
    private ScreenRequestListener screenRequestListener;

    public MPlayerControlView(Context context) {
        this(context, null);
    }

    public MPlayerControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int padding = size / 8;
        screenSizeButton = new ImageButton(context);
        screenSizeButton.setId(R.id.exo_fullscreen);
        screenSizeButton.setBackground(null);
        screenSizeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        screenSizeButton.setPadding(padding, padding, padding, padding);
        screenSizeButton.setOnClickListener(v -> {
            if (screenRequestListener != null) {
                screenRequestListener.onScreenRequest(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
            }
        });

        // The default controller layout puts position, time bar and duration in one row. A custom
        // controller layout without that row gets the button in its bottom right corner.
        View durationView = findViewById(R.id.exo_duration);
        if (durationView != null && durationView.getParent() instanceof LinearLayout) {
            ViewGroup row = (ViewGroup) durationView.getParent();
            row.addView(screenSizeButton, row.indexOfChild(durationView) + 1,
                    new LinearLayout.LayoutParams(size, size));
        } else {
            addView(screenSizeButton, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        }
        updateScreenSizeButton(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the icon for the given orientation: in portrait the button offers full screen, in
     * landscape it offers to leave it.
     */
    public void updateScreenSizeButton(int orientation) {
        this.orientation = orientation;
        boolean fullScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
        screenSizeButton.setImageResource(fullScreen ? R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen);
        screenSizeButton.setContentDescription(fullScreen ? "退出全屏" : "全屏");
    }

    public void setScreenRequestListener(ScreenRequestListener listener) {
        screenRequestListener = listener;
    }
}
