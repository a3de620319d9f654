/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): a banner's kind and size in pixels.
 */
package com.mintegral.msdk.out;

public class BannerSize {

    final int type;
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
