/*
 * Fetches the ad config from the backend on an IO thread and hands its lists, by ad position, to
 * an IAdConfigCallback on the main thread. requestAdConfig sends the package name and the address
 * stored under IpHelper.KEY, which is "" until IpHelper has stored one. dispatch then checks the
 * status, takes the first map of data and calls one callback method for each position present, in
 * a fixed order.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class AdConfigHelper {

    /**
     * Created once at class load; the helper has no fields, so every caller shares the same
     * instance.
     */
    private static final AdConfigHelper instance = new AdConfigHelper();

    public static AdConfigHelper getInstance() {
        return instance;
    }

    /**
     * The banner before any config came: the fixed default banner (advertiser "99", format "7").
     */
    public static AdConfigItemBean createDefaultBannerConfig() {
        return new AdConfigItemBean("99", "7");
    }

    /**
     * Asks the backend for the ad config (with the address IpHelper kept) and gives its lists by ad
     * position to callback on the main thread, each one present: "1" start-up, "17" banner A,
     * "30"/"31" banner B1/B2, "32" B3, "2" interstitial, "28" video patch, "3" shutdown. No lists:
     * onEmpty; a status other than "1" or no answer: onRequestFail.
     */
    public void requestAdConfig(IAdConfigCallback callback) {
        AdManagerManager.getService().getAdConfig(App.get().packName, SpUtil.getString(IpHelper.KEY, ""))
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<AdConfigBean>() {
                    @Override
                    public void onSuccess(AdConfigBean answer) {
                        // No observeOn is set, so onSuccess runs on the IO thread; dispatch is
                        // posted so that every callback runs on the main thread.
                        UIUtil.postTaskSafely(() -> dispatch(answer, callback));
                    }

                    @Override
                    public void onFail(Response<AdConfigBean> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        // String.valueOf turns a null message into the text "null", so this call
                        // never passes null to onRequestFail.
                        UIUtil.postTaskSafely(() -> callback.onRequestFail(String.valueOf(throwable.getMessage())));
                    }
                });
    }

    private void dispatch(AdConfigBean answer, IAdConfigCallback callback) {
        if (!"1".equals(answer.getStatus())) {
            callback.onRequestFail("status " + answer.getStatus());
            return;
        }
        // Only the first map of data is read; a null or empty data list leaves lists null, which
        // is reported as onEmpty.
        Map<String, List<AdConfigItemBean>> lists = CollectionUtil.isEmpty(answer.getData()) ? null : answer.getData().get(0);
        if (lists == null || lists.isEmpty()) {
            callback.onEmpty();
            return;
        }
        if (lists.containsKey("1")) {
            callback.onStartUpParsed(lists.get("1"));
        }
        if (lists.containsKey("17")) {
            callback.onBannerParsed(lists.get("17"));
        }
        // B1 and B2 come in one call when either key exists, and get fills in the missing one:
        // only "31" present gives onBannerBParsed([], the list of "31").
        if (lists.containsKey("30") || lists.containsKey("31")) {
            callback.onBannerBParsed(get(lists, "30"), get(lists, "31"));
        }
        if (lists.containsKey("32")) {
            callback.onBannerB3Parsed(lists.get("32"));
        }
        if (lists.containsKey("2")) {
            callback.onInterstitialParsed(lists.get("2"));
        }
        if (lists.containsKey("28")) {
            callback.onVideoPatchParsed(lists.get("28"));
        }
        if (lists.containsKey("3")) {
            callback.onShutdownAdParsed(lists.get("3"));
        }
    }

    /**
     * Returns an empty list for an absent position or a null value, so onBannerBParsed never
     * receives a null list.
     */
    private static List<AdConfigItemBean> get(Map<String, List<AdConfigItemBean>> lists, String position) {
        return lists.get(position) == null ? new ArrayList<>() : lists.get(position);
    }
}
