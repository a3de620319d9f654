/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): its entry point.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    /**
     * Set only by tests: null answers loads with ads, "" with none, other text with that error.
     */
    public static String testAnswer;

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
