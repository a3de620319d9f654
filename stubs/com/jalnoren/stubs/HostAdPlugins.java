/*
 * Stand-ins for the host's plug-ins "JalnorenInterstitial" (interstitials), "Topon" (domestic
 * rewarded videos), "GoogleAd" (ad data by ad type) and "NineLogo" (the 9-logo app wall). Nothing is
 * loaded until a load asks (Topon loads one video at app start); a show takes the loaded ad and
 * counts it. The 9-logo wall is a dialog of the apps GoogleAd gives for ad type "19".
 */
package com.jalnoren.stubs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugins.interfaces.IGoogleAd;
import com.jalnoren.plugins.interfaces.INineLogo;
import com.jalnoren.plugins.interfaces.ITopon;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class HostAdPlugins {

    public static class JalnorenInterstitial extends StubModule implements IInterstitial {
        private IInterstitialCallback callback;
        private String position;
        public boolean loaded;
        public int shown;

        public JalnorenInterstitial(Context context) {
            super(context, "JalnorenInterstitial");
        }

        @Override
        public void init(IInterstitialCallback callback, String adPosition, String extra, String extra2) {
            this.callback = callback;
            position = adPosition;
            UIUtil.postTaskDelay(() -> {
                loaded = true;
                callback.loadSuccess(adPosition, "");
            }, 0);
        }

        @Override
        public void show(String type, Activity activity) {
            if (loaded) {
                loaded = false;
                shown++;
                callback.sendShowCb(position, type);
            }
        }
    }

    public static class Topon extends StubModule implements ITopon {
        private boolean loaded;
        public int played;

        public Topon(Context context) {
            super(context, "Topon");
        }

        @Override
        public void onApplicationCreate() {
            loaded = true;
        }

        @Override
        public boolean isRvLoaded() {
            return loaded;
        }

        @Override
        public void showRv(boolean flag, boolean flag2) {
            if (loaded) {
                loaded = false;
                played++;
            }
        }
    }

    public static class GoogleAd extends StubModule implements IGoogleAd {
        private static final String[] NINE_LOGO = {"儿歌", "画画", "识字", "拼图", "数学", "英语", "故事", "音乐", "手工"};
        public final List<String> asked = new ArrayList<>();

        public GoogleAd(Context context) {
            super(context, "GoogleAd");
        }

        @Override
        public String getADData(String type) {
            asked.add(type);
            return "19".equals(type) ? new Gson().toJson(NINE_LOGO) : "";
        }
    }

    public static class NineLogo extends StubModule implements INineLogo {
        public NineLogo(Context context) {
            super(context, "NineLogo");
        }

        @Override
        public void startNineLogoActivity(Activity activity) {
            String[] apps = new Gson().fromJson(GoogleAdPao.getADData("19"), String[].class);
            new AlertDialog.Builder(activity).setTitle("9Logo").setItems(apps, null).show();
        }
    }
}
