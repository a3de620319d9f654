package com.jalnoren.managers;

import com.jalnoren.utils.SpUtil;

/**
 * The app's ad start-up: counts the app's starts (SpUtil "ad_start_count").
 */
public class AppAdManager {

    private static final AppAdManager instance = new AppAdManager();

    public static AppAdManager get() {
        return instance;
    }

    public void startUp() {
        SpUtil.putInt("ad_start_count", SpUtil.getInt("ad_start_count", 0) + 1);
    }
}
