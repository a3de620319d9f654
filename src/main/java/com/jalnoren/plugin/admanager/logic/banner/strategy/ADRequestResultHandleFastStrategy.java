package com.jalnoren.plugin.admanager.logic.banner.strategy;

import com.jalnoren.ad.BBADResponse;

/**
 * The first ad that fills is final; the round fails when every item has failed.
 */
public class ADRequestResultHandleFastStrategy extends BaseADRequestResultHandleStrategy {

    public ADRequestResultHandleFastStrategy(String pollingName) {
        super(pollingName);
    }

    @Override
    protected void handle(int index, BBADResponse ad) {
        if (ad != null) {
            finish(ad);
        } else if (answeredAll()) {
            finish(null);
        }
    }
}
