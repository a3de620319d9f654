package com.jalnoren.plugin.box.bean;

/**
 * An app icon in the box: the app's key (package name) and its key on the Oppo store.
 */
public class IconViewBean {
    private String appKey;
    private String oppoAppKey;

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }
}
