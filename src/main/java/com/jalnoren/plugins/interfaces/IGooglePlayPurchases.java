package com.jalnoren.plugins.interfaces;

/**
 * The "GooglePlayPurchases" plug-in, reached through GooglePlayPurchasesPao.
 */
public interface IGooglePlayPurchases {

    /**
     * Whether the user bought the ad-free right.
     */
    boolean isAllow();
}
