package com.jalnoren.plugin.admanager.interfaces;

/**
 * The answer to the ad switch request.
 */
public interface ISwitchCallback {

    void onSuccess();

    void onFail(String message);
}
