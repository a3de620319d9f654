/*
 * Tests the "ToutiaoAd" ad plug-in against the Pangle SDK stub. Each request goes through
 * onAdRequest with one AdEvents object serving as both listeners, and the test then calls idle()
 * because the stub answers through main-thread posts. The static TTAdSdk.testAnswer decides
 * whether the stub loads ads, loads none or fails. The first test registers a fake ad manager so
 * it can check that a dislike removes every banner.
 */
package com.jalnoren.plugin.toutiaoad;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalnoren.ad.AdEvents;
import com.jalnoren.app.App;
import com.jalnoren.app.Views;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.plugins.interfaces.IAdPlugin;
import com.jalnoren.utils.PluginUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalnoren.ad.AdEvents.idle;
import static com.jalnoren.ad.AdEvents.item;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PluginToutiaoAdTest {

    /**
     * Fake IAdManager registered with PluginUtil; only removeAllBanner does anything, and it
     * counts its calls in removals.
     */
    static class AdManagerModule extends AppModule<IAdManager> implements IAdManager {
        int removals;

        AdManagerModule() { super(App.get()); }

        public String desc() { return "AdManager"; }
        public String getModuleName() { return "AdManager"; }
        public IAdManager getModuleImpl() { return this; }
        public void removeAllBanner() { removals++; }
        public void addBanner(String trigger) { }
        public String getWelReDefaultData() { return ""; }
    }

    /**
     * Looked up by name for each test instance; the cast fails if the plug-in registered under
     * "ToutiaoAd" is not an IAdPlugin.
     */
    private final IAdPlugin plugin = (IAdPlugin) PluginUtil.INSTANCE.getPlugin("ToutiaoAd");

    /**
     * testAnswer is static, so it is cleared after each test to give later tests the stub's
     * default of loading ads.
     */
    @After
    public void reset() { TTAdSdk.testAnswer = null; }

    private AdEvents request(String unitId) {
        AdEvents events = new AdEvents();
        plugin.onAdRequest(item("17", "7", null, unitId), events, events);
        idle();
        return events;
    }

    @Test
    public void templateBannerRendersAloneReportsClickAndDislikeRemovesEveryBanner() {
        AdManagerModule adManager = new AdManagerModule();
        PluginUtil.INSTANCE.register(adManager);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container starts with one placeholder child, so a count of 1 after exposure shows
        // the banner replaced it.
        container.addView(new View(activity));

        AdEvents banner = request("t1");
        banner.response.onExplore(container, List.of());
        idle();
        assertEquals(1, container.getChildCount());
        // "Toutiao banner " plus the code id is the label the stub renders; tapping it counts as a
        // click.
        Views.find(container, TextView.class, "Toutiao banner t1").performClick();
        assertEquals(List.of("request", "succeed", "exposure", "click"), banner.events);
        // "×" is the stub's dislike button, which picks the first reason at once; one dislike must
        // give exactly one removeAllBanner call.
        Views.find(container, TextView.class, "×").performClick();
        assertEquals(1, adManager.removals);
    }

    @Test
    public void supportsTheFloatingBannerAndReportsSdkErrorsAndEmptyAnswers() {
        for (String position : new String[]{"17", "30", "31", "32"}) {
            assertTrue(plugin.isAdSupport(item(position, "7", null, null)));
        }
        assertFalse(plugin.isAdSupport(item("1", "5", null, null)));

        // Any non-empty answer makes the stub call onError with code 400 and that text.
        TTAdSdk.testAnswer = "server busy";
        assertEquals(List.of("request", "fail: load fail, code: 400, msg: server busy"), request("t1").events);
        // An empty answer makes the stub load an empty list, which the plug-in reports as "no ad".
        TTAdSdk.testAnswer = "";
        assertEquals(List.of("request", "fail: no ad"), request("t1").events);
    }
}
