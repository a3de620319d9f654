package com.ralbetec.jalnoren.analysis.proxy;

import android.util.Log;

/**
 * Records analytics events by writing each one to the log (tag Analytics).
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager instance = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    public void calculateEvent(String eventId, String label) {
        Log.i("Analytics", eventId + " " + label);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i("Analytics", eventId + " " + key + " " + value);
    }
}
