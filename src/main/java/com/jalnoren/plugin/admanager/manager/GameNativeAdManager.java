package com.jalnoren.plugin.admanager.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;

import java.util.List;

/**
 * The native ads shown inside games, from the BIAP configs (or the shipped ones).
 */
public class GameNativeAdManager {

    private static final GameNativeAdManager instance = new GameNativeAdManager();

    private List<AdConfigItemBean> adConfigList;
    /**
     * Whether init found configs to show.
     */
    private boolean ready;
    private View adView;

    public static GameNativeAdManager getInstance() {
        return instance;
    }

    public void setAdConfigList(List<AdConfigItemBean> adConfigList) {
        this.adConfigList = adConfigList;
    }

    public void init() {
        ready = !CollectionUtil.isEmpty(adConfigList);
        BBLogUtil.ad("GameNativeAdManager init, ready " + ready);
    }

    public boolean hasGameAd() {
        return ready;
    }

    /**
     * Shows the first config's ad at the rectangle (pixels) over the current activity, in place of
     * the one shown before.
     */
    public void showGameAd(int x, int y, int w, int h) {
        Activity activity = App.get().getCurAct();
        if (!ready || activity == null) {
            return;
        }
        removeGameAd();
        TextView view = new TextView(activity);
        view.setText("游戏广告 " + adConfigList.get(0).getAdUnitId());
        view.setBackgroundColor(Color.LTGRAY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(view, params);
        adView = view;
    }

    public void removeGameAd() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
