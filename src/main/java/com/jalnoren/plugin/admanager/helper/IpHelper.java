package com.jalnoren.plugin.admanager.helper;

import com.google.gson.JsonObject;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

/**
 * The device's address as the backend sees it, kept on the device; the ad config request sends it.
 */
public class IpHelper {

    static final String KEY = "ad_ip";

    public static void requestIp() {
        AdManagerManager.getService().getIp().subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        if ("1".equals(answer.get("status").getAsString())) {
                            SpUtil.putString(KEY, answer.getAsJsonObject("data").get("ip").getAsString());
                        }
                    }
                });
    }
}
