package com.jalnoren.utils;

import com.jalnoren.plugin.admanager.util.SwitchUtil;

public class BusinessAdUtil {

    /**
     * Whether a self-media item's adType is a business ad (not an own recommendation).
     */
    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    /**
     * Third-party ads come over Wi-Fi, or over mobile data when the switch thirdad_traffic_state
     * allows it.
     */
    public static boolean isRightNet4ThirdAd() {
        return NetUtil.isWiFiActive() || NetUtil.isUseTraffic() && SwitchUtil.isSwitchOpen("thirdad_traffic_state");
    }

    /**
     * The same for an ad of this advertiser type; an ad of no third-party plug-in needs no such
     * network.
     */
    public static boolean isRightNet4ThirdAd(String advertiserType) {
        return ThirdAdUtil.getModuleName(advertiserType) == null || isRightNet4ThirdAd();
    }
}
