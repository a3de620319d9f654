package com.jalnoren.plugin.admanager.logic.banner.strategy;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.IADPollingRequestListener;

/**
 * Decides a waterfall round from the answers of its items (index = rank in the config list) and
 * tells its listener: onSucceed with each ad it takes, onFail when it can take none.
 */
public abstract class BaseADRequestResultHandleStrategy {

    private final String pollingName;
    private IADPollingRequestListener listener;
    /**
     * The ad last handed to the listener.
     */
    private BBADResponse response;
    /**
     * The ad taken in the running round.
     */
    private BBADResponse currentResponse;
    private boolean[] answered = new boolean[0];
    private boolean finished;

    public BaseADRequestResultHandleStrategy(String pollingName) {
        this.pollingName = pollingName;
    }

    public String getPollingName() {
        return pollingName;
    }

    public String getLogTag() {
        return pollingName;
    }

    public void setListener(IADPollingRequestListener listener) {
        this.listener = listener;
    }

    public void setOnRequestListener(IADPollingRequestListener listener) {
        setListener(listener);
    }

    public BBADResponse getResponse() {
        return response;
    }

    public BBADResponse getCurrentResponse() {
        return currentResponse;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A round of count items begins.
     */
    public void reset(int count) {
        answered = new boolean[count];
        currentResponse = null;
        finished = false;
    }

    /**
     * Item index answered with its ad (its localIndex = index), or with null when it got none.
     */
    public void onResult(int index, BBADResponse ad) {
        answered[index] = true;
        handle(index, ad);
    }

    protected abstract void handle(int index, BBADResponse ad);

    /**
     * The round's time is over: the ad taken so far is final, else the round failed.
     */
    public void onTimeOut() {
        if (!finished) {
            finish(currentResponse);
        }
    }

    /**
     * Whether items 0 to end - 1 have all answered.
     */
    protected boolean answeredBefore(int end) {
        for (int i = 0; i < end; i++) {
            if (!answered[i]) {
                return false;
            }
        }
        return true;
    }

    protected boolean answeredAll() {
        return answeredBefore(answered.length);
    }

    /**
     * Takes ad for now, in place of the one taken before (destroyed).
     */
    protected void take(BBADResponse ad) {
        if (currentResponse != null) {
            currentResponse.destroy();
        }
        currentResponse = ad;
        response = ad;
        listener.onSucceed(ad);
    }

    /**
     * The round is decided: ad is final, or null when it failed.
     */
    protected void finish(BBADResponse ad) {
        finished = true;
        if (ad == null) {
            listener.onFail();
        } else if (ad != response) {
            take(ad);
        }
    }
}
