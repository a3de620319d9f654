/*
 * Sends the campaign request on the io scheduler and stores the answer in SpUtil as JSON, where
 * DinosaurCampaignManager reads it back. Hammer counts are stored per day under keys made from
 * today's date, so each day starts from an empty key.
 */
package com.jalnoren.plugin.magicview.campaign.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.campaign.DinosaurCampaignActivity;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignInfo;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * Fetches the dinosaur campaign from the backend and keeps it, with today's hammer count.
 */
public class DinosaurCampaignRequestHelper {

    /**
     * Public so DinosaurCampaignManager reads the stored campaign from the same key.
     */
    public static final String SP_KEY_CAMPAIGN = "SP_KEY_DINOSAUR_CAMPAIGN";
    private static final String SP_KEY_HAMMER = "SP_KEY_DINOSAUR_HAMMER_";

    interface CampaignApi {
        @GET("campaign/dinosaur")
        Observable<DinosaurCampaignInfo> getCampaign();
    }

    /**
     * Today's hammer count is stored under a key of today's date.
     */
    public static String todayHammerKey() {
        // Prefix plus DateUtil's date string for now, so the key changes when the date changes;
        // counts of earlier days stay under their own keys.
        return SP_KEY_HAMMER + DateUtil.getDateByTimeStamp(System.currentTimeMillis());
    }

    /**
     * Requests the campaign and stores it; then opens the campaign page when openPage is set.
     */
    public static void requestCampaign(boolean openPage) {
        // subscribeOn runs the request on an io thread; observeOn wraps UIUtil.postTaskSafely as
        // an Executor, so onSuccess runs where that method posts tasks rather than on the io
        // thread.
        NetworkManager.getInstance().create(CampaignApi.class).getCampaign()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(UIUtil::postTaskSafely))
                .subscribe(new BBResponseObserver<DinosaurCampaignInfo>() {
                    @Override
                    public void onSuccess(DinosaurCampaignInfo info) {
                        // Written with Gson so getCampaignInfo can read it back into the same
                        // class; it replaces any campaign stored before.
                        SpUtil.putString(SP_KEY_CAMPAIGN, new Gson().toJson(info));
                        if (openPage) {
                            Activity activity = App.get().curActivity;
                            // Falls back to the application context when no activity is current.
                            Context from = activity != null ? activity : App.get();
                            Intent intent = new Intent(from, DinosaurCampaignActivity.class);
                            if (activity == null) {
                                // Starting an activity from a non-activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            from.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Removes the stored campaign and today's hammer count only; counts of earlier days are kept.
     */
    public static void clearAllData() {
        SpUtil.remove(SP_KEY_CAMPAIGN);
        clearDailyHammer();
    }

    public static void clearDailyHammer() {
        SpUtil.remove(todayHammerKey());
    }
}
