/*
 * Stand-in for the WeChat OpenSDK's WXMediaMessage (the real SDK needs the WeChat app and its
 * sharing service): the message WXWrapper.share fills in. Only the fields the app sets.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
	/** What a message carries: a web page or an image here. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
