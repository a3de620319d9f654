package com.jalnoren.plugins.interfaces;

/**
 * The "GoogleAd" plug-in, reached through GoogleAdPao.
 */
public interface IGoogleAd {

    /**
     * Its ad data for this ad type ("19" = the 9-logo wall's apps) as JSON, "" for none.
     */
    String getADData(String type);
}
