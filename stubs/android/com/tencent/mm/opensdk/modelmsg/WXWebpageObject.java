/*
 * Stand-in for the WeChat OpenSDK's WXWebpageObject (the real SDK needs the WeChat app and its
 * sharing service): a shared web page link.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
