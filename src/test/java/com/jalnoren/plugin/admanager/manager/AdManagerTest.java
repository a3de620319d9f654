/*
 * Tests the AdManager singleton against the stub backend and stub plugins: config loading on init,
 * domestic and international starts, and the refusals of the open screen and banners. Private
 * fields are read and set through reflection. setUp waits for the init the app's own start ran,
 * then resets those fields, so each test starts with empty lists and false ready flags. tearDown
 * resets again, removes the test banner, releases splash polling and puts back every backend
 * answer and the default locale a test changed.
 */
package com.jalnoren.plugin.admanager.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.ad.*;
import com.jalnoren.app.App;
import com.jalnoren.app.Views;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.*;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugin.thirdadshower.banner.bannerb.BannerBView;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubs.*;
import com.jalnoren.stubs.AdSdkPlugins.*;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static android.net.ConnectivityManager.*;
import static com.jalnoren.plugin.admanager.Waterfall.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class AdManagerTest {

    /**
     * Prefix of the log lines counted for the five banner refusals at the end of the banner test.
     */
    private static final String NO_BANNER = "B2FE2671CAA3F0AD1329214F358234AE ";
    private final AdManager manager = AdManager.getInstance();
    /**
     * Keeps the backend answer each path had before a test changed it, for tearDown to restore.
     */
    private final Map<String, String> served = new HashMap<>();
    private final Locale locale = Locale.getDefault();

    /**
     * Records only "ok" and "fail", for the open-screen calls.
     */
    static class Heard extends AdEvents implements BBADSplashActionListener, IADPollingRequestListener {
        public void onSucceed(BBADResponse response) { events.add("ok"); }
        public void onFail() { events.add("fail"); }
    }

    static void switches(String json) { SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, json); }
    static void set(String setting, boolean value) { App.get().METADATA.putBoolean(setting, value); }

    /**
     * A Class target looks up a static field, any other object an instance field; getDeclaredField
     * only finds fields declared on that exact class, not inherited ones.
     */
    static Field f(Object target, String name) throws Exception {
        Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static <T> T get(Object target, String name) throws Exception { return (T) f(target, name).get(target instanceof Class ? null : target); }
    static <T> T plugin(String name) { return (T) PluginUtil.INSTANCE.getPlugin(name); }

    /**
     * Polls up to 250 times with a 20 ms sleep and a drain between checks, then asserts the
     * condition, so a condition that never holds fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            drain();
        }
        assertTrue(done.call());
    }

    static String unit(Object list) { return ((List<AdConfigItemBean>) list).get(0).getAdUnitId(); }
    /**
     * Ready means both the switch answer and the ad config have arrived.
     */
    private boolean ready() throws Exception { return (boolean) get(manager, "switchReady") && (boolean) get(manager, "adConfigLoaded"); }

    private void reset() throws Exception {
        for (String name : new String[]{"switchReady", "adConfigLoaded", "openScreenAdList", "bannerAdList", "pendingBannerAdList"}) {
            // pendingBannerAdList goes back to null, each other list to a new empty ArrayList and
            // each flag to false.
            f(manager, name).set(manager, name.startsWith("pending") ? null : name.endsWith("AdList") ? new ArrayList<>() : false);
        }
    }

    private void serve(String path, String json) {
        // putIfAbsent keeps the first saved answer even when a test serves the same path twice.
        served.putIfAbsent(path, PayBackendData.get(path));
        PayBackendData.set(path, json);
    }

    /**
     * Counts logged requests for the type 10 media list.
     */
    private long mediaRequests() { return DebugNetworkManager.INSTANCE.getLogs().stream().filter(l -> l.url.contains("media/cn/10")).count(); }

    @Before
    public void setUp() throws Exception {
        waitFor(this::ready); // the app's start asked the manifest's address, which fails
        reset();
        Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        reset();
        BannerHelper.getInstance().remove("test");
        ADSplashPollingManager.INSTANCE.release();
        drain();
        served.forEach(PayBackendData::set);
        Locale.setDefault(locale);
    }

    @Test
    @Config(qualifiers = "land")
    public void domesticStartFillsTheListsAndShowsThePreloadedOpenScreen() throws Exception {
        // The China locale selects the domestic start.
        Locale.setDefault(Locale.CHINA);
        CustomShutdown shutdown = plugin("CustomShutdown");
        // Read before init so the assertion can expect exactly one more shutdown request.
        int asked = shutdown.requests;
        manager.init();
        waitFor(() -> ready() && !AdManagerPao.getWelReDefaultData().isEmpty() && manager.canShowOpenScreen());
        List<AdConfigItemBean> banners = manager.getBannerAdList();
        AdConfigItemBean b = banners.get(0);
        List<AdConfigItemBean> starts = get(manager, "openScreenAdList");
        // Expected: three banners, the first of banner type 1 with no unit of its own but B1, B2
        // and B3 lists (B3 with one item), one open-screen item s1, an alive-day limit of 1
        // stored, each helper given its configs, and one more shutdown request.
        assertEquals(Arrays.asList(3, 1, null, "ba1", "ba2", "bb1", "bb2", "bb3", 1, 1, "s1", 1, "i1", "v1", "sd1", asked + 1), Arrays.asList(
                banners.size(), b.getBannerType(), b.getAdUnitId(), banners.get(1).getAdUnitId(), banners.get(2).getAdUnitId(),
                unit(b.getBannerB1ConfigList()), unit(b.getBannerB2ConfigList()), unit(b.getBannerB3ConfigList()),
                b.getBannerB3ConfigList().size(), starts.size(), unit(starts), SpUtil.getInt("alive_day_limit_OpenScreen", -1),
                unit(get(DomesticInterstitialHelper.class, "configs")), unit(get(VideoPatchHelper.class, "configs")),
                unit(get(ShutdownAdHelper.class, "configs")), shutdown.requests));
        assertTrue(AdManagerPao.getWelReDefaultData().contains("儿歌"));

        FrameLayout root = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        manager.showOpenScreen(root, new Heard());
        // The preloaded open screen adds exactly one view.
        assertEquals(1, root.getChildCount());

        // in landscape the served B lists show the B banner: B2 beside B1, then B3 slides in; each a BannerB fill
        AdManagerPao.addBanner("t");
        drain();
        View bannerB = ADBannerPollingManager.INSTANCE.getBannerItem().getBannerLayout().getChildAt(0);
        assertTrue(bannerB instanceof BannerBView);
        assertNotNull(Views.find(bannerB, TextView.class, "Toutiao banner bb2"));
        assertNotNull(Views.find(bannerB, TextView.class, "Toutiao banner bb1"));
        // After 2 s the B3 layout is visible with its own fill, making three BannerB fill lines.
        advance(2);
        ViewGroup b3 = ADBannerPollingManager.INSTANCE.getBannerItem().getB3Layout();
        assertEquals(View.VISIBLE, b3.getVisibility());
        assertNotNull(Views.find(b3, TextView.class, "Toutiao banner bb3"));
        assertEquals(3, count(ThirdADStatistics.BannerB.fillEventId + " "));
    }

    @Test
    public void offlineEmptyAndFailedConfigAnswers() throws Exception {
        // With no network init finishes at once, logs one NoNet error and falls back to a banner
        // of advertiser type 99.
        network(-1);
        manager.init();
        assertTrue(ready());
        assertEquals(1, count(ThirdADStatistics.adErrorEventId + " NoNet"));
        assertEquals("99", manager.getBannerAdList().get(0).getAdvertiserType());

        network(TYPE_MOBILE);
        reset();
        // A successful answer with an empty data list leaves the banner list empty, with no
        // fallback.
        serve("ad/config", "{\"status\":\"1\",\"data\":[]}");
        manager.init();
        waitFor(this::ready);
        assertTrue(manager.getBannerAdList().isEmpty());

        reset();
        // Counted first because the app's start already failed once; a status "0" answer adds one
        // RequestFail and also falls back to type 99.
        long fails = count(ThirdADStatistics.adErrorEventId + " RequestFail");
        serve("ad/config", "{\"status\":\"0\"}");
        manager.init();
        waitFor(this::ready);
        assertEquals(fails + 1, count(ThirdADStatistics.adErrorEventId + " RequestFail"));
        assertEquals("99", manager.getBannerAdList().get(0).getAdvertiserType());
    }

    @Test
    public void internationalStartGivesBiapOrShippedListsAndParksBannersWhileTheSwitchIsOff() throws Exception {
        set("INTERNATIONAL", true);
        Interstitial inter = plugin("Interstitial");
        RewardedVideo rv = plugin("RewardedVideo");
        BannerManager banner = plugin("BannerManager");
        switches("{thirdad_banner_state:1}");
        manager.init();
        waitFor(() -> inter.list != null && banner.list != null && (boolean) get(manager, "switchReady"));
        // With the served biap data: interstitial count 1 and units n21, n23, n17 and native n2.
        assertEquals(List.of(1, "n21", "n23", "n17", "n2"), List.of(inter.interNum, unit(inter.list), unit(rv.list),
                unit(banner.list), unit(get(GameNativeAdManager.getInstance(), "adConfigList"))));

        reset();
        inter.list = null;
        // With biap failing and an age set a year back, the shipped lists are used: count -1, l21
        // and d17, and no rewarded video list.
        serve("biap/data", "{\"status\":\"0\"}");
        ((AgeSettingPlugin) plugin("AgeSetting")).setAgeTime(System.currentTimeMillis() - 365 * 24 * 3600_000L);
        manager.init();
        waitFor(() -> inter.list != null && (boolean) get(manager, "switchReady"));
        assertEquals(List.of(-1, "l21", "d17"), List.of(inter.interNum, unit(inter.list), unit(banner.list)));
        assertNull(rv.list);

        reset();
        banner.list = null;
        PayBackendData.set("biap/data", served.get("biap/data"));
        // An empty switch answer and no local switch leave the banner list parked in
        // pendingBannerAdList and the plugin untouched; restoring the answer and calling the
        // private requestAdSwitch again delivers n17.
        serve("ad/switch", "{\"status\":\"1\",\"data\":{}}");
        switches("{}");
        manager.init();
        waitFor(() -> get(manager, "pendingBannerAdList") != null && (boolean) get(manager, "switchReady"));
        assertNull(banner.list);
        PayBackendData.set("ad/switch", served.get("ad/switch"));
        java.lang.reflect.Method replay = AdManager.class.getDeclaredMethod("requestAdSwitch");
        replay.setAccessible(true);
        replay.invoke(manager);
        waitFor(() -> banner.list != null);
        assertEquals("n17", unit(banner.list));
    }

    @Test
    public void adListsNeedTheSwitchAnswerTheTypeSwitchAndNoLy() throws Exception {
        long before = mediaRequests();
        // Of the three calls for type 10, the first runs before switchReady and the second with LY
        // set; only the last sends a request, so exactly one is added.
        switches("{media_welcome_state:1}");
        manager.requestAdList("10");
        f(manager, "switchReady").set(manager, true);
        manager.requestAdList("16");
        set("LY", true);
        manager.requestAdList("10");
        set("LY", false);
        manager.requestAdList("10");
        waitFor(() -> !MediaHelper.getInstance().getAdList("10").isEmpty());
        assertEquals(before + 1, mediaRequests());
    }

    @Test
    public void openScreenRefusals() throws Exception {
        Heard heard = new Heard();
        // Preloading uses this single injected item.
        f(manager, "openScreenAdList").set(manager, new ArrayList<>(List.of(item("2", "1", "5", "s1", ""))));
        AccountPlugin account = plugin("Account");
        account.setPaidForTest(true);
        // A paid account refuses; the second preload also runs before both ready flags are set,
        // and each of the three preloads reports "fail".
        manager.preloadOpenScreen(heard, 1);
        assertFalse(manager.canShowOpenScreen());
        account.setPaidForTest(false);
        manager.preloadOpenScreen(heard, 1);
        f(manager, "switchReady").set(manager, true);
        f(manager, "adConfigLoaded").set(manager, true);
        // The forbidden switch refuses both the open screen and a banner.
        switches("{ad_forbidden_state:1}");
        assertFalse(manager.canShowOpenScreen() || manager.tryShowBanner(1, "t"));
        switches("{}");
        set("DOMESTIC_CHANNEL_INTERNATIONAL", true);
        manager.preloadOpenScreen(heard, 1);
        assertFalse(manager.canShowOpenScreen());
        assertEquals(List.of("fail", "fail", "fail"), heard.events);
    }

    @Test
    public void bannersPassEachCheckAndABusinessAdIn17ShowsTheDefaultUnlessForced() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Type 9, position 17, format 7: the case the business-ad check looks at.
        AdConfigItemBean item = item("9", "17", "7", "u1", "");
        f(manager, "bannerAdList").set(manager, new ArrayList<>(List.of(item)));
        switches("{thirdad_banner_state:1,thirdad_traffic_state:1}");
        AdManagerPao.addBanner("t1");
        drain();
        // BannerHelper gets the very same list object, and the item is stamped with the current
        // screen orientation.
        assertSame(manager.getBannerAdList(), get(BannerHelper.getInstance(), "list"));
        assertEquals(App.get().getResources().getConfiguration().orientation, (int) get(item, "orientation"));
        manager.hideBanner("t");
        assertEquals(View.GONE, ADBannerPollingManager.INSTANCE.getBannerItem().getRootView().getVisibility());

        ((BBAdSystemPlugin) plugin("BBAdSystem")).setData("17", "[{adType:'ad',appName:'自家广告'}]");
        manager.tryShowBanner(1, "t2");
        assertEquals("99", ((List<AdConfigItemBean>) get(BannerHelper.getInstance(), "list")).get(0).getAdvertiserType());
        drain();
        View own = Views.find(ADBannerPollingManager.INSTANCE.getBannerItem().getBannerLayout(), TextView.class, "自家广告");
        ((View) own.getParent()).performClick();
        assertEquals(1, count(ThirdADStatistics.adShowEventId + " 99_null_7_null click"));
        // Forcing restores the configured list in place of the default.
        manager.tryShowBannerForced(1, "t3", true);
        assertSame(manager.getBannerAdList(), get(BannerHelper.getInstance(), "list"));
        AdManagerPao.removeAllBanner();
        assertNull(ADBannerPollingManager.INSTANCE.getBannerItem());

        AccountPlugin account = plugin("Account");
        account.setPaidForTest(true);
        // Each of the five forced calls meets one more refusing condition in turn; each refusal is
        // logged exactly once and none leaves a banner item.
        manager.tryShowBannerForced(1, "t", true);
        account.setPaidForTest(false);
        switches("{thirdad_banner_state:1}");
        manager.tryShowBannerForced(1, "t", true);
        network(TYPE_WIFI);
        switches("{}");
        manager.tryShowBannerForced(1, "t", true);
        UserAliveDayManager.INSTANCE.onBannerConfigResult(List.of(item("9", "17", "7", "u", ",aliveDays:9")), true, "BannerA");
        set("NO_BANNER_STATE", true);
        manager.tryShowBannerForced(1, "t", true);
        network(-1);
        manager.tryShowBannerForced(1, "t", true);
        assertEquals(List.of(1L, 1L, 1L, 1L, 1L), List.of(count(NO_BANNER + "已付费"), count(NO_BANNER + "网络不匹配"),
                count(NO_BANNER + "开关关闭"), count(NO_BANNER + "新安装展示限制"), count(NO_BANNER + "无网络")));
        assertNull(ADBannerPollingManager.INSTANCE.getBannerItem());

        set("INTERNATIONAL", true);
        ((GooglePlayPurchasesPlugin) plugin("GooglePlayPurchases")).setAllowForTest(true);
        // International with the purchases plugin's allow flag set, the banner is refused.
        assertFalse(manager.tryShowBanner(1, "t"));
    }
}
