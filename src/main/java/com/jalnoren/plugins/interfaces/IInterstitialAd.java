package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The "Interstitial" plug-in, reached through InterstitialPao.
 */
public interface IInterstitialAd {

    /**
     * interNum: the count of list, or a negative code of why the network gave none.
     */
    void initInterstitialAd(int interNum, List<AdConfigItemBean> list, boolean fullScreen);
}
