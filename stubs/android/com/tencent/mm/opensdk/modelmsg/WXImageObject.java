/*
 * Stand-in for the WeChat OpenSDK's WXImageObject (the real SDK needs the WeChat app and its
 * sharing service): a shared image, as bytes or as a file path. A Bitmap is compressed into bytes
 * at once, since ScoreActivity recycles its snapshot right after sharing.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	public String imagePath;

	public WXImageObject() {
	}

	public WXImageObject(byte[] imageData) {
		this.imageData = imageData;
	}

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
