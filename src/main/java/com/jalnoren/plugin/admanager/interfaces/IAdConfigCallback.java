package com.jalnoren.plugin.admanager.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The answer to the ad config request: its lists by kind, or empty, or failed.
 */
public interface IAdConfigCallback {

    void onEmpty();

    void onStartUpParsed(List<AdConfigItemBean> list);

    void onBannerParsed(List<AdConfigItemBean> list);

    void onBannerBParsed(List<AdConfigItemBean> b1List, List<AdConfigItemBean> b2List);

    void onBannerB3Parsed(List<AdConfigItemBean> list);

    void onInterstitialParsed(List<AdConfigItemBean> list);

    void onVideoPatchParsed(List<AdConfigItemBean> list);

    void onShutdownAdParsed(List<AdConfigItemBean> list);

    void onRequestFail(String errorMsg);
}
