/*
 * Shows a long toast from any thread, run on the main thread.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

public class ToastUtil {

    public static void showToastLong(String text) {
        UIUtil.postTaskSafely(() -> Toast.makeText(App.get(), text, Toast.LENGTH_LONG).show());
    }
}
