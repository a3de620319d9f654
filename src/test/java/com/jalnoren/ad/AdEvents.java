/*
 * Test listener that records each callback of one ad request as a string in events, in arrival
 * order. On success it keeps the response and registers itself as that response's ad listener, so
 * the display events that follow are recorded too. item builds config beans from lenient JSON, and
 * idle runs the pending main-looper tasks.
 */
package com.jalnoren.ad;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.bean.AdConfigItemBean;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hears one ad request as a waterfall does (ties itself to the response) and notes each event.
 */
public class AdEvents implements BBADSplashListener, BBADBannerListener, BBADRequestListener {

    public final List<String> events = new ArrayList<>();
    public BBADResponse response;

    public static AdConfigItemBean item(String position, String format, String appId, String unitId) {
        // Gson's lenient parsing accepts the unquoted keys and single quotes. A null appId or
        // unitId leaves that key out entirely, so the field keeps its default.
        String json = "{adPosition:'" + position + "',adFormat:'" + format + "'"
                + (appId == null ? "" : ",adAppId:'" + appId + "'") + (unitId == null ? "" : ",adUnitId:'" + unitId + "'") + "}";
        return new Gson().fromJson(json, AdConfigItemBean.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override public String getAdTag() { return "test"; }
    @Override public void onADRequestFail(String msg) { events.add("fail: " + msg); }
    @Override
    public void onADRequestSucceed(BBADResponse response) {
        this.response = response;
        response.setBbADListener(this);
        events.add("succeed");
    }

    @Override public void onADRequest() { events.add("request"); }
    @Override public void onADCreate() { events.add("create"); }
    @Override public void onADExposure() { events.add("exposure"); }
    @Override public void onADClick() { events.add("click"); }
    @Override public void onADDismiss() { events.add("dismiss"); }
    @Override public void onADError(String msg) { events.add("error: " + msg); }
    @Override public void onADPass() { events.add("pass"); }
    @Override public void onADRequestSucceed() { }
}
