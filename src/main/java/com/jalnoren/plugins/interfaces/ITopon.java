package com.jalnoren.plugins.interfaces;

/**
 * The "Topon" plug-in (domestic rewarded videos), reached through ToponPao.
 */
public interface ITopon {

    boolean isRvLoaded();

    void showRv(boolean flag, boolean flag2);
}
