/*
 * Stand-in for the Baidu TTS SDK's SpeechSynthesizerListener (the SDK is not served): the
 * callbacks TtsHelper.SimpleTTSListener implements. The stand-in SpeechSynthesizer calls the
 * start, finish and error ones from TextToSpeech's progress callbacks.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
	void onSynthesizeStart(String utteranceId);

	void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

	void onSynthesizeFinish(String utteranceId);

	void onSpeechStart(String utteranceId);

	void onSpeechProgressChanged(String utteranceId, int progress);

	void onSpeechFinish(String utteranceId);

	void onError(String utteranceId, SpeechError error);
}
