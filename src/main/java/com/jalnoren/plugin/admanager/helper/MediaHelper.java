package com.jalnoren.plugin.admanager.helper;

import com.google.gson.JsonObject;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

/**
 * The self-media lists by ad type (JSON lists of ADMediaBean), fetched from the backend and kept on
 * the device, so they serve offline too.
 */
public class MediaHelper {

    private static final MediaHelper instance = new MediaHelper();
    private static final String KEY = "media_list_";

    public static MediaHelper getInstance() {
        return instance;
    }

    /**
     * A new round of domestic lists: the kept ones are dropped, so only the types requested now
     * (those switched on) are kept.
     */
    public void initDomesticMedia() {
        for (String type : AdManager.domesticAdTypes) {
            SpUtil.remove(KEY + type);
        }
    }

    public void requestDomesticAdList(String type) {
        request("cn", type);
    }

    public void requestInternationalAdList(String type) {
        request("intl", type);
    }

    private void request(String area, String type) {
        AdManagerManager.getService().getMediaList(area, type).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        if ("1".equals(answer.get("status").getAsString())) {
                            SpUtil.putString(KEY + type, answer.get("data").toString());
                        }
                    }
                });
    }

    /**
     * The list kept for this type, "" for none.
     */
    public String getAdList(String type) {
        return SpUtil.getString(KEY + type, "");
    }
}
