/*
 * Wraps one TextToSpeech engine; Arabic is selected once the engine reports that it started.
 */
package com.jalrotra.vht.statics;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text in Arabic through the device's text-to-speech engine.
 */
public class ArabicTTS {
    TextToSpeech tts;

    public ArabicTTS(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only after a successful start; a failed start leaves the
                // engine's default language.
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(new Locale("ar"));
                }
            }
        });
    }

    public void talk(String text) {
        // QUEUE_FLUSH drops whatever is speaking or queued, so a new word starts at once.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
