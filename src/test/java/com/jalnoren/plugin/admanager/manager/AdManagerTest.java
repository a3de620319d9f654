package com.jalnoren.plugin.admanager.manager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.ad.AdEvents;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.*;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubs.*;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static android.net.ConnectivityManager.*;
import static com.jalnoren.plugin.admanager.Waterfall.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static final String NO_BANNER = "B2FE2671CAA3F0AD1329214F358234AE ";
    private final AdManager manager = AdManager.getInstance();
    private final Map<String, String> served = new HashMap<>();
    private final Locale locale = Locale.getDefault();

    static class Splash extends AdEvents implements BBADSplashActionListener {
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target instanceof Class ? null : target);
    }

    static void put(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T plugin(String name) {
        return (T) PluginUtil.INSTANCE.getPlugin(name);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            drain();
        }
        assertTrue(done.call());
    }

    static List<String> units(List<AdConfigItemBean> list) {
        return list.stream().map(AdConfigItemBean::getAdUnitId).collect(Collectors.toList());
    }

    private boolean ready() throws Exception {
        return (boolean) field(manager, "switchReady") && (boolean) field(manager, "adConfigLoaded");
    }

    private void reset() throws Exception {
        put(manager, "switchReady", false);
        put(manager, "adConfigLoaded", false);
        put(manager, "openScreenAdList", new ArrayList<>());
        put(manager, "bannerAdList", new ArrayList<>());
        put(manager, "pendingBannerAdList", null);
    }

    private void serve(String path, String json) {
        served.putIfAbsent(path, PayBackendData.get(path));
        PayBackendData.set(path, json);
    }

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
    public void domesticStartFillsTheListsRequestsTheTypesAndShowsThePreloadedOpenScreen() throws Exception {
        Locale.setDefault(Locale.CHINA);
        AdSdkPlugins.CustomShutdown shutdown = plugin("CustomShutdown");
        int asked = shutdown.requests;
        manager.init();
        waitFor(() -> ready() && !AdManagerPao.getWelReDefaultData().isEmpty() && manager.canShowOpenScreen());
        List<AdConfigItemBean> banners = manager.getBannerAdList();
        assertEquals(Arrays.asList(null, "ba1", "ba2"), units(banners));
        assertEquals(1, banners.get(0).getBannerType());
        assertEquals(List.of("bb1", "bb2", "bb3"), List.of(banners.get(0).getBannerB1ConfigList().get(0).getAdUnitId(),
                banners.get(0).getBannerB2ConfigList().get(0).getAdUnitId(), banners.get(0).getBannerB3ConfigList().get(0).getAdUnitId()));
        assertEquals(1, banners.get(0).getBannerB3ConfigList().size());
        assertEquals(List.of("s1"), units(field(manager, "openScreenAdList")));
        assertEquals(List.of("i1", "v1", "sd1"), List.of(units(field(DomesticInterstitialHelper.class, "configs")).get(0),
                units(field(VideoPatchHelper.class, "configs")).get(0), units(field(ShutdownAdHelper.class, "configs")).get(0)));
        assertEquals(1, SpUtil.getInt("alive_day_limit_OpenScreen", -1));
        assertEquals(asked + 1, shutdown.requests);
        assertTrue(AdManagerPao.getWelReDefaultData().contains("儿歌"));

        FrameLayout root = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        manager.showOpenScreen(root, new Splash());
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void offlineEmptyAndFailedConfigAnswers() throws Exception {
        network(-1);
        manager.init();
        assertTrue(ready());
        assertEquals(1, count(ThirdADStatistics.adErrorEventId + " NoNet"));
        assertEquals("99", manager.getBannerAdList().get(0).getAdvertiserType());

        network(TYPE_MOBILE);
        reset();
        serve("ad/config", "{\"status\":\"1\",\"data\":[]}");
        manager.init();
        waitFor(this::ready);
        assertTrue(manager.getBannerAdList().isEmpty());

        reset();
        long fails = count(ThirdADStatistics.adErrorEventId + " RequestFail");
        serve("ad/config", "{\"status\":\"0\"}");
        manager.init();
        waitFor(this::ready);
        assertEquals(fails + 1, count(ThirdADStatistics.adErrorEventId + " RequestFail"));
        assertEquals("99", manager.getBannerAdList().get(0).getAdvertiserType());
    }

    @Test
    public void internationalStartGivesTheBiapListsOrTheShippedOnesAndParksBannersWhileTheSwitchIsOff() throws Exception {
        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        AdSdkPlugins.Interstitial inter = plugin("Interstitial");
        AdSdkPlugins.BannerManager banner = plugin("BannerManager");
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_banner_state:1}");
        manager.init();
        waitFor(() -> inter.list != null && banner.list != null && (boolean) field(manager, "switchReady"));
        assertEquals(List.of(1, "n21", "n23", "n17", "n2"), List.of(inter.interNum, units(inter.list).get(0),
                units(((AdSdkPlugins.RewardedVideo) plugin("RewardedVideo")).list).get(0), units(banner.list).get(0),
                units(field(GameNativeAdManager.getInstance(), "adConfigList")).get(0)));

        reset();
        inter.list = null;
        serve("biap/data", "{\"status\":\"0\"}");
        ((AgeSettingPlugin) plugin("AgeSetting")).setAgeTime(System.currentTimeMillis() - 365 * 24 * 3600_000L);
        manager.init();
        waitFor(() -> inter.list != null && (boolean) field(manager, "switchReady"));
        assertEquals(List.of(-1, "l21", "d17"), List.of(inter.interNum, units(inter.list).get(0), units(banner.list).get(0)));
        assertNull(((AdSdkPlugins.RewardedVideo) plugin("RewardedVideo")).list);

        reset();
        banner.list = null;
        PayBackendData.set("biap/data", served.get("biap/data"));
        serve("ad/switch", "{\"status\":\"1\",\"data\":{}}");
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{}");
        manager.init();
        waitFor(() -> field(manager, "pendingBannerAdList") != null && (boolean) field(manager, "switchReady"));
        assertNull(banner.list);
        PayBackendData.set("ad/switch", served.get("ad/switch"));
        java.lang.reflect.Method replay = AdManager.class.getDeclaredMethod("requestAdSwitch");
        replay.setAccessible(true);
        replay.invoke(manager);
        waitFor(() -> banner.list != null);
        assertEquals(List.of("n17"), units(banner.list));
    }

    @Test
    public void adListsWaitForTheSwitchAnswerAndNeedTheTypeSwitchAndNoLyBuild() throws Exception {
        long before = DebugNetworkManager.INSTANCE.getLogs().stream().filter(l -> l.url.contains("media/cn/10")).count();
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{media_welcome_state:1}");
        manager.requestAdList("10");
        put(manager, "switchReady", true);
        manager.requestAdList("16");
        App.get().METADATA.putBoolean("LY", true);
        manager.requestAdList("10");
        App.get().METADATA.putBoolean("LY", false);
        manager.requestAdList("10");
        waitFor(() -> !MediaHelper.getInstance().getAdList("10").isEmpty());
        assertEquals(before + 1, DebugNetworkManager.INSTANCE.getLogs().stream().filter(l -> l.url.contains("media/cn/10")).count());
    }

    @Test
    public void openScreenIsRefusedToPaidUsersBeforeTheConfigAndOnDomesticChannels() throws Exception {
        List<String> heard = new ArrayList<>();
        IADPollingRequestListener listener = new IADPollingRequestListener() {
            public void onSucceed(BBADResponse response) { heard.add("ok"); }
            public void onFail() { heard.add("fail"); }
        };
        put(manager, "openScreenAdList", new ArrayList<>(List.of(item("2", "1", "5", "s1", ""))));
        ((AccountPlugin) plugin("Account")).setPaidForTest(true);
        manager.preloadOpenScreen(listener, 1);
        assertFalse(manager.canShowOpenScreen());
        ((AccountPlugin) plugin("Account")).setPaidForTest(false);
        manager.preloadOpenScreen(listener, 1);
        put(manager, "switchReady", true);
        put(manager, "adConfigLoaded", true);
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{ad_forbidden_state:1}");
        assertFalse(manager.canShowOpenScreen() || manager.tryShowBanner(1, "t"));
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{}");
        App.get().METADATA.putBoolean("DOMESTIC_CHANNEL_INTERNATIONAL", true);
        manager.preloadOpenScreen(listener, 1);
        assertFalse(manager.canShowOpenScreen());
        assertEquals(List.of("fail", "fail", "fail"), heard);
    }

    @Test
    public void bannersShowOnlyPastEachCheckAndABusinessAdInSlot17ShowsTheDefaultUnlessForced() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AdConfigItemBean item = item("9", "17", "7", "u1", "");
        put(manager, "bannerAdList", new ArrayList<>(List.of(item)));
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_banner_state:1,thirdad_traffic_state:1}");
        AdManagerPao.addBanner("t1");
        drain();
        assertSame(manager.getBannerAdList(), field(BannerHelper.getInstance(), "list"));
        assertEquals(App.get().getResources().getConfiguration().orientation, (int) field(item, "orientation"));
        manager.hideBanner("t");
        assertEquals(View.GONE, ADBannerPollingManager.INSTANCE.getBannerItem().getRootView().getVisibility());

        ((BBAdSystemPlugin) plugin("BBAdSystem")).setData("17", "[{adType:'ad'}]");
        manager.tryShowBanner(1, "t2");
        assertEquals("99", ((List<AdConfigItemBean>) field(BannerHelper.getInstance(), "list")).get(0).getAdvertiserType());
        manager.tryShowBannerForced(1, "t3", true);
        assertSame(manager.getBannerAdList(), field(BannerHelper.getInstance(), "list"));
        AdManagerPao.removeAllBanner();
        assertNull(ADBannerPollingManager.INSTANCE.getBannerItem());

        ((AccountPlugin) plugin("Account")).setPaidForTest(true);
        manager.tryShowBannerForced(1, "t", true);
        ((AccountPlugin) plugin("Account")).setPaidForTest(false);
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_banner_state:1}");
        manager.tryShowBannerForced(1, "t", true);
        network(TYPE_WIFI);
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{}");
        manager.tryShowBannerForced(1, "t", true);
        UserAliveDayManager.INSTANCE.onBannerConfigResult(List.of(item("9", "17", "7", "u", ",aliveDays:9")), true, "BannerA");
        App.get().METADATA.putBoolean("NO_BANNER_STATE", true);
        manager.tryShowBannerForced(1, "t", true);
        network(-1);
        manager.tryShowBannerForced(1, "t", true);
        assertEquals(List.of(1L, 1L, 1L, 1L, 1L), List.of(count(NO_BANNER + "已付费"), count(NO_BANNER + "网络不匹配"),
                count(NO_BANNER + "开关关闭"), count(NO_BANNER + "新安装展示限制"), count(NO_BANNER + "无网络")));
        assertNull(ADBannerPollingManager.INSTANCE.getBannerItem());

        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        ((GooglePlayPurchasesPlugin) plugin("GooglePlayPurchases")).setAllowForTest(true);
        assertFalse(manager.tryShowBanner(1, "t"));
    }
}
