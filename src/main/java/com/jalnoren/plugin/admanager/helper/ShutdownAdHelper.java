package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The shutdown ad configs of the ad config.
 */
public class ShutdownAdHelper {

    static List<AdConfigItemBean> configs;

    public static void init(List<AdConfigItemBean> list) {
        configs = list;
    }
}
