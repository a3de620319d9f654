package com.jalnoren.utils;

import android.util.Log;

/**
 * The app's log, under the tag BBLog unless the caller names one; ad lines go under BBAd.
 */
public class BBLogUtil {

    private static final String TAG = "BBLog";

    public static void ad(String msg) {
        Log.d("BBAd", msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
