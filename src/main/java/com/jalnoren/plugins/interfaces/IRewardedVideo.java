/*
 * Rewarded-video contract: set up from ad config items, report whether a video can play, and play
 * it.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The "RewardedVideo" plug-in, reached through RewardedVideoPao.
 */
public interface IRewardedVideo {

    void initRewardedVideoAd(List<AdConfigItemBean> list);

    boolean isPlayRewardedVideo();

    void playRewardedVideo();
}
