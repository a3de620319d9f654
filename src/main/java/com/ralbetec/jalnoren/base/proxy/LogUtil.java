/*
 * Logs any object at error level; a null message logs as null.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
