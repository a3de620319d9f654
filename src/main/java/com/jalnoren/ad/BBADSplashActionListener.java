package com.jalnoren.ad;

/**
 * What the host hears of a splash it shows.
 */
public interface BBADSplashActionListener {

    void onADClick();

    void onADDismiss();

    void onADPass();

    void onADError(String msg);
}
