/*
 * Stand-in for the Baidu TTS SDK's SpeechSynthesizer. The Baidu SDK is not served, so speech is
 * handed on to android.speech.tts.TextToSpeech. The listener hears onSynthesizeStart and
 * onSpeechStart from TextToSpeech's onStart, onSynthesizeFinish and onSpeechFinish from onDone,
 * and onError from onError (and from a failed engine start). Baidu's 0-15 speed, pitch and volume
 * (5, 5 and 5 by default) become TextToSpeech's rate, pitch and volume; app id, keys, speaker and
 * model files mean nothing to TextToSpeech and are ignored.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class SpeechSynthesizer {
	public static final String PARAM_SPEAKER = "per";
	public static final String PARAM_VOLUME = "vol";
	public static final String PARAM_SPEED = "spd";
	public static final String PARAM_PITCH = "pit";
	public static final String PARAM_MIX_MODE = "mix_mode";
	public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";
	public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
	public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

	private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

	private Context context;
	private volatile SpeechSynthesizerListener listener;
	private TextToSpeech tts;
	/** Set once TextToSpeech reports its engine started (or failed). */
	private boolean engineReady;
	/** Text asked for before the engine was bound; spoken when it is. */
	private String pendingText;
	private String pendingId;
	private int nextId;
	private int volume = 5;
	private int speed = 5;
	private int pitch = 5;
	private int streamType = -1;

	public static SpeechSynthesizer getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
		this.listener = listener;
	}

	public int setAppId(String appId) {
		return 0;
	}

	public int setApiKey(String apiKey, String secretKey) {
		return 0;
	}

	public void auth(TtsMode mode) {
	}

	public int setParam(String key, String value) {
		try {
			if (PARAM_VOLUME.equals(key)) {
				volume = Integer.parseInt(value);
			} else if (PARAM_SPEED.equals(key)) {
				speed = Integer.parseInt(value);
			} else if (PARAM_PITCH.equals(key)) {
				pitch = Integer.parseInt(value);
			}
		} catch (NumberFormatException e) {
			return -1;
		}
		applyVoiceParams();
		return 0;
	}

	/**
	 * The left and right volumes are ignored and 0 is returned without any change, whereas the
	 * Baidu SDK applies them to its own playback; here loudness comes only from the vol parameter,
	 * which speakNow passes to TextToSpeech.
	 */
	public int setStereoVolume(float left, float right) {
		return 0;
	}

	public int setAudioStreamType(int streamType) {
		this.streamType = streamType;
		return 0;
	}

	public synchronized int initTts(TtsMode mode) {
		if (tts != null) {
			return 0;
		}
		if (context == null) {
			return -1;
		}
		engineReady = false;
		tts = new TextToSpeech(context, this::onEngineInit);
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				SpeechSynthesizerListener l = listener;
				if (l != null) {
					l.onSynthesizeStart(utteranceId);
					l.onSpeechStart(utteranceId);
				}
			}

			@Override
			public void onDone(String utteranceId) {
				SpeechSynthesizerListener l = listener;
				if (l != null) {
					l.onSynthesizeFinish(utteranceId);
					l.onSpeechFinish(utteranceId);
				}
			}

			@Override
			public void onError(String utteranceId) {
				onError(utteranceId, TextToSpeech.ERROR);
			}

			@Override
			public void onError(String utteranceId, int errorCode) {
				reportError(utteranceId, errorCode, "TextToSpeech error");
			}
		});
		applyVoiceParams();
		return 0;
	}

	private synchronized void onEngineInit(int status) {
		engineReady = true;
		String text = pendingText;
		String id = pendingId;
		pendingText = null;
		pendingId = null;
		if (status == TextToSpeech.SUCCESS && tts != null) {
			tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
			if (text != null && speakNow(text, id) != TextToSpeech.SUCCESS) {
				reportError(id, TextToSpeech.ERROR, "speak failed");
			}
		} else if (text != null) {
			reportError(id, TextToSpeech.ERROR, "TextToSpeech engine failed to start");
		}
	}

	public synchronized int speak(String text) {
		String id = String.valueOf(nextId++);
		if (tts == null) {
			reportError(id, TextToSpeech.ERROR, "not initialised");
			return -1;
		}
		if (speakNow(text, id) == TextToSpeech.SUCCESS) {
			return 0;
		}
		if (!engineReady) {
			// TextToSpeech refuses to speak until its engine is bound; onEngineInit speaks it.
			pendingText = text;
			pendingId = id;
			return 0;
		}
		reportError(id, TextToSpeech.ERROR, "speak failed");
		return -1;
	}

	private int speakNow(String text, String id) {
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(volume, 15) / 15f);
		if (streamType >= 0) {
			params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
		}
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, id);
	}

	public synchronized int stop() {
		pendingText = null;
		pendingId = null;
		return tts == null ? 0 : tts.stop();
	}

	public synchronized int release() {
		if (tts != null) {
			tts.shutdown();
			tts = null;
		}
		pendingText = null;
		pendingId = null;
		engineReady = false;
		return 0;
	}

	private void applyVoiceParams() {
		if (tts != null) {
			tts.setSpeechRate(Math.max(speed, 1) / 5f);
			tts.setPitch(Math.max(pitch, 1) / 5f);
		}
	}

	private void reportError(String utteranceId, int code, String description) {
		SpeechSynthesizerListener l = listener;
		if (l != null) {
			l.onError(utteranceId, new SpeechError(code, description));
		}
	}
}
