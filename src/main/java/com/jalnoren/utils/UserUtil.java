package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * The user's profile values.
 */
public class UserUtil {

    /**
     * The age the user set, as stored under USER_AGE; "" when never set.
     */
    public static String getAge() {
        return SpUtil.getString("USER_AGE", "");
    }

    /**
     * The age the app's own ads are for: the APP_AGE setting.
     */
    public static String getAge4SelfAd() {
        return "" + App.get().METADATA.getInt("APP_AGE");
    }
}
