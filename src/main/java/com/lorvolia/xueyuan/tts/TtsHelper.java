/*
 * Builds and configures a speech synthesizer. It attaches the context and listener, authenticates,
 * sets voice and model-file parameters, initialises in MIX mode and then sets playback output.
 * SimpleTTSListener supplies no-op callbacks, and enableTTSLogger toggles the SDK's logging.
 */
package com.lorvolia.xueyuan.tts;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.lorvolia.xueyuan.common.util.FileUtil;

public class TtsHelper {
	/**
	 * Identifiers handed to setAppId and setApiKey before auth is called.
	 */
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String API_KEY = "YOUR_API_KEY";
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";

	public static SpeechSynthesizer getInitedTTS(Context context, SpeechSynthesizerListener listener) {
		SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
		// Passes the application context, so the synthesizer does not receive the caller's
		// Activity itself.
		speechSynthesizer.setContext(context.getApplicationContext());
		speechSynthesizer.setSpeechSynthesizerListener(listener);
		speechSynthesizer.setAppId(APP_ID);
		speechSynthesizer.setApiKey(API_KEY, SECRET_KEY);
		speechSynthesizer.auth(TtsMode.MIX);

		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		// 设置合成的音量
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "8");
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);

		// Offline model paths come from FileUtil and are set ahead of initTts, so initialisation
		// in MIX mode can load them.
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, FileUtil.getTtsTextFilePath(context));
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, FileUtil.getTtsSpeechFilePath(context));
		speechSynthesizer.initTts(TtsMode.MIX);

		// Output settings follow initTts: full volume on both channels, played on the music stream
		// so the media volume controls it.
		speechSynthesizer.setStereoVolume(1, 1);
		speechSynthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		return speechSynthesizer;
	}

	/**
	 * Every callback is empty, so a subclass overrides only the events it needs.
	 */
	public static class SimpleTTSListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String utteranceId) {

		}

		@Override
		public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

		}

		@Override
		public void onSynthesizeFinish(String utteranceId) {

		}

		@Override
		public void onSpeechStart(String utteranceId) {

		}

		@Override
		public void onSpeechProgressChanged(String utteranceId, int progress) {

		}

		@Override
		public void onSpeechFinish(String utteranceId) {

		}

		@Override
		public void onError(String utteranceId, SpeechError error) {

		}
	}

	/**
	 * Only switches the SDK's LoggerProxy output; the synthesizer's settings are untouched.
	 */
	public static void enableTTSLogger(boolean enabled) {
		LoggerProxy.printable(enabled);
	}
}
