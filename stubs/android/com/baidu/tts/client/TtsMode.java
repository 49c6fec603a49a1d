/*
 * Stand-in for the Baidu TTS SDK's TtsMode (the SDK is not served). The mode only matters to the
 * real engine; the stand-in speaks through android.speech.tts.TextToSpeech whatever it is.
 */
package com.baidu.tts.client;

public enum TtsMode {
	ONLINE,
	OFFLINE,
	MIX
}
