/*
 * Stand-in for the Baidu TTS SDK's LoggerProxy (the SDK is not served). The stand-in engine
 * (TextToSpeech) has no log of its own to switch, so printable does nothing.
 */
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
	public static void printable(boolean enabled) {
	}
}
