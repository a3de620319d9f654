package com.jalnoren.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.jalnoren.app.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The app's analytics: each event is written to the log (tag Analytics).
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    public void recordEvent(String eventId) {
        Log.i("Analytics", eventId);
    }

    public void recordEvent(String eventId, String key) {
        Log.i("Analytics", eventId + " " + key);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i("Analytics", eventId + " " + key + " " + value);
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's id: a UUID made from the Android id and the build fingerprint.
     */
    public String getDeviceid(Context context) {
        return UUID.nameUUIDFromBytes((getAndroidId(context) + Build.FINGERPRINT).getBytes()).toString();
    }

    /**
     * "new" for a first install, "update" once the app has been updated.
     */
    public String getAppUserType() {
        try {
            PackageInfo info = App.get().getPackageManager().getPackageInfo(App.get().packName, 0);
            return info.firstInstallTime == info.lastUpdateTime ? "new" : "update";
        } catch (PackageManager.NameNotFoundException e) {
            return "new";
        }
    }

    // Android gives apps no MAC address, IMEI or OAID (the OAID needs a maker's SDK): all empty.
    public String getAiolosMac() {
        return "";
    }

    public String getAiolosImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    /**
     * The device head sent with requests, as JSON.
     */
    public String getDevInitData() {
        try {
            return new JSONObject()
                    .put("deviceId", getDeviceid(App.get()))
                    .put("androidId", getAndroidId(App.get()))
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os", Build.VERSION.RELEASE)
                    .put("versionCode", App.get().versionCode)
                    .put("channel", App.get().channel)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
