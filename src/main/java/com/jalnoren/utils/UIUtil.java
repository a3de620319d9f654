package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

import java.util.Locale;

public class UIUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: at once when called there, else posted to it.
     */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static int dip2Px(int dip) {
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The UI language's code, such as "zh" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The UI language as the servers number it: 1 for Chinese, 2 for any other.
     */
    public static int getLanguageInt() {
        return "zh".equals(getLanguage()) ? 1 : 2;
    }
}
