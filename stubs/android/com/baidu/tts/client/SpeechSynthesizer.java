// Stand-in for Baidu TTS (com.baidu.tts.client.SpeechSynthesizer): the real engine synthesises on
// Baidu's servers. This one plays no sound: speak reports synthesis and speech to the listener on
// the main looper, speech starting at once and finishing after the time the text takes to say
// (250 ms a character at the default speed 5; faster or slower with PARAM_SPEED 0 to 15).
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    /** speak's answer when the engine isn't initialised. */
    public static final int ERROR_NOT_INIT = -1;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private boolean initialised;
    private int speed = 5;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** No account is checked here. */
    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /** Speed changes how long speech lasts; speaker, volume and pitch have no sound to change. */
    public int setParam(String key, String value) {
        if (PARAM_SPEED.equals(key)) {
            try {
                speed = Math.max(0, Math.min(15, Integer.parseInt(value)));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialised = true;
        return 0;
    }

    public int speak(final String text) {
        if (!initialised) {
            return ERROR_NOT_INIT;
        }
        final String id = String.valueOf(utterances++);
        if (LoggerProxy.isPrintable()) {
            Log.i("SpeechSynthesizer", "speak " + id + ": " + text);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onSynthesizeStart(id);
                listener.onSynthesizeFinish(id);
                listener.onSpeechStart(id);
            }
        });
        long millis = (long) text.length() * 250 * 6 / (speed + 1);
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onSpeechProgressChanged(id, text.length());
                listener.onSpeechFinish(id);
            }
        }, millis);
        return 0;
    }

    /** Cuts off the utterance in progress: it reports nothing more. */
    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        stop();
        listener = null;
        initialised = false;
        return 0;
    }
}
