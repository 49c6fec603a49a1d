/*
 * Stand-in for PhotoView's OnPhotoTapListener (PhotoView is not served): what
 * PhotoPreviewActivity sets to toggle its bars on a tap.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
	/** x and y: where the tap fell, as fractions (0-1) of the view's width and height. */
	void onPhotoTap(ImageView view, float x, float y);
}
