package com.jalnoren.plugin.admanager.logic.banner;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The black list of banner configs: a config that the user closed is not requested for a while
 * (30 minutes unless the prevent config says otherwise, 1 minute in test mode), then set free.
 */
public class PreventBannerManger {

    private static final PreventBannerManger instance = new PreventBannerManger();

    public boolean testMode;
    private long preventMillis = 30 * 60000L;
    private final List<PreventItem> blackList = new ArrayList<>();
    private final List<AdConfigItemBean> removeList = new ArrayList<>();

    public static PreventBannerManger getInstance() {
        return instance;
    }

    public void init() {
        testMode = SpUtil.getBoolean("SP_DEBUG_KEY_PREVENT_BANNER", false);
    }

    /**
     * @param minutes how long a config stays black-listed ("" keeps the time)
     */
    public void updatePreventConfig(String minutes) {
        if (!TextUtils.isEmpty(minutes)) {
            preventMillis = Long.parseLong(minutes) * 60000L;
        }
    }

    /**
     * Black-lists the config (JSON) from now ("" adds none); configs whose time is over move to the
     * remove list.
     */
    public synchronized void updatePreventBanner(String bannerJson) {
        long now = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(bannerJson)) {
            blackList.add(new PreventItem(new Gson().fromJson(bannerJson, AdConfigItemBean.class), now));
        }
        long time = testMode ? 60000L : preventMillis;
        for (Iterator<PreventItem> it = blackList.iterator(); it.hasNext(); ) {
            PreventItem item = it.next();
            if (now - item.time >= time) {
                it.remove();
                removeList.add(item.adConfigItemBean);
            }
        }
    }

    /**
     * The configs set free since the last call.
     */
    public synchronized List<AdConfigItemBean> getRemoveList() {
        updatePreventBanner("");
        List<AdConfigItemBean> list = new ArrayList<>(removeList);
        removeList.clear();
        return list;
    }

    public static List<PreventItem> getBlackList() {
        synchronized (instance) {
            instance.updatePreventBanner("");
            return new ArrayList<>(instance.blackList);
        }
    }

    public static class PreventItem {
        private final AdConfigItemBean adConfigItemBean;
        private final long time;

        PreventItem(AdConfigItemBean adConfigItemBean, long time) {
            this.adConfigItemBean = adConfigItemBean;
            this.time = time;
        }

        public AdConfigItemBean getAdConfigItemBean() {
            return adConfigItemBean;
        }
    }
}
