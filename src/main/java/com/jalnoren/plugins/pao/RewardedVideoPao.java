/*
 * Forwards rewarded-video calls to the plug-in, looking it up afresh in each method, so one
 * registered later is used from then on. Without it, setup and play do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.List;

/**
 * Reaches the "RewardedVideo" plug-in; without it the calls do nothing.
 */
public class RewardedVideoPao extends BasePao {

    public static void initRewardedVideoAd(List<AdConfigItemBean> list) {
        IRewardedVideo plugin = (IRewardedVideo) getPlugin("RewardedVideo");
        if (plugin != null) {
            plugin.initRewardedVideoAd(list);
        }
    }

    /**
     * False without the plug-in, so a missing plug-in reads as no playable video.
     */
    public static boolean isPlayRewardedVideo() {
        IRewardedVideo plugin = (IRewardedVideo) getPlugin("RewardedVideo");
        return plugin != null && plugin.isPlayRewardedVideo();
    }

    public static void playRewardedVideo() {
        IRewardedVideo plugin = (IRewardedVideo) getPlugin("RewardedVideo");
        if (plugin != null) {
            plugin.playRewardedVideo();
        }
    }
}
