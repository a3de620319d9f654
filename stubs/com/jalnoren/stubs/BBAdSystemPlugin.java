/*
 * Stand-in for the host's "BBAdSystem" plug-in (another maker's self-ad system): it answers from
 * its own data, JSON lists of ADMediaBean by ad type (bbadsystem.json beside this file; "1000" =
 * the local apps). A test may replace a type's list with setData.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class BBAdSystemPlugin extends StubModule implements IBBAdSystem {

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            BBAdSystemPlugin.class.getResourceAsStream("bbadsystem.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    public BBAdSystemPlugin(Context context) {
        super(context, "BBAdSystem");
    }

    /**
     * The first of the type's list.
     */
    @Override
    public String getADData(String type) {
        JsonArray list = data.getAsJsonArray(type);
        return list == null || list.size() == 0 ? "" : list.get(0).toString();
    }

    @Override
    public String getLocalApkData(String type) {
        return data.has(type) ? data.get(type).toString() : "";
    }

    public void setData(String type, String jsonList) {
        data.add(type, JsonParser.parseString(jsonList));
    }
}
