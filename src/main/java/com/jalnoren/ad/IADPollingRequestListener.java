package com.jalnoren.ad;

/**
 * The answer of a whole waterfall.
 */
public interface IADPollingRequestListener {

    void onSucceed(BBADResponse response);

    void onFail();
}
