package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Manifest settings (App.METADATA).
 */
public class ManifestUtil {

    /**
     * A setting written with one leading character that keeps an id of digits a string: its value
     * without that character, "" when it is not set.
     */
    public static String getValueWithSubString(String key) {
        Object value = App.get().METADATA.get(key);
        String text = value == null ? "" : value.toString();
        return text.isEmpty() ? "" : text.substring(1);
    }
}
