package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * The app's keys for outside services, from the settings.
 */
public class AppKeyManager {

    private static AppKeyManager instance;

    /** The WeChat app id: setting WX_APPID. */
    public String mWxAppid = App.get().METADATA.getString("WX_APPID", "");

    public static AppKeyManager get() {
        if (instance == null) {
            instance = new AppKeyManager();
        }
        return instance;
    }

    /**
     * The value, or the setting named key when the value is empty.
     */
    public static String getValueWithMetadate(String value, String key) {
        return TextUtils.isEmpty(value) ? App.get().METADATA.getString(key, "") : value;
    }
}
