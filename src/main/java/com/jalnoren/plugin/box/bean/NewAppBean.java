package com.jalnoren.plugin.box.bean;

/**
 * A new app of the hot-new list; its key is its package name.
 */
public class NewAppBean {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }
}
