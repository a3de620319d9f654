package com.jalnoren.plugins.interfaces;

import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.bean.AdConfigItemBean;

/**
 * An ad plug-in, registered under the module name that a config item's advertiser type gives.
 */
public interface IAdPlugin {

    /**
     * Whether it serves this config item's position and format.
     */
    boolean isAdSupport(AdConfigItemBean adConfigItemBean);

    /**
     * Requests the item's ad; the answer reaches requestListener, the ad's events bbAdListener (a
     * BBADSplashListener for a splash, a BBADBannerListener for a banner).
     */
    void onAdRequest(AdConfigItemBean adConfigItemBean, BBADRequestListener requestListener, BBADListener bbAdListener);
}
