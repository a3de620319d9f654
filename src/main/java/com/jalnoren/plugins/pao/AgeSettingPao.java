package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;

/**
 * Reaches the "AgeSetting" plug-in; without it no age is set.
 */
public class AgeSettingPao extends BasePao {

    private static IAgeSetting plugin() {
        return (IAgeSetting) getPlugin("AgeSetting");
    }

    public static long getAgeTime() {
        return plugin() == null ? 0 : plugin().getAgeTime();
    }

    public static boolean isLowAge() {
        return plugin() != null && plugin().isLowAge();
    }
}
