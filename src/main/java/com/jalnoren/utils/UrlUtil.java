/*
 * Each address is SERVER_URL with a suffix appended as is, so a base ending in "/" gives
 * ".../biap/data". The manager and pay addresses are the base unchanged.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Every server address, from the one setting SERVER_URL.
 */
public class UrlUtil {

    public static String getBaseUrl() {
        return App.get().METADATA.getString("SERVER_URL");
    }

    public static String getBIAPData() {
        return getBaseUrl() + "biap/data";
    }

    public static String getURL4JalnorenManager() {
        return getBaseUrl();
    }

    public static String getPayDomain() {
        return getBaseUrl();
    }
}
