/*
 * Stand-in for the Baidu TTS SDK's SpeechError (the SDK is not served): handed to
 * SpeechSynthesizerListener.onError with the TextToSpeech error code.
 */
package com.baidu.tts.client;

public class SpeechError {
	public int code;
	public String description;

	public SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	@Override
	public String toString() {
		return "(" + code + ")" + description;
	}
}
