package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.plugins.interfaces.INineLogo;

/**
 * Reaches the "NineLogo" plug-in; without it the call does nothing.
 */
public class NineLogoPao extends BasePao {

    public static void startNineLogoActivity(Activity activity) {
        INineLogo plugin = (INineLogo) getPlugin("NineLogo");
        if (plugin != null) {
            plugin.startNineLogoActivity(activity);
        }
    }
}
