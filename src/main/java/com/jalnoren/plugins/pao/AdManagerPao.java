/*
 * Static pass-through to the "AdManager" plug-in, looked up in the registry on every call. Without
 * it the banner calls return at once and the recommend data is "".
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * Reaches the "AdManager" plug-in; without it the calls do nothing.
 */
public class AdManagerPao extends BasePao {

    private static IAdManager plugin() {
        return (IAdManager) getPlugin("AdManager");
    }

    /**
     * Looks the plug-in up twice, once to test it and once to call it.
     */
    public static void addBanner(String trigger) {
        if (plugin() != null) {
            plugin().addBanner(trigger);
        }
    }

    public static void removeAllBanner() {
        IAdManager plugin = plugin();
        if (plugin != null) {
            plugin.removeAllBanner();
        }
    }

    public static String getWelReDefaultData() {
        return plugin() == null ? "" : plugin().getWelReDefaultData();
    }
}
