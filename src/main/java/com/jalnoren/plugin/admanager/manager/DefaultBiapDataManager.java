package com.jalnoren.plugin.admanager.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The BIAP ad configs shipped with the app (res/raw/admanager_default_biap.json: "normal" and
 * "lowAge", each ad type to its items), used when the network gives none.
 */
public class DefaultBiapDataManager {

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            App.get().getResources().openRawResource(R.raw.admanager_default_biap), StandardCharsets.UTF_8)).getAsJsonObject();

    /**
     * The shipped items of this ad type, null for none.
     */
    public List<AdConfigItemBean> getDefaultConfig(boolean isLowAge, String adType) {
        JsonElement list = data.getAsJsonObject(isLowAge ? "lowAge" : "normal").get(adType);
        return list == null ? null : new Gson().fromJson(list, new TypeToken<List<AdConfigItemBean>>() {
        }.getType());
    }
}
