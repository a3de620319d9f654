/*
 * Listens to a splash ad: BBADListener's events plus an error, a pass and a request success.
 */
package com.jalnoren.ad;

public interface BBADSplashListener extends BBADListener {

    void onADError(String msg);

    void onADPass();

    void onADRequestSucceed();
}
