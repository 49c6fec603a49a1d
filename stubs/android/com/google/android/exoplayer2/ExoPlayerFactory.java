/*
 * Stand-in for ExoPlayer's ExoPlayerFactory, which the served ExoPlayer (2.14.2) no longer has.
 * VideoDetailActivity still calls newSimpleInstance(Context); it hands on to
 * new SimpleExoPlayer.Builder(context).build(), the same default player.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
	private ExoPlayerFactory() {
	}

	public static SimpleExoPlayer newSimpleInstance(Context context) {
		return new SimpleExoPlayer.Builder(context).build();
	}
}
