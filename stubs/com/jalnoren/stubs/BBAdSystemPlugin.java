/*
 * Stand-in for the host's "BBAdSystem" plug-in (another maker's self-ad system): it answers from
 * its own data, JSON lists of ADMediaBean by ad type (bbadsystem.json beside this file; "1000" =
 * the local apps). A test may replace a type's list with setData. It also serves the default
 * banner (advertiser "99"): the first of its type-17 list as a native ad (title from its app name, a
 * plain one-colour picture), no fill when that list is empty.
 */
package com.jalnoren.stubs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IAdPlugin;
import com.jalnoren.plugins.interfaces.IBBAdSystem;
import com.jalnoren.utils.UIUtil;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class BBAdSystemPlugin extends StubModule implements IBBAdSystem, IAdPlugin {

    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mNgXvkFiBggFAApygaBljkScgAAAABJRU5ErkJggg==";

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

    @Override
    public boolean isAdSupport(AdConfigItemBean item) {
        return "99".equals(item.getAdvertiserType());
    }

    @Override
    public void onAdRequest(AdConfigItemBean item, BBADRequestListener requestListener, BBADListener listener) {
        listener.onADRequest();
        UIUtil.postTaskDelay(() -> {
            String media = getADData("17");
            if (media.isEmpty()) {
                requestListener.onADRequestFail("no fill");
                return;
            }
            BBADResponse response = new BBADResponse() {
                {
                    needRealizeClickByBB = true;
                }

                @Override
                public void onExplore(ViewGroup container, List<View> clickViews) {
                    listener.onADExposure();
                }

                @Override
                public void destroy() {
                }

                @Override
                public void onThridHandleClick(View view) {
                    listener.onADClick();
                }
            };
            response.initData(new AdConfigItemBean(item.getAdvertiserType(), "5")); // format 5: a native ad
            JsonObject bean = JsonParser.parseString(media).getAsJsonObject();
            response.setTitle(bean.has("appName") ? bean.get("appName").getAsString() : "");
            response.setImageUrl(IMAGE);
            requestListener.onADRequestSucceed(response);
        }, 0);
    }
}
