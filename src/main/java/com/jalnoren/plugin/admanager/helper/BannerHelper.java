package com.jalnoren.plugin.admanager.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.manager.ADBannerPollingManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The banner on the current activity: its container and the banner waterfall behind it.
 */
public class BannerHelper {

    private static final BannerHelper instance = new BannerHelper();

    /**
     * The list being polled (null once polling ended).
     */
    private List<AdConfigItemBean> list;
    private boolean hidden;

    public static BannerHelper getInstance() {
        return instance;
    }

    /**
     * The banner A items that can be requested: those with a unit id.
     */
    public List<AdConfigItemBean> parseBannerConfig(List<AdConfigItemBean> list) {
        return OpenScreenHelper.withUnit(list);
    }

    /**
     * One B banner entry (bannerType 1) holding the B1 and B2 lists; null when both are empty.
     */
    public AdConfigItemBean mergeBannerB(List<AdConfigItemBean> b1List, List<AdConfigItemBean> b2List) {
        if (CollectionUtil.isEmpty(b1List) && CollectionUtil.isEmpty(b2List)) {
            return null;
        }
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setBannerType(1);
        bean.setBannerB1ConfigList(b1List);
        bean.setBannerB2ConfigList(b2List);
        return bean;
    }

    /**
     * The items of this ad position.
     */
    public ArrayList<AdConfigItemBean> filterByType(String position, List<AdConfigItemBean> list) {
        return list.stream().filter(i -> position.equals(i.getAdPosition())).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Shows the banners of list at the bottom of the current activity. The same list on the same
     * activity goes on where it stood (resumed if hidden); else the waterfall starts anew.
     */
    public void show(List<AdConfigItemBean> list, int orientation, String trigger) {
        BBLogUtil.ad("BannerHelper show, orientation " + orientation + ", trigger " + trigger);
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        ADBannerPollingManager manager = ADBannerPollingManager.INSTANCE;
        BannerItem item = manager.getBannerItem();
        if (item != null && item.getActivity() == activity && list == this.list) {
            item.getRootView().setVisibility(View.VISIBLE);
            if (hidden) {
                hidden = false;
                manager.onPollingFinished();
            }
            return;
        }
        remove(trigger);
        item = new BannerItem(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(item.getRootView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        manager.setBannerItem(item);
        this.list = list;
        manager.updateConfigList(list);
        manager.startRequest();
    }

    /**
     * Hides the banner and pauses the waterfall.
     */
    public void hide(String trigger) {
        BannerItem item = ADBannerPollingManager.INSTANCE.getBannerItem();
        if (item == null) {
            return;
        }
        item.getRootView().setVisibility(View.GONE);
        hidden = true;
        ADBannerPollingManager.INSTANCE.onPollingReset();
    }

    /**
     * Takes the banner off and ends the waterfall.
     */
    public void remove(String trigger) {
        ADBannerPollingManager manager = ADBannerPollingManager.INSTANCE;
        BannerItem item = manager.getBannerItem();
        if (item != null && item.getRootView().getParent() != null) {
            ((ViewGroup) item.getRootView().getParent()).removeView(item.getRootView());
        }
        manager.setBannerItem(null);
        list = null;
        hidden = false;
        manager.destory();
    }

    /**
     * The waterfall failed for the last time and stopped: the next show starts it anew.
     */
    public void onBannerFailed() {
        list = null;
        AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "瀑布流失败");
    }
}
