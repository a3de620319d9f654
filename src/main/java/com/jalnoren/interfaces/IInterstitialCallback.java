package com.jalnoren.interfaces;

/**
 * The load answer and the ad's events of the "JalnorenInterstitial" plug-in.
 */
public interface IInterstitialCallback {

    void sendShowCb(String adPosition, String type);

    void sendClickCb(String adPosition, String type);

    void sendCloseCb(String adPosition, String type);

    void sendUmAdKey(String adPosition, String type);

    void loadSuccess(String adPosition, String type);

    void loadFailure(String adPosition, String type);
}
