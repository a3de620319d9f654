package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * The kind of build, from the manifest's settings.
 */
public class ApkUtil {

    public static boolean isInternationalApp() {
        return App.get().METADATA.getBoolean("INTERNATIONAL");
    }

    public static boolean isSuperApp4U3D() {
        return App.get().METADATA.getBoolean("SUPER_APP_4U3D");
    }

    /**
     * An international build published on a domestic channel.
     */
    public static boolean isDomesticChannelInternationalApp() {
        return App.get().METADATA.getBoolean("DOMESTIC_CHANNEL_INTERNATIONAL");
    }

    public static boolean isLY() {
        return App.get().METADATA.getBoolean("LY");
    }
}
