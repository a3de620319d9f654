package com.jalnoren.plugins.interfaces;

/**
 * The "AdManager" plug-in, reached through AdManagerPao.
 */
public interface IAdManager {

    void removeAllBanner();
}
