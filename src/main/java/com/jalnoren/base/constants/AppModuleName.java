package com.jalnoren.base.constants;

/**
 * Module names that plug-ins register under.
 */
public class AppModuleName {

    public static final String Mintegral = "Mintegral";
    public static final String ToutiaoAd = "ToutiaoAd";
    public static final String MagicView = "MagicView";
}
