package com.ralbetec.jalnoren.debug.base;

/**
 * Entry point of the debug system: the modules register their debug pages through it.
 */
public class DebugSystemManager {

    private static final DebugPageControl pageControl = new DebugPageControl();

    public static DebugPageControl getDebugPageControl() {
        return pageControl;
    }
}
