package com.jalnoren.plugin.admanager.logic.banner.strategy;

import com.jalnoren.ad.BBADResponse;

/**
 * The best-ranked ad wins: an ad is taken for now and replaced by a better-ranked one; it is final
 * once every better-ranked item has failed, or when the round's time is over.
 */
public class ADRequestResultHandlePriorityStrategy extends BaseADRequestResultHandleStrategy {

    public ADRequestResultHandlePriorityStrategy(String pollingName) {
        super(pollingName);
    }

    @Override
    protected void handle(int index, BBADResponse ad) {
        BBADResponse current = getCurrentResponse();
        if (ad != null && (current == null || index < current.getLocalIndex())) {
            take(ad);
        } else if (ad != null) {
            ad.destroy();
        }
        current = getCurrentResponse();
        if (current != null ? answeredBefore(current.getLocalIndex()) : answeredAll()) {
            finish(current);
        }
    }
}
