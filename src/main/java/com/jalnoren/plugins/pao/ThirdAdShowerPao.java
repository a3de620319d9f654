/*
 * Creates ad views through the "ThirdAdShower" plug-in with one registry lookup per call; a null
 * result means no plug-in and no view.
 */
package com.jalnoren.plugins.pao;

import android.view.View;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.plugins.interfaces.IThirdAdShower;

/**
 * Reaches the "ThirdAdShower" plug-in; without it no view is made (null).
 */
public class ThirdAdShowerPao extends BasePao {

    private static IThirdAdShower plugin() {
        return (IThirdAdShower) getPlugin("ThirdAdShower");
    }

    public static View createSplashView(BBADResponse response) {
        IThirdAdShower plugin = plugin();
        return plugin == null ? null : plugin.createSplashView(response);
    }

    /**
     * The banner takes the main response first and the B3 view takes it second; each method passes
     * its arguments on in the order received.
     */
    public static View createBannerView(BBADResponse mainResponse, BBADResponse response) {
        IThirdAdShower plugin = plugin();
        return plugin == null ? null : plugin.createBannerView(mainResponse, response);
    }

    public static View createBannerB3View(BBADResponse response, BBADResponse mainResponse) {
        IThirdAdShower plugin = plugin();
        return plugin == null ? null : plugin.createBannerB3View(response, mainResponse);
    }
}
