/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): its entry point.
 */
package com.mintegral.msdk.out;

public class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
