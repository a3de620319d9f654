/*
 * Listens to a banner ad, with the same events as any BBADListener.
 */
package com.jalnoren.ad;

public interface BBADBannerListener extends BBADListener {
}
