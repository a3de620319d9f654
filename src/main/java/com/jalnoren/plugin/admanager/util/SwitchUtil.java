/*
 * Reads the ad switches from the stored switch answer, and names each by the key it reads. Every
 * call to isSwitchOpen parses the whole stored string again, so a newly stored answer counts on
 * the next call with nothing to refresh. The isAdTypeNEnabled methods only route self-media ad
 * type numbers to switches above, so several names can read one key.
 */
package com.jalnoren.plugin.admanager.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalnoren.utils.SpUtil;

/**
 * The ad switches, read from the switch answer as it was stored (SpUtil string SP_KEY_SWITCH: a
 * JSON object of switch name to value). A switch is open when its value is 1 or true.
 */
public class SwitchUtil {

    /**
     * The SpUtil key under which the switch answer string is stored; isSwitchOpen reads it with
     * "{}" as the default.
     */
    public static final String SP_KEY_SWITCH = "ad_switch_answer";

    /**
     * With nothing stored, "{}" parses to an empty object, get returns null and every switch reads
     * closed. Otherwise the value's string form is compared exactly: {"banner_state":1} gives "1",
     * open; true gives "true", open; "TRUE", "1.0" and 0 are closed. A stored string that is not a
     * JSON object makes parseString or getAsJsonObject throw rather than return false.
     */
    public static boolean isSwitchOpen(String key) {
        JsonElement value = JsonParser.parseString(SpUtil.getString(SP_KEY_SWITCH, "{}")).getAsJsonObject().get(key);
        return value != null && ("1".equals(value.getAsString()) || "true".equals(value.getAsString()));
    }

    /**
     * Reads ad_forbidden_state; an open switch here returns true, so callers get true when ads are
     * forbidden.
     */
    public static boolean isAdForbidden() { return isSwitchOpen("ad_forbidden_state"); }

    /**
     * The third-party banner.
     */
    public static boolean isBannerEnabled() { return isSwitchOpen("thirdad_banner_state"); }
    /**
     * Another name for isBannerEnabled; both read thirdad_banner_state, so the two always agree.
     */
    public static boolean isThirdBannerOpen() { return isBannerEnabled(); }
    /**
     * From here each method is one key read through isSwitchOpen, with the same 1-or-true rule and
     * closed when the key is absent.
     */
    public static boolean isShowBannerCloseButton() { return isSwitchOpen("banner_close_state"); }
    public static boolean isMediaStartUpOpen() { return isSwitchOpen("media_startup_state"); }
    public static boolean isAdStartUpOpen() { return isSwitchOpen("ad_startup_state"); }
    public static boolean isThirdAdStartupOpen() { return isSwitchOpen("thirdad_startup_state"); }
    public static boolean isTrafficAllow4ThirdAd() { return isSwitchOpen("thirdad_traffic_state"); }
    public static boolean isStartUpOpen() { return isSwitchOpen("startup_state"); }
    public static boolean isMediaShutDownOpen() { return isSwitchOpen("media_shutdown_state"); }
    public static boolean isMediaInfixOpen() { return isSwitchOpen("media_infix_state"); }
    public static boolean isAdInfixOpen() { return isSwitchOpen("ad_infix_state"); }
    public static boolean isInfixOpen() { return isSwitchOpen("infix_state"); }
    public static boolean isMediaWelcomReOpen() { return isSwitchOpen("media_welcome_state"); }
    public static boolean isMediaWelcomReOnlyOne() { return isSwitchOpen("media_welcome_one_state"); }
    public static boolean isMediaPushOpen() { return isSwitchOpen("media_push_state"); }
    public static boolean isMediaMvReOpen() { return isSwitchOpen("media_mv_state"); }
    public static boolean isMediaBannerOpen() { return isSwitchOpen("media_banner_state"); }
    public static boolean isMediaWallAdOpen() { return isSwitchOpen("media_wall_state"); }
    public static boolean isAdBannerOpen() { return isSwitchOpen("ad_banner_state"); }
    public static boolean isBannerOpen() { return isSwitchOpen("banner_state"); }
    public static boolean isAdPCBannerOpen() { return isSwitchOpen("ad_pc_banner_state"); }
    public static boolean isAdMvPasterOpen() { return isSwitchOpen("ad_mv_paster_state"); }
    public static boolean isInspireOpen() { return isSwitchOpen("inspire_state"); }
    public static boolean isRestStoryOpen() { return isSwitchOpen("rest_story_state"); }
    public static boolean isRestAppOpen() { return isSwitchOpen("rest_app_state"); }

    // the switch of each self-media ad type
    public static boolean isAdType1Enabled() { return isMediaStartUpOpen(); }
    /**
     * Type 2 reads the media infix switch, while its backup reads the separate ad_infix_state, so
     * either can be open alone.
     */
    public static boolean isAdType2Enabled() { return isMediaInfixOpen(); }
    public static boolean isAdType2BackupEnabled() { return isAdInfixOpen(); }
    public static boolean isAdType3Enabled() { return isMediaShutDownOpen(); }
    public static boolean isAdType4Enabled() { return isMediaPushOpen(); }
    public static boolean isAdType10Enabled() { return isMediaWelcomReOpen(); }
    public static boolean isAdType16Enabled() { return isMediaMvReOpen(); }
    public static boolean isAdType17Enabled() { return isMediaBannerOpen(); }
    public static boolean isAdType19Enabled() { return isMediaWallAdOpen(); }
    public static boolean isAdType22Enabled() { return isRestStoryOpen(); }
    public static boolean isAdType24Enabled() { return isRestAppOpen(); }
    /**
     * Type 28 is the one mapping here to an ad_ key rather than a media_ or rest_ key.
     */
    public static boolean isAdType28Enabled() { return isAdMvPasterOpen(); }
}
