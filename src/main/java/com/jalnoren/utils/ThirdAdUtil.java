package com.jalnoren.utils;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;

/**
 * The third-party ad plug-ins by the advertiser type of a config item.
 */
public class ThirdAdUtil {

    /**
     * The module name of the plug-in that serves this advertiser type, null for none.
     */
    public static String getModuleName(String advertiserType) {
        switch (String.valueOf(advertiserType)) {
            case "1":
                return AppModuleName.ToutiaoAd;
            case "2":
                return AppModuleName.Mintegral;
            default:
                return null;
        }
    }

    /**
     * A config item's name in logs: its plug-in and its tag.
     */
    public static String getThirdAdTag(AdConfigItemBean bean) {
        return getModuleName(bean.getAdvertiserType()) + "_" + bean.getLocalAdTag();
    }
}
