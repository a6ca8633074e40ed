// Stand-in for iFlytek MSC's SpeechSynthesizer: keeps its parameters and "speaks" a text at once (no audio), reporting begin and completion to the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    private final Map<String, String> mParams = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** Makes a synthesizer and tells the listener (if any) that it is ready. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            // Called before the synthesizer is returned, so the caller has not stored it yet; MSC
            // reports init later.
            listener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    /** A null value removes the key; the key "params" with null clears all parameters. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /** No audio is played: the text is logged and the listener is told it began, progressed and completed. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        Log.i(TAG, "speak: " + text);
        if (listener != null) {
            int length = text == null ? 0 : text.length();
            // These run synchronously, before startSpeaking returns; MSC reports them later as
            // speaking proceeds.
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakProgress(100, 0, length);
            listener.onCompleted(null);
        }
        return ErrorCode.SUCCESS;
    }

    // Speaking completes within startSpeaking, so there is never anything to stop, pause or resume.
    public void stopSpeaking() {
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public boolean destroy() {
        mParams.clear();
        return true;
    }
}
