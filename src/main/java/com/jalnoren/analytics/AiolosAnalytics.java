package com.jalnoren.analytics;

import android.util.Log;

/**
 * The app's analytics: each event is written to the log (tag Analytics).
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    public void recordEvent(String eventId) {
        Log.i("Analytics", eventId);
    }

    public void recordEvent(String eventId, String key) {
        Log.i("Analytics", eventId + " " + key);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i("Analytics", eventId + " " + key + " " + value);
    }
}
