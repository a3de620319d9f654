/*
 * Coordinates the app's ad setup and display through one lazily created instance. init seeds a
 * default banner entry, then takes one of two paths: the international path requests the ad switch
 * and the BIAP data, and the domestic path requests the IP, the switch and the ad config. Two
 * flags, switchReady and adConfigLoaded, record which asynchronous results have arrived. Per-type
 * media requests need the switch, and open-screen preloading needs both flags, so the switch
 * callback and the start-up config callback each attempt it and the later of the two gets through.
 * BIAP results feed the interstitial, rewarded video, native and banner plugins, using local
 * defaults for any empty list, and a banner list that arrives while the banner switch is off is
 * parked until the switch callback replays it.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.helper.AdConfigHelper;
import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.helper.IpHelper;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.helper.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.helper.VideoPatchHelper;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * 广告总管理器
 */
public class AdManager {

    /**
     * Holder idiom: the instance is built when Holder is first loaded, which getInstance triggers,
     * and JVM class initialization makes that happen exactly once.
     */
    private static final class Holder {
        private static final AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return Holder.instance;
    }

    /**
     * Private, so getInstance is the only way to reach the shared state below.
     */
    private AdManager() {
    }

    // 广告配置列表
    private List<AdConfigItemBean> openScreenAdList = new ArrayList<>();
    /**
     * Read by showBanner and getBannerAdList. The config callbacks and setBannerOrientation
     * replace it as a whole, and ensureAdConfigList seeds it with one default entry at init, so a
     * banner can show before any config arrives.
     */
    private List<AdConfigItemBean> bannerAdList = new ArrayList<>();

    /**
     * Stays null until initBannerData parks a list while the banner switch is off; both the writer
     * and the reader hold this object's lock.
     */
    private List<AdConfigItemBean> pendingBannerAdList;

    // 开关是否已经请求完成
    private boolean switchReady = false;
    // 广告配置是否已经请求解析完成
    private boolean adConfigLoaded = false;

    /**
     * Chooses which ad type codes to request, and each code still has to pass requestAdList's
     * switch gate. Example: an ordinary build whose language is "zh" requests the ten codes in
     * domesticAdTypes, while a build that is neither international nor "zh" requests nothing.
     */
    private void requestAllAdTypes() {
        if (ApkUtil.isInternationalApp()) {
            if (!ApkUtil.isSuperApp4U3D()) {
                // 国际化产品
                for (String type : internationalAdTypes) {
                    requestAdList(type);
                }
            } else {
                // 国际化产品
                requestAdList("19");
            }
        } else if (TextUtils.equals("zh", UIUtil.getLanguage())) {
            // 国内产品
            if (ApkUtil.isSuperApp4U3D()) {
                for (String type : superAppAdTypes) {
                    requestAdList(type);
                }
            } else {
                // Runs only on this branch, before any domestic per-type request is sent.
                MediaHelper.getInstance().initDomesticMedia();
                // 其他广告
                for (String type : domesticAdTypes) {
                    requestAdList(type);
                }
            }
        }
    }

    /**
     * Every code here has a matching case in isAdTypeEnabled; a code added without one would fall
     * to that method's default of false and never be requested.
     */
    public static final String[] domesticAdTypes = {
            "1", "2", "3", "4",
            "16",
            "17",
            "22",
            "10",
            "24",
            "28",
    };
    /**
     * The same codes as domesticAdTypes, minus "4" and "22".
     */
    public static final String[] superAppAdTypes = {
            "1", "2", "3",
            "16",
            "10",
            "17",
            "24",
            "28",
    };
    /**
     * International builds request both codes unless they are the super app, which requests only
     * "19".
     */
    public static final String[] internationalAdTypes = {
            "4",
            "19",
    };

    /**
     * The switch and BIAP requests start together and finish independently. No ad config request
     * is made on this path, so adConfigLoaded stays false and preloadOpenScreen reports failure
     * here.
     */
    private void startInternationalFlow() {
        requestAdSwitch();
        AppAdManager.get().startUp();
        // 获取广告配置信息
        this.requestBiapAdData();
    }

    /**
     * Domestic-channel international builds stop after startUp, with no IP, switch or config
     * request; switchReady stays false, so requestAdList does nothing for them and
     * preloadOpenScreen fails.
     */
    private void startDomesticFlow() {
        PreventBannerManger.getInstance().init();
        AppAdManager.get().startUp();
        if (!ApkUtil.isDomesticChannelInternationalApp()) {
            IpHelper.requestIp();
            requestAdSwitch();
            requestAdConfig();
        }
    }

    /**
     * Without network the switch is marked ready at once, but none of the follow-up steps run: no
     * type requests, no preload, no shutdown data and no banner replay.
     */
    private void requestAdSwitch() {
        if (!NetUtil.isNetActive()) {
            switchReady = true;
            return;
        }
        // Success and failure run the same steps, so a failed switch request still unblocks the
        // flow with whatever SwitchUtil reports at that point.
        AdSwitchHelper.getInstance().requestSwitch(new ISwitchCallback() {
            @Override
            public void onSuccess() {
                // Must be set before requestAllAdTypes, because requestAdList drops every type
                // while this flag is false.
                switchReady = true;
                requestAllAdTypes();
                // Gets through only if the ad config has already loaded; otherwise onStartUpParsed
                // makes the attempt later.
                preloadOpenScreenDefault();
                CustomShutdownPao.INSTANCE.requestData();
                // Runs last, so a banner list parked by initBannerData during the switch wait is
                // re-run now that the switch values are in.
                replayPendingBannerList();
            }

            @Override
            public void onFail(String message) {
                switchReady = true;
                requestAllAdTypes();
                preloadOpenScreenDefault();
                CustomShutdownPao.INSTANCE.requestData();
                replayPendingBannerList();
            }
        });
    }

    /**
     * Replays a banner list that initBannerData parked while the banner switch was off. It passes
     * no DefaultBiapDataManager, so initBannerData creates one if it needs defaults. The lock keeps
     * a list being parked on the BIAP thread from missing this replay.
     */
    private synchronized void replayPendingBannerList() {
        if (pendingBannerAdList != null) {
            initBannerData(pendingBannerAdList, null);
        }
    }

    /**
     * Preloads with no listener and 1 as forceRequest; both the switch callbacks and the start-up
     * config callback use it.
     */
    private void preloadOpenScreenDefault() {
        preloadOpenScreen(null, 1);
    }

    /**
     * Called from init before either flow starts; a null or empty banner list becomes a single
     * default entry.
     */
    private void ensureAdConfigList() {
        if (CollectionUtil.isEmpty(bannerAdList)) {
            bannerAdList = new ArrayList<>();
            bannerAdList.add(AdConfigHelper.createDefaultBannerConfig());
        }
    }

    /**
     * Ends early when ads are forbidden or the build is international; in both cases
     * adConfigLoaded stays false, so preloadOpenScreen keeps failing.
     */
    private void requestAdConfig() {
        BBLogUtil.d("requestAdConfig 开始请求");
        if (SwitchUtil.isAdForbidden()) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            BBLogUtil.d("requestAdConfig 因为是国际化产品，结束请求");
            return;
        }
        ThirdADStatistics.Companion.sendConfigRequestTimes();
        // With no network the config counts as loaded, so later preload calls move on to their
        // other checks, and both active-day checks receive a failed, null result.
        if (!NetUtil.isNetActive()) {
            adConfigLoaded = true;
            BBLogUtil.ad("requestAdConfig fail:no net");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.adErrorEventId, "NoNet");
            // 通知进行默认展示逻辑计算
            UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(null, false);
            UserAliveDayManager.INSTANCE.onBannerConfigResult(null, false, "BannerA");
            return;
        }
        // The callbacks below fill the lists. Only onEmpty, onStartUpParsed and onRequestFail set
        // adConfigLoaded; the banner, interstitial, video patch and shutdown callbacks leave it
        // unchanged.
        AdConfigHelper.getInstance().requestAdConfig(new IAdConfigCallback() {
            @Override
            public void onEmpty() {
                BBLogUtil.ad("requestAdConfig data is empty");
                adConfigLoaded = true;
                // Both lists become empty, which drops the default banner entry from
                // ensureAdConfigList, so showBanner then hands an empty list to BannerHelper until
                // new config arrives.
                openScreenAdList = new ArrayList<>();
                bannerAdList = new ArrayList<>();
                // 通知进行默认展示逻辑计算
                UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(openScreenAdList, true);
                UserAliveDayManager.INSTANCE.onBannerConfigResult(bannerAdList, true, "BannerA");
            }

            @Override
            public void onBannerParsed(List<AdConfigItemBean> adConfigItemBeans) {
                // Replaces the banner list outright with the parsed result, which also discards
                // the default entry seeded at init.
                BBLogUtil.ad("parseBannerSuccess");
                // 处理数据
                bannerAdList = BannerHelper.getInstance().parseBannerConfig(adConfigItemBeans);
                // 通知广告配置拉取成功
                UserAliveDayManager.INSTANCE.onBannerConfigResult(bannerAdList, true, "BannerA");
            }

            @Override
            public void onBannerBParsed(List<AdConfigItemBean> adConfigItemBeans,
                                        List<AdConfigItemBean> bannerB2ConfigItemBeans) {
                BBLogUtil.ad("parseBannerBSuccess");
                // Merges the two B lists into one entry; a null merge leaves the banner list
                // untouched and skips the BannerB2 report.
                AdConfigItemBean bannerBConfig =
                        BannerHelper.getInstance().mergeBannerB(adConfigItemBeans, bannerB2ConfigItemBeans);
                if (bannerBConfig == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(bannerAdList)) {
                    bannerAdList = new ArrayList<>();
                }
                // Inserted at index 0, so it becomes the entry that onBannerB3Parsed attaches its
                // list to if that callback runs after this one.
                bannerAdList.add(0, bannerBConfig);
                UserAliveDayManager.INSTANCE.onBannerConfigResult(bannerB2ConfigItemBeans, true, "BannerB2");
            }

            @Override
            public void onStartUpParsed(List<AdConfigItemBean> adConfigItemBeans) {
                BBLogUtil.ad("parseStartUpSuccess");
                // 处理数据
                openScreenAdList = OpenScreenHelper.getInstance().parseConfig(adConfigItemBeans);
                // Set after the list is stored, so the preload attempt made from here sees the
                // parsed list.
                adConfigLoaded = true;
                // 通知广告配置拉取成功
                UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(openScreenAdList, true);
                // An empty start-up list skips the preload, since preloadOpenScreen would only
                // report an empty list.
                if (!CollectionUtil.isEmpty(openScreenAdList)) {
                    preloadOpenScreenDefault();
                }
            }

            @Override
            public void onBannerB3Parsed(List<AdConfigItemBean> adConfigItemBeans) {
                BBLogUtil.ad("parseBannerB3Success");
                // 拆分B3
                ArrayList<AdConfigItemBean> bannerB3ConfigList =
                        BannerHelper.getInstance().filterByType("32", adConfigItemBeans);
                // Only entries of type "32" are kept, and they are attached to whichever entry is
                // first in the banner list; with an empty banner list they are dropped.
                if (!CollectionUtil.isEmpty(bannerAdList)) {
                    AdConfigItemBean firstAdConfigItemBean = bannerAdList.get(0);
                    firstAdConfigItemBean.setBannerB3ConfigList(bannerB3ConfigList);
                }
            }

            @Override
            public void onInterstitialParsed(List<AdConfigItemBean> adConfigItemBeans) {
                DomesticInterstitialHelper.init(adConfigItemBeans);
            }

            @Override
            public void onVideoPatchParsed(List<AdConfigItemBean> adConfigItemBeans) {
                VideoPatchHelper.init(adConfigItemBeans);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                BBLogUtil.ad("requestAdConfig requestFail = " + errorMsg);
                // Marks the config loaded even on failure, so preloadOpenScreen moves on to its
                // other checks, and the active-day manager gets the lists currently held (for
                // banners possibly still the default entry) flagged false.
                adConfigLoaded = true;
                AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.adErrorEventId, "RequestFail");
                // 通知拉取失败
                UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(openScreenAdList, false);
                UserAliveDayManager.INSTANCE.onBannerConfigResult(bannerAdList, false, "BannerA");
            }

            @Override
            public void onShutdownAdParsed(List<AdConfigItemBean> adConfigItemBeans) {
                ShutdownAdHelper.init(adConfigItemBeans);
            }
        });
    }

    /**
     * Public entry point. Before switchReady turns true every call does nothing, and a disabled
     * code or one without a case is skipped too.
     */
    public void requestAdList(String adType) {
        BBLogUtil.d("requestAdList type = :" + adType);
        if (switchReady && isAdTypeEnabled(adType)) {
            // Checked only after the switch gate passes, so these builds never send per-type
            // requests.
            if (ApkUtil.isLY()) {
                return;
            }
            if (ApkUtil.isInternationalApp()) {
                MediaHelper.getInstance().requestInternationalAdList(adType);
            } else {
                MediaHelper.getInstance().requestDomesticAdList(adType);
            }
        }
    }

    /**
     * Maps each code to its switch; a code with no case stays false. Type "2" counts as on when
     * either its main or its backup switch is on.
     */
    private boolean isAdTypeEnabled(String adType) {
        boolean adTypeEnable = false;
        switch (adType) {
            case "1":
                adTypeEnable = SwitchUtil.isAdType1Enabled();
                break;
            case "3":
                adTypeEnable = SwitchUtil.isAdType3Enabled();
                break;
            case "10":
                adTypeEnable = SwitchUtil.isAdType10Enabled();
                break;
            case "2":
                adTypeEnable = SwitchUtil.isAdType2Enabled() || SwitchUtil.isAdType2BackupEnabled();
                break;
            case "16":
                adTypeEnable = SwitchUtil.isAdType16Enabled();
                break;
            case "17":
                adTypeEnable = SwitchUtil.isAdType17Enabled();
                break;
            case "22":
                adTypeEnable = SwitchUtil.isAdType22Enabled();
                break;
            case "24":
                adTypeEnable = SwitchUtil.isAdType24Enabled();
                break;
            case "28":
                adTypeEnable = SwitchUtil.isAdType28Enabled();
                break;
            case "4":
                adTypeEnable = SwitchUtil.isAdType4Enabled();
                break;
            case "19":
                adTypeEnable = SwitchUtil.isAdType19Enabled();
                break;
        }
        return adTypeEnable;
    }

    /**
     * 批量拉取开屏广告
     *
     * @param listener
     */
    public void preloadOpenScreen(final IADPollingRequestListener listener, int forceRequest) {
        // Paid accounts fail at once, before the readiness flags are looked at.
        if (AccountPao.isPaid()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // Both the switch and the ad config must have arrived; until then every call reports
        // onFail.
        if (adConfigLoaded && switchReady) {
            if (ApkUtil.isDomesticChannelInternationalApp()) {
                if (listener != null) {
                    listener.onFail();
                }
                return;
            }
            // 加入活跃天数判断
            if (!UserAliveDayManager.INSTANCE.canShowOpenScreen()) {
                BBLogUtil.ad("preloadOpenScreen，未达到活跃天数限制，不能展示开屏");
                AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Splash.createEventId, "新安装展示限制");
                if (listener != null) {
                    listener.onFail();
                }
                return;
            }
            // 配置数据为空，也不进行拉取
            if (CollectionUtil.isEmpty(openScreenAdList)) {
                BBLogUtil.ad("preloadOpenScreen，开屏广告列表为空");
                if (listener != null) {
                    listener.onFail();
                }
                return;
            }
            // Reached only after every check passes: readiness, build type, active days and a
            // non-empty list.
            OpenScreenHelper.getInstance().preload(openScreenAdList, listener, forceRequest);
        } else {
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Returns false for paid accounts, forbidden ads and domestic-channel international builds,
     * and otherwise returns OpenScreenHelper.canShow.
     */
    public boolean canShowOpenScreen() {
        if (AccountPao.isPaid()) {
            return false;
        }
        if (SwitchUtil.isAdForbidden()) {
            return false;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        return OpenScreenHelper.getInstance().canShow();
    }

    /**
     * Applies none of the checks in canShowOpenScreen; it calls the helper directly.
     */
    public void showOpenScreen(ViewGroup viewGroup, BBADSplashActionListener bbAdSplashActionListener) {
        OpenScreenHelper.getInstance().show(viewGroup, bbAdSplashActionListener);
    }

    /**
     * @param orientation
     * @param adType
     * @return 是否处理了
     */
    public boolean tryShowBanner(int orientation, String adType) {
        // Returns false only when ads are forbidden, or in an international build when the
        // purchases check allows. Every other path returns true, including the log-only branch and
        // cases where showBanner's own gates decline.
        if (SwitchUtil.isAdForbidden()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (!GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                // 国际化产品
                showBanner(orientation, adType);
            } else {
                return false;
            }
        } else if (!ApkUtil.isDomesticChannelInternationalApp()) {
            // 国内产品
            showDomesticBanner(orientation, adType, false);
        } else {
            BBLogUtil.ad("non-chinese do not display banner");
        }
        return true;
    }

    /**
     * Works exactly as tryShowBanner except that forced is passed through; tryShowBanner behaves
     * like this method with forced set to false.
     */
    public boolean tryShowBannerForced(int orientation, String adType, boolean forced) {
        if (SwitchUtil.isAdForbidden()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (!GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                // 国际化产品
                showBanner(orientation, adType);
            } else {
                return false;
            }
        } else if (!ApkUtil.isDomesticChannelInternationalApp()) {
            // 国内产品
            showDomesticBanner(orientation, adType, forced);
        } else {
            BBLogUtil.ad("non-chinese do not display banner");
        }
        return true;
    }

    /**
     * Reads cached media data stored under code "17" to choose between the default banner and the
     * configured one.
     */
    private void showDomesticBanner(int orientation, String adType, boolean forced) {
        // 没网，不进行展示了
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("show banner error:no network");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "无网络");
            return;
        }
        // 展示广告
        String adMediaBeanJson = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(adMediaBeanJson)) {
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(adMediaBeanJson, ADMediaBean.class);
                BBLogUtil.e("showDomesticBanner:" + adMediaBeanJson);
                // Example: a cached item whose type BusinessAdUtil.isAd accepts, with forced
                // false, shows the one default entry; with forced true, or a type isAd rejects,
                // showBanner runs.
                if (BusinessAdUtil.isAd(adMediaBean.getAdType()) && !forced) {
                    showDefaultBanner(orientation, adType);
                } else {
                    showBanner(orientation, adType);
                }
            } catch (JsonSyntaxException e) {
                // Malformed cached JSON falls back to the configured banner rather than skipping
                // the banner.
                e.printStackTrace();
                showBanner(orientation, adType);
            }
        } else {
            showBanner(orientation, adType);
        }
    }

    /**
     * The gates run in order, and each one that fails logs and records an event. The payment and
     * network-type gates apply only to non-international builds.
     */
    private void showBanner(int orientation, String trigger) {
        if (!ApkUtil.isInternationalApp() && AccountPao.isPaid()) {
            BBLogUtil.ad("show banner error:has been paid");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "已付费");
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !ApkUtil.isInternationalApp()) {
            BBLogUtil.ad("banner show error:net no match");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "网络不匹配");
            return;
        }
        // When the NO_BANNER_STATE metadata flag is true, the banner switch gate is bypassed.
        if (!App.get().METADATA.getBoolean("NO_BANNER_STATE") && !SwitchUtil.isBannerEnabled()) {
            BBLogUtil.ad("banner show error:banner switch off");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "开关关闭");
            return;
        }
        // 加入活跃天数判断
        if (!UserAliveDayManager.INSTANCE.canShowBanner()) {
            BBLogUtil.ad("show banner error:未达到活跃天数限制，不能展示banner");
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.noAdEventId, "新安装展示限制");
            return;
        }
        // 同步方向
        setBannerOrientation(orientation);
        // setBannerOrientation has just replaced a null or empty list with a new empty one, so
        // size() here cannot hit null.
        BBLogUtil.ad("最终可展示banner个数：" + bannerAdList.size());
        // The runnable reads bannerAdList when it runs on the UI thread, so a list swapped in by a
        // config callback in the meantime is the one shown.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerHelper.getInstance().show(bannerAdList, orientation, trigger);
            }
        });
    }

    /**
     * 设置展示方向
     *
     * @param orientation
     */
    private void setBannerOrientation(int orientation) {
        // A null or empty list is replaced by a new empty list and nothing is updated; otherwise
        // every non-null entry gets the orientation and null entries are skipped.
        if (CollectionUtil.isEmpty(bannerAdList)) {
            bannerAdList = new ArrayList<>();
            return;
        }
        for (int i = 0, size = bannerAdList.size(); i < size; i++) {
            AdConfigItemBean adConfigItemBean = bannerAdList.get(i);
            if (adConfigItemBean != null) {
                adConfigItemBean.setOrientation(orientation);
            }
        }
    }

    /**
     * Builds a new one-entry list on each call, independent of bannerAdList and of its orientation
     * update; the orientation goes straight to the helper.
     */
    private void showDefaultBanner(int orientation, final String trigger) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                List<AdConfigItemBean> list = new ArrayList<>();
                list.add(new AdConfigItemBean("99", "7"));
                BannerHelper.getInstance().show(list, orientation, trigger);
            }
        });
    }

    /**
     * Returns the live field rather than a copy; a later replacement of the field is seen only by
     * calling again.
     */
    public List<AdConfigItemBean> getBannerAdList() {
        return bannerAdList;
    }

    public void hideBanner(String trigger) {
        BannerHelper.getInstance().hide(trigger);
    }

    public void removeBanner(String trigger) {
        BannerHelper.getInstance().remove(trigger);
    }

    /**
     * The banner list is seeded before either flow starts, so showBanner has an entry even if the
     * config never arrives.
     */
    public void init() {
        BBLogUtil.ad("adManager init");
        // 先确保配置及配置对象的状态
        ensureAdConfigList();
        // 国际化判断
        if (ApkUtil.isInternationalApp()) {
            startInternationalFlow();
        } else {
            startDomesticFlow();
        }
    }

    /**
     * Runs only when at least one of the Interstitial, RewardedVideo or BannerManager plugins is
     * present; otherwise nothing is initialized, not even defaults.
     */
    public void requestBiapAdData() {
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") != null ||
                PluginUtil.INSTANCE.getPlugin("RewardedVideo") != null ||
                PluginUtil.INSTANCE.getPlugin("BannerManager") != null) {
            if (!NetUtil.isNetActive()) {
                // With no network every list uses its default, and -99 is passed as interNum.
                initAdData(-99, false, null, null, null, null);
                return;
            }
            // The age time is sent as the last request parameter.
            long ageTime = AgeSettingPao.getAgeTime();
            BBLogUtil.ad("ageTime:" + ageTime);
            AdManagerManager.getService().getBiapData(UrlUtil.getBIAPData(),
                    App.get().packName,
                    Locale.getDefault().getCountry(),
                    "" + App.get().versionCode,
                    "2",
                    ageTime)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BBResponseObserver<AdConfigBean>() {
                        @Override
                        public void onSuccess(AdConfigBean adConfigBean) {
                            super.onSuccess(adConfigBean);
                            BBLogUtil.ad("getBIAPData onSuccess");
                            BBLogUtil.ad("getBIAPData:" + new Gson().toJson(adConfigBean));
                            // Only status "1" is parsed; any other status gives interNum -1 and
                            // defaults everywhere.
                            if ("1".equals(adConfigBean.getStatus())) {
                                int interNum;
                                boolean fullScreen = true;
                                List<AdConfigItemBean> interList = null;
                                List<AdConfigItemBean> rvList = null;
                                List<AdConfigItemBean> bannerList = null;
                                List<AdConfigItemBean> nativeList = null;
                                // Each list is read in its own try, so one bad key leaves the
                                // others intact. Example: a first map holding only key "21" with 3
                                // items gives interNum 3 and fullScreen true, and the other three
                                // lists stay null for initAdData to replace with defaults.
                                try {
                                    interList = (List<AdConfigItemBean>) ((Map) adConfigBean.getData().get(0)).get("21");
                                    interNum = interList.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    interList = null;
                                    interNum = -3;
                                    fullScreen = false;
                                }
                                try {
                                    rvList = (List<AdConfigItemBean>) ((Map) adConfigBean.getData().get(0)).get("23");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    bannerList = (List<AdConfigItemBean>) ((Map) adConfigBean.getData().get(0)).get("17");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    nativeList = (List<AdConfigItemBean>) ((Map) adConfigBean.getData().get(0)).get("2");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                initAdData(interNum, fullScreen, interList, rvList, bannerList, nativeList);
                            } else {
                                initAdData(-1, false, null, null, null, null);
                            }
                        }

                        @Override
                        public void onFail(Response<AdConfigBean> response, Throwable throwable) {
                            super.onFail(response, throwable);
                            BBLogUtil.ad("getBIAPData onFail:" + throwable.getMessage());
                            // A transport or server failure gives -2 and defaults for every list.
                            initAdData(-2, false, null, null, null, null);
                        }
                    });
        }
    }

    /**
     * Each null or empty list is replaced by the local default for the same code and the age flag.
     * interNum and fullScreen reach interstitial init unchanged, even when the list itself comes
     * from the defaults.
     */
    private void initAdData(int interNum, boolean fullScreen,
                            List<AdConfigItemBean> interList,
                            List<AdConfigItemBean> rvList,
                            List<AdConfigItemBean> bannerList,
                            List<AdConfigItemBean> nativeList) {
        // One defaults manager serves all four lists, and it is also handed to initBannerData so
        // it is not built a second time.
        DefaultBiapDataManager biapDataManager = new DefaultBiapDataManager();
        boolean isLowAge = AgeSettingPao.isLowAge();
        BBLogUtil.ad("initAdData isLowAge " + isLowAge + " interNum " + interNum);
        if (interList == null || interList.isEmpty()) {
            interList = biapDataManager.getDefaultConfig(isLowAge, "21");
            BBLogUtil.ad("in local " + (interList == null ? "" : new Gson().toJson(interList)));
        } else {
            BBLogUtil.ad("in net " + (interList == null ? "" : new Gson().toJson(interList)));
        }
        InterstitialPao.initInterstitialAd(interNum, interList, fullScreen);
        // 激励视频
        if (rvList == null || rvList.isEmpty()) {
            rvList = biapDataManager.getDefaultConfig(isLowAge, "23");
            BBLogUtil.ad("rv local " + (rvList == null ? "" : new Gson().toJson(rvList)));
        } else {
            BBLogUtil.ad("rv net " + (rvList == null ? "" : new Gson().toJson(rvList)));
        }
        RewardedVideoPao.initRewardedVideoAd(rvList);
        if (nativeList == null || nativeList.isEmpty()) {
            nativeList = biapDataManager.getDefaultConfig(isLowAge, "2");
            BBLogUtil.ad("native local " + (nativeList == null ? "" : new Gson().toJson(nativeList)));
        } else {
            BBLogUtil.ad("native net " + (nativeList == null ? "" : new Gson().toJson(nativeList)));
        }
        // The config list is set before init, and banner data is handled last, after native.
        GameNativeAdManager.getInstance().setAdConfigList(nativeList);
        GameNativeAdManager.getInstance().init();
        // 初始化banner数据
        initBannerData(bannerList, biapDataManager);
    }

    /**
     * Banner defaults always use the non-low-age config, unlike the other three lists. With the
     * switch off, the list is stored as pending instead of being initialized, even when it is
     * null; the replay passes it back, and if the switch is still off it is stored again.
     */
    private synchronized void initBannerData(List<AdConfigItemBean> bannerList, DefaultBiapDataManager biapDataManager) {
        if (SwitchUtil.isBannerEnabled()) {
            if (bannerList == null || bannerList.isEmpty()) {
                if (biapDataManager == null) {
                    biapDataManager = new DefaultBiapDataManager();
                }
                bannerList = biapDataManager.getDefaultConfig(false, "17");
                BBLogUtil.ad("ba local " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            } else {
                BBLogUtil.ad("ba net " + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            }
            BannerManagerPao.INSTANCE.initAd(bannerList);
        } else {
            // 开关关闭时暂存，待开关请求完成后再初始化
            BBLogUtil.ad("ba switch off" + (bannerList == null ? "" : new Gson().toJson(bannerList)));
            // Overwrites any list parked earlier, so only the latest one is replayed.
            pendingBannerAdList = bannerList;
        }
    }
}
