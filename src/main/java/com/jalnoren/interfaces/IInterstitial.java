package com.jalnoren.interfaces;

import android.app.Activity;

/**
 * The "JalnorenInterstitial" plug-in: loads an interstitial of an ad position, then shows it.
 */
public interface IInterstitial {

    /**
     * Loads; the answer and the ad's events reach callback.
     */
    void init(IInterstitialCallback callback, String adPosition, String extra, String extra2);

    void show(String type, Activity activity);
}
