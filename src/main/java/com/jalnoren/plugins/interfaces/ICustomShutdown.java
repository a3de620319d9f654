package com.jalnoren.plugins.interfaces;

/**
 * The "CustomShutdown" plug-in, reached through CustomShutdownPao.
 */
public interface ICustomShutdown {

    /**
     * Fetches its shutdown ad data.
     */
    void requestData();
}
