// Stand-in for Amplitude's legacy Android SDK (com.amplitude:android-sdk, not served here): an
// analytics client with no server, so an event is only written to the log.
package com.amplitude.api;

import android.util.Log;

public class Amplitude {

    private static final Amplitude INSTANCE = new Amplitude();

    public static Amplitude getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventType) {
        Log.d("Amplitude", "event " + eventType);
    }
}
