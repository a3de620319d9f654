package com.jalnoren.bean;

import java.util.List;

/**
 * One ad unit of the ad config (Gson): who serves it (advertiserType), where (adPosition), in which
 * form (adFormat) and with which ids. Fields named local... are run-time state of the waterfalls.
 */
public class AdConfigItemBean {

    private String advertiserType;
    private String adPosition;
    private String adFormat;
    private String adAppId;
    private String adUnitId;
    /**
     * 0 = standard banner, 1 = B banner (B1/B2 lists, B3 list on the first item).
     */
    private int bannerType;
    private int orientation;
    private List<AdConfigItemBean> bannerB1ConfigList;
    private List<AdConfigItemBean> bannerB2ConfigList;
    private List<AdConfigItemBean> bannerB3ConfigList;
    /**
     * The active days a device needs before this unit may show (UserAliveDayManager).
     */
    private int aliveDays;

    private boolean localIsInBlack;
    private boolean localIsSucceed;
    private float localActionTime;
    private long localRequestTimestamp;

    public AdConfigItemBean() {
    }

    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    /**
     * Whether both are the same ad unit (same tag).
     */
    public static boolean isEqual(AdConfigItemBean a, AdConfigItemBean b) {
        return a != null && a.getLocalAdTag().equals(b.getLocalAdTag());
    }

    /**
     * The unit's tag in logs and statistics: advertiser_position_format_unit.
     */
    public String getLocalAdTag() {
        return advertiserType + "_" + adPosition + "_" + adFormat + "_" + adUnitId;
    }

    public void recordLocalRequestTimestamp() {
        localRequestTimestamp = System.currentTimeMillis();
    }

    /**
     * Milliseconds since the recorded request; the record is cleared.
     */
    public long getRequestTimeDurationAndReset() {
        long duration = System.currentTimeMillis() - localRequestTimestamp;
        localRequestTimestamp = 0;
        return duration;
    }

    public long getLocalRequestTimestamp() {
        return localRequestTimestamp;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public List<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(List<AdConfigItemBean> list) {
        bannerB1ConfigList = list;
    }

    public List<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(List<AdConfigItemBean> list) {
        bannerB2ConfigList = list;
    }

    public List<AdConfigItemBean> getBannerB3ConfigList() {
        return bannerB3ConfigList;
    }

    public void setBannerB3ConfigList(List<AdConfigItemBean> list) {
        bannerB3ConfigList = list;
    }

    public int getAliveDays() {
        return aliveDays;
    }

    public boolean getLocalIsInBlack() {
        return localIsInBlack;
    }

    public void setLocalIsInBlack(boolean localIsInBlack) {
        this.localIsInBlack = localIsInBlack;
    }

    public boolean getLocalIsSucceed() {
        return localIsSucceed;
    }

    public void setLocalIsSucceed(boolean localIsSucceed) {
        this.localIsSucceed = localIsSucceed;
    }

    public float getLocalActionTime() {
        return localActionTime;
    }

    public void setLocalActionTime(float localActionTime) {
        this.localActionTime = localActionTime;
    }
}
