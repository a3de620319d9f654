package com.jalnoren.plugin.admanager.util;

import android.view.ViewGroup;

import com.jalnoren.plugin.admanager.logic.banner.BannerItem;

public class BannerUtil {

    /**
     * Takes the shown banner off; its view leaves the window, which destroys its ad.
     */
    public static void releaseBanner(BannerItem item) {
        ViewGroup layout = item.getBannerLayout();
        if (layout != null) {
            layout.clearAnimation();
            layout.removeAllViews();
        }
    }

    /**
     * Ends the flip: the banner stands flat again.
     */
    public static void restoreBanner(BannerItem item) {
        if (item != null && item.getBannerLayout() != null) {
            item.getBannerLayout().clearAnimation();
        }
    }
}
