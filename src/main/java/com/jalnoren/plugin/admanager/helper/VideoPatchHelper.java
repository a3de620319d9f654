package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The video patch (mv paster) configs of the ad config.
 */
public class VideoPatchHelper {

    static List<AdConfigItemBean> configs;

    public static void init(List<AdConfigItemBean> list) {
        configs = list;
    }
}
