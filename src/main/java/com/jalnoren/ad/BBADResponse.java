package com.jalnoren.ad;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * One ad a plug-in got, made by its request. Logged as JSON (Gson): what reaches listeners, views
 * or SDK objects is transient.
 */
public abstract class BBADResponse {

    private String advertiserType;
    private String adFormat;
    private int bannerType;
    /**
     * The place of its config item in the waterfall.
     */
    private int localIndex;
    private String title;
    private String describe;
    private String imageUrl;
    private String iconUrl;
    private int adTipResId;
    private boolean downloadApp;
    /**
     * Whether the view that shows the ad handles its click (onThridHandleClick).
     */
    protected boolean needRealizeClickByBB;
    private transient BBADListener bbADListener;

    /**
     * Shows the ad in the container; the views are those the user clicks.
     */
    public abstract void onExplore(ViewGroup container, List<View> clickViews);

    public abstract void destroy();

    public abstract void onThridHandleClick(View view);

    /**
     * Gets the ad ready before its view is made.
     */
    public void preRender() {
    }

    public void initData(AdConfigItemBean bean) {
        if (bean == null) {
            return;
        }
        advertiserType = bean.getAdvertiserType();
        adFormat = bean.getAdFormat();
        bannerType = bean.getBannerType();
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAdTipResId() {
        return adTipResId;
    }

    public void setAdTipResId(int adTipResId) {
        this.adTipResId = adTipResId;
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    public boolean isNeedRealizeClickByBB() {
        return needRealizeClickByBB;
    }

    public BBADListener getBbADListener() {
        return bbADListener;
    }

    public void setBbADListener(BBADListener bbADListener) {
        this.bbADListener = bbADListener;
    }
}
