package com.jalnoren.plugins.interfaces;

/**
 * The "AdManager" plug-in, reached through AdManagerPao.
 */
public interface IAdManager {

    void addBanner(String trigger);

    void removeAllBanner();

    /**
     * The welcome-recommend list kept on the device (JSON list of ADMediaBean), "" for none.
     */
    String getWelReDefaultData();
}
