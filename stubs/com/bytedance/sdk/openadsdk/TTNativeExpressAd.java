/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a template ad. render() makes its
 * view (a plain coloured label with a dislike button "×") on the main thread; a tap on the label
 * is a click; the dislike button picks the first dislike reason.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    /**
     * This stub ignores the activity; the Pangle SDK shows its dislike dialog in it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * This stub draws a local label and reports render success and show at once, instead of the
     * Pangle SDK's template content.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout view = new FrameLayout(context);
            view.setLayoutParams(new FrameLayout.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
            TextView ad = new TextView(context);
            ad.setText("Toutiao banner " + slot.codeId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(200, 230, 201));
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> listener.onAdClicked(view, 2));
            view.addView(ad, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            TextView dislike = new TextView(context);
            dislike.setText("×");
            dislike.setTextColor(Color.BLACK);
            // Picks the first reason straight away, without the Pangle SDK's dislike dialog or a
            // cancel path.
            dislike.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0));
                }
            });
            view.addView(dislike, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, 2);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
