/*
 * Forwards interstitial setup to the plug-in found at call time. interNum, including a negative
 * reason code, passes through untouched with the list and fullScreen; without the plug-in nothing
 * happens.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitialAd;

import java.util.List;

/**
 * Reaches the "Interstitial" plug-in; without it the calls do nothing.
 */
public class InterstitialPao extends BasePao {

    public static void initInterstitialAd(int interNum, List<AdConfigItemBean> list, boolean fullScreen) {
        IInterstitialAd plugin = (IInterstitialAd) getPlugin("Interstitial");
        if (plugin != null) {
            plugin.initInterstitialAd(interNum, list, fullScreen);
        }
    }
}
