/*
 * Answers connectivity questions from the active network the system reports, and turns a string
 * map into a JSON request body. All three checks share activeNetwork. A missing connectivity
 * service or no active network counts as not connected, and the Wi-Fi and mobile checks also need
 * a connected network of that type.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.jalnoren.app.App;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected through the mobile network (traffic that the user pays for).
     */
    public static boolean isUseTraffic() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * A JSON body of the given fields.
     */
    public static RequestBody createRequestBody(Map<String, String> params) {
        // Gson writes the map as one JSON object of string fields, such as {"id":"7"}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}
