package com.jalnoren.plugin.admanager.manager;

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
}
