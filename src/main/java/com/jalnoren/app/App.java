/*
 * At start, App reads the manifest meta-data into public fields and registers a lifecycle tracker
 * that keeps the front activity. It then creates the bundled modules, registers each with
 * PluginUtil and calls onApplicationCreate on each. Other code reaches the one instance through
 * get(). getPhoneConf and AppInfo also read through that instance, so they need onCreate to have
 * run first. Every module is registered before the first onApplicationCreate call.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.admanager.PluginAdManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.mintegral.PluginMintegral;
import com.jalnoren.plugin.payview.PluginPayBase;
import com.jalnoren.plugin.thirdadshower.PluginThirdAdShower;
import com.jalnoren.plugin.toutiaoad.PluginToutiaoAd;
import com.jalnoren.stubs.AccountPlugin;
import com.jalnoren.stubs.AdSdkPlugins;
import com.jalnoren.stubs.AgeSettingPlugin;
import com.jalnoren.stubs.BBAdSystemPlugin;
import com.jalnoren.stubs.CameraPlugin;
import com.jalnoren.stubs.GooglePlayPurchasesPlugin;
import com.jalnoren.stubs.HostAdPlugins;
import com.jalnoren.stubs.ParentCenterPlugin;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: reads its settings from the manifest, tracks the current activity and creates,
 * registers and starts every plug-in module it bundles.
 */
public class App extends Application {

    /**
     * Set in onCreate; get() and the static helpers return or use null before then.
     */
    private static App instance;

    /**
     * Whether the app may write to the SD card, read at start.
     */
    public static boolean writeSDCard;

    /**
     * The manifest's meta-data: the app's settings.
     */
    public Bundle METADATA;
    public String packName;
    /**
     * Stays 0 when the package lookup below fails.
     */
    public int versionCode;
    public String channel;
    public boolean debug;
    public boolean isScreenVertical;
    /**
     * The activity in front; getCurAct() and getCurrentAct() give the same value.
     */
    public Activity curActivity;
    /**
     * Whether the home page has run the modules' home-page step.
     */
    boolean homePageCreated;

    /**
     * Returns null until onCreate has run.
     */
    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any code run later in onCreate can already reach the app through
        // get().
        instance = this;
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; an empty Bundle lets the reads
            // below fall back to their defaults instead of failing.
            METADATA = info.metaData != null ? info.metaData : new Bundle();
            versionCode = getPackageManager().getPackageInfo(packName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Here versionCode keeps 0, and channel and debug get their defaults.
            METADATA = new Bundle();
        }
        // Without the setting, channel is "" and debug is false.
        channel = METADATA.getString("CHANNEL", "");
        debug = METADATA.getBoolean("DEBUG");
        // Any orientation other than landscape, undefined included, counts as vertical.
        isScreenVertical = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        // Read once at start, so the value reflects the permission as it stood when the process
        // began.
        writeSDCard = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Cleared before the modules register, so the pages LauncherActivity lists start from
        // empty in each process.
        DebugSystemManager.getDebugPageControl().clear();
        // Two separate loops: every module is registered before any start step runs.
        for (AppModule<?> module : createModules()) {
            PluginUtil.INSTANCE.register(module);
        }
        for (AppModule<?> module : PluginUtil.INSTANCE.getModules()) {
            module.onApplicationCreate();
        }
    }

    /**
     * Every plug-in module the app bundles.
     */
    private List<AppModule<?>> createModules() {
        // The order here is the order of registration; PluginAdManager comes last of the twenty.
        return Arrays.asList(
                new CameraPlugin(this),
                new ParentCenterPlugin(this),
                new PluginPayBase(this),
                new PluginMintegral(this),
                new PluginToutiaoAd(this),
                new PluginThirdAdShower(this),
                new PluginMagicView(this),
                new BBAdSystemPlugin(this),
                new AccountPlugin(this),
                new AgeSettingPlugin(this),
                new GooglePlayPurchasesPlugin(this),
                new AdSdkPlugins.Interstitial(this),
                new AdSdkPlugins.RewardedVideo(this),
                new AdSdkPlugins.BannerManager(this),
                new AdSdkPlugins.CustomShutdown(this),
                new HostAdPlugins.JalnorenInterstitial(this),
                new HostAdPlugins.Topon(this),
                new HostAdPlugins.GoogleAd(this),
                new HostAdPlugins.NineLogo(this),
                new PluginAdManager(this));
    }

    public Activity getCurAct() {
        return curActivity;
    }

    /**
     * Same value as getCurAct; both return null when no tracked activity is current.
     */
    public Activity getCurrentAct() {
        return curActivity;
    }

    /**
     * The screen size in pixels.
     */
    public static Size getPhoneConf() {
        // Reflects the current orientation: a 1080x2340 portrait screen gives 2340x1080 in
        // landscape.
        DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A new AppInfo on each call; it holds no state and reads the live METADATA.
     */
    public static AppInfo getAppInfo() {
        return new AppInfo();
    }

    /**
     * The app's ids at the backends, from the settings APP_ID and APP_PRODUCT_ID, and its channel.
     */
    public static class AppInfo {
        public String getAppId() {
            // A missing key gives the text "null"; a numeric setting such as 12345 becomes
            // "12345".
            return String.valueOf(instance.METADATA.get("APP_ID"));
        }

        public String getAppProductId() {
            return String.valueOf(instance.METADATA.get("APP_PRODUCT_ID"));
        }

        public String getChannel() {
            return instance.channel;
        }
    }

    /**
     * Created and resumed activities become current. A destroyed activity clears the field only if
     * it is still current, so destroying a background activity leaves the front one in place.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            curActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (curActivity == activity) {
                curActivity = null;
            }
        }
    }
}
