/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): loads native ads of one unit; a
 * registered view reports the impression and its clicks.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {

    private final String unitId;
    private final int adNum;
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;
    private boolean released;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
        Object num = properties.get("ad_num");
        adNum = num instanceof Integer ? (Integer) num : 1;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        trackingListener = listener;
    }

    /**
     * The SDK requests native ads from Mintegral's servers, but this stub makes no request and,
     * when MIntegralSDK.answer reports success, hands back adNum locally built Campaign objects.
     */
    public void load() {
        MIntegralSDK.answer(unitId, error -> {
            if (released || adListener == null) {
                return;
            }
            if (error != null && !error.isEmpty()) {
                adListener.onAdLoadError(error);
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; error == null && i < adNum; i++) {
                campaigns.add(new Campaign(unitId));
            }
            adListener.onAdLoaded(campaigns, 0);
        });
    }

    /**
     * The ad is shown in view: impression now, a click on any of clickViews (or view) opens it.
     */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        List<View> views = clickViews == null || clickViews.isEmpty() ? List.of(view) : clickViews;
        for (View v : views) {
            v.setOnClickListener(clicked -> {
                if (released) {
                    return;
                }
                adListener.onAdClick(campaign);
                if (trackingListener != null) {
                    trackingListener.onStartRedirection(campaign, unitId);
                    trackingListener.onFinishRedirection(campaign, unitId);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) {
                adListener.onLoggingImpression(0);
            }
        });
    }

    public void release() {
        released = true;
    }
}
