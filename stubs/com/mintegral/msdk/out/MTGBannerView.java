/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): a banner of one unit. Loaded, it
 * shows the unit's ad (a plain coloured label); shown in a window it reports the impression; a tap
 * is a click; it reloads every refresh time (seconds, 0 = never).
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MTGBannerView extends FrameLayout {

    private String unitId;
    private boolean allowClose;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;
    private boolean released;

    public MTGBannerView(Context context) {
        super(context);
    }

    /**
     * Unlike the Mintegral SDK, which requests an ad of the given size and placement, this stub
     * keeps only the unit id.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK fetches the banner from Mintegral's servers, but this stub makes no request and
     * draws a local text label once MIntegralSDK.answer replies.
     */
    public void load() {
        MIntegralSDK.answer(unitId, error -> {
            if (released || listener == null) {
                return;
            }
            if (error != null) {
                listener.onLoadFailed(error.isEmpty() ? "no fill" : error);
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Mintegral banner " + unitId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(255, 224, 178));
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> listener.onClick());
            addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (allowClose) {
                TextView close = new TextView(getContext());
                close.setText("×");
                close.setOnClickListener(v -> listener.onCloseBanner());
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            loaded = true;
            impressed = false;
            listener.onLoadSuccessed();
            if (isAttachedToWindow()) {
                impress();
            }
            if (refreshTime > 0) {
                postDelayed(this::load, refreshTime * 1000L);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (loaded && !impressed && !released) {
            impressed = true;
            listener.onLogImpression();
        }
    }

    public void release() {
        released = true;
        removeAllViews();
    }
}
