/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): init, preload, and the answer every
 * load gets (on the main thread): one ad of the unit, or an error.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MIntegralSDK {

    /**
     * Set only by tests: null answers loads with an ad, "" with no fill, other text with that error.
     */
    public static String testAnswer;

    private String appId;
    final Set<String> preloaded = new HashSet<>();

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", appId);
        config.put("appKey", appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context) {
        appId = config.get("appId");
    }

    public void preload(Map<String, Object> properties) {
        preloaded.add(String.valueOf(properties.get("unit_id")));
    }

    interface Answer {
        /**
         * @param error null: an ad; "": no fill; else the error
         */
        void on(String error);
    }

    /**
     * Answers a load of this unit later on the main thread.
     */
    static void answer(String unitId, Answer answer) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        String error = sdk.appId == null || sdk.appId.isEmpty() ? "sdk not initialised"
                : unitId == null || unitId.isEmpty() ? "unit id is empty" : testAnswer;
        new Handler(Looper.getMainLooper()).post(() -> answer.on(error));
    }
}
