package com.jalnoren.ad;

/**
 * Hears what happens to one ad from its request on; made by whoever requests the ad, for one
 * config item.
 */
public interface BBADListener {

    /**
     * The tag of the config item this listener was made for.
     */
    String getAdTag();

    void onADRequest();

    void onADCreate();

    void onADExposure();

    void onADClick();

    void onADDismiss();
}
