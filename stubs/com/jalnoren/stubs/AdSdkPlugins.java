/*
 * Stand-ins for the host's international ad plug-ins "Interstitial", "RewardedVideo" and
 * "BannerManager" and its "CustomShutdown" (shutdown ad) plug-in: each keeps the configs it was
 * given (or counts its data requests) and loads nothing; the rewarded video counts as loaded while
 * it has configs and has not played them.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IBannerManager;
import com.jalnoren.plugins.interfaces.ICustomShutdown;
import com.jalnoren.plugins.interfaces.IInterstitialAd;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.List;

public class AdSdkPlugins {

    public static class Interstitial extends StubModule implements IInterstitialAd {
        public int interNum;
        public List<AdConfigItemBean> list;
        public boolean fullScreen;

        public Interstitial(Context context) {
            super(context, "Interstitial");
        }

        @Override
        public void initInterstitialAd(int interNum, List<AdConfigItemBean> list, boolean fullScreen) {
            this.interNum = interNum;
            this.list = list;
            this.fullScreen = fullScreen;
        }
    }

    public static class RewardedVideo extends StubModule implements IRewardedVideo {
        public List<AdConfigItemBean> list;
        private boolean loaded;
        public int played;

        public RewardedVideo(Context context) {
            super(context, "RewardedVideo");
        }

        @Override
        public void initRewardedVideoAd(List<AdConfigItemBean> list) {
            this.list = list;
            loaded = list != null && !list.isEmpty();
        }

        @Override
        public boolean isPlayRewardedVideo() {
            return loaded;
        }

        @Override
        public void playRewardedVideo() {
            if (loaded) {
                loaded = false;
                played++;
            }
        }
    }

    public static class BannerManager extends StubModule implements IBannerManager {
        public List<AdConfigItemBean> list;

        public BannerManager(Context context) {
            super(context, "BannerManager");
        }

        @Override
        public void initAd(List<AdConfigItemBean> list) {
            this.list = list;
        }
    }

    public static class CustomShutdown extends StubModule implements ICustomShutdown {
        public int requests;

        public CustomShutdown(Context context) {
            super(context, "CustomShutdown");
        }

        @Override
        public void requestData() {
            requests++;
        }
    }
}
