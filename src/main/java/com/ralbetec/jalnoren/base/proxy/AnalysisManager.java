package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

/**
 * Records an analytics event by writing it to the log (tag Analytics).
 */
public class AnalysisManager {

    public static void recordEvent(String eventId, String label) {
        Log.i("Analytics", eventId + " " + label);
    }
}
