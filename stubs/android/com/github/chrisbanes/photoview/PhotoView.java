/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served). An ImageView showing the
 * whole picture (fit centre) without pinch zoom; a tap (a click, so performClick works too)
 * reaches the OnPhotoTapListener the code sets, with the tap's place as fractions of the view's
 * size (the centre when there was no touch).
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
	private OnPhotoTapListener photoTapListener;
	private float lastX = -1;
	private float lastY = -1;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
		setOnClickListener(listener == null ? null : v -> {
			int w = getWidth();
			int h = getHeight();
			float x = (lastX < 0 || w == 0) ? 0.5f : lastX / w;
			float y = (lastY < 0 || h == 0) ? 0.5f : lastY / h;
			lastX = lastY = -1;
			photoTapListener.onPhotoTap(this, x, y);
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		}
		return super.onTouchEvent(event);
	}
}
