/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): loads template banners of a code
 * id, answering on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * The result comes from TTAdSdk.testAnswer with no network request, unlike the Pangle SDK,
     * which asks its ad server.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String answer = slot.codeId == null || slot.codeId.isEmpty() ? "code id is empty" : TTAdSdk.testAnswer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer != null && !answer.isEmpty()) {
                listener.onError(400, answer);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; answer == null && i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
