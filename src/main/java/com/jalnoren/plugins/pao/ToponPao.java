package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITopon;

/**
 * Reaches the "Topon" plug-in; without it no video is loaded.
 */
public class ToponPao extends BasePao {

    private static ITopon plugin() {
        return (ITopon) getPlugin("Topon");
    }

    public static boolean isRvLoaded() {
        return plugin() != null && plugin().isRvLoaded();
    }

    public static void showRv(boolean flag, boolean flag2) {
        if (plugin() != null) {
            plugin().showRv(flag, flag2);
        }
    }
}
