/*
 * Stand-in for iFlytek's speech SDK: the dictation recognizer. With no speech service behind it,
 * it is ready once created and keeps its parameters; a session begins and, when it stops,
 * ends with "no speech service" and no result.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The error of a session that heard nothing. */
    public static final int ERROR_NO_SPEECH_SERVICE = 20001;
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.main.post(() -> initListener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        main.post(listener::onBeginOfSpeech);
        return 0;
    }

    public void stopListening() {
        RecognizerListener ended = listener;
        listener = null;
        if (ended != null) {
            main.post(() -> {
                ended.onEndOfSpeech();
                ended.onError(new SpeechError(ERROR_NO_SPEECH_SERVICE, "no speech service here"));
            });
        }
    }

    /** Ends the session with no result and no callback. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
