/*
 * Tells whether the app's current configuration puts the screen in landscape.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;

import com.jalnoren.app.App;

public class ScreenUtil {

    public static boolean isOrientationLandscape() {
        return App.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
