/*
 * Clips everything the image view draws, background included, to the oval inscribed in its bounds,
 * which is a circle when width equals height.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片组件
 */
public class RoundImageView extends AppCompatImageView {

    private Path ovalPath;

    public RoundImageView(Context context) {
        super(context);
        ovalPath = new Path();
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ovalPath = new Path();
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ovalPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // One Path is reset and rebuilt each frame, so size changes are picked up. Save and
        // restore keep the clip from reaching anything drawn after this view.
        ovalPath.reset();
        ovalPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.clipPath(ovalPath);
        super.draw(canvas);
        canvas.restore();
    }
}
