package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    /**
     * Whether the app's icon (jalnoren/icon/<appKey>.png on the SD card) is there and not empty.
     */
    public static boolean iconIsComplete(String appKey) {
        return new File(Environment.getExternalStorageDirectory(), "jalnoren/icon/" + appKey + ".png").length() > 0;
    }
}
