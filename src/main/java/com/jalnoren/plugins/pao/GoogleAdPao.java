package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleAd;

/**
 * Reaches the "GoogleAd" plug-in; without it there is no data ("").
 */
public class GoogleAdPao extends BasePao {

    public static String getADData(String type) {
        IGoogleAd plugin = (IGoogleAd) getPlugin("GoogleAd");
        return plugin == null ? "" : plugin.getADData(type);
    }
}
