package com.jalnoren.bean;

/**
 * One self-media item of the ad system (Gson). adType says what it is: "ad" (a business ad) or
 * "media" (an own recommendation); in the local app list "uninstall", "enjoy" or "unopened".
 */
public class ADMediaBean {

    private String adType;

    public String getAdType() {
        return adType;
    }
}
