package com.jalnoren.ad;

/**
 * The answer to one ad request.
 */
public interface BBADRequestListener {

    void onADRequestFail(String msg);

    void onADRequestSucceed(BBADResponse response);
}
