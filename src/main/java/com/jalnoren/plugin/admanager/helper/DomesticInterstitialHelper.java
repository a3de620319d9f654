package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.List;

/**
 * The domestic interstitial configs of the ad config; the "JalnorenInterstitial" plug-in shows them.
 */
public class DomesticInterstitialHelper {

    static List<AdConfigItemBean> configs;

    public static void init(List<AdConfigItemBean> list) {
        configs = list;
    }

    /**
     * Shows the plug-in's loaded interstitial when the config has domestic interstitials.
     */
    public static void showInterstitial(String type) {
        IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
        BBLogUtil.ad("domestic interstitial " + type + ", configs " + (configs == null ? 0 : configs.size()));
        if (!CollectionUtil.isEmpty(configs) && plugin != null) {
            plugin.show(type, null);
        }
    }
}
