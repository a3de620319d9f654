package com.jalnoren.plugin.admanager.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalnoren.utils.SpUtil;

/**
 * The ad switches, read from the switch answer as it was stored (SpUtil string SP_KEY_SWITCH: a
 * JSON object of switch name to value). A switch is open when its value is 1 or true.
 */
public class SwitchUtil {

    public static final String SP_KEY_SWITCH = "ad_switch_answer";

    public static boolean isSwitchOpen(String key) {
        JsonElement value = JsonParser.parseString(SpUtil.getString(SP_KEY_SWITCH, "{}")).getAsJsonObject().get(key);
        return value != null && ("1".equals(value.getAsString()) || "true".equals(value.getAsString()));
    }
}
