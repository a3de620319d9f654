/*
 * Stand-in for Magina autolayout, which no registry serves: a screen is designed at a size in
 * design units, and one unit is the screen's width in pixels over the design width.
 */
package com.superdo.magina.autolayout;

import android.content.res.Resources;

public class AutoLayout {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    private static int designWidth = 1920;

    /**
     * The design size (long side, short side) and the orientation the screen is shown in.
     */
    public static void setUISizeAndScreenOrientation(int longSide, int shortSide, ScreenOrientation orientation) {
        designWidth = orientation == ScreenOrientation.PORTRAIT ? Math.min(longSide, shortSide) : Math.max(longSide, shortSide);
    }

    /**
     * Pixels per design unit.
     */
    public static float getUnitSize() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / (float) designWidth;
    }
}
