/*
 * Static pass-through to the self-ad system. Each call looks the plug-in up twice and returns ""
 * when it is absent, otherwise its JSON unchanged.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * Reaches the "BBAdSystem" plug-in; without it there is no data ("").
 */
public class BBAdSystemPao extends BasePao {

    private static IBBAdSystem plugin() {
        return (IBBAdSystem) getPlugin("BBAdSystem");
    }

    public static String getADData(String type) {
        return plugin() == null ? "" : plugin().getADData(type);
    }

    public static String getLocalApkData(String type) {
        return plugin() == null ? "" : plugin().getLocalApkData(type);
    }
}
