package com.jalnoren.interfaces;

/**
 * The load answer and the ad's events of the "JalnorenInterstitial" plug-in.
 */
public interface IInterstitialCallback {

    void sendShowCb(String integerNumber, String string);

    void sendClickCb(String integerNumber, String string);

    void sendCloseCb(String integerNumber, String string);

    void sendUmAdKey(String integerNumber, String string);

    void loadSuccess(String integerNumber, String string);

    void loadFailure(String integerNumber, String string);
}
