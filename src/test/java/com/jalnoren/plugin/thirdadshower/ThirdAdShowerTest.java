/*
 * Checks how the third-party ad shower turns ad responses into splash and banner views through the
 * static createSplashView, createBannerView and createBannerB3View. Ad is a minimal BBADResponse
 * built from an adFormat and a bannerType; it keeps the container it is shown in and counts clicks
 * routed back to it, while its events go to its own AdEvents. One test also feeds real Mintegral
 * plugin responses through the views and checks the order of events.
 */
package com.jalnoren.plugin.thirdadshower;

import android.app.Activity;
import android.view.*;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.ad.*;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView;
import com.jalnoren.plugin.thirdadshower.banner.bannerb.*;
import com.jalnoren.plugin.thirdadshower.splash.*;
import com.jalnoren.plugins.interfaces.IAdPlugin;
import com.jalnoren.utils.PluginUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalnoren.app.Views.find;
import static com.jalnoren.ad.AdEvents.idle;
import static com.jalnoren.plugins.pao.ThirdAdShowerPao.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ThirdAdShowerTest {

    static class Ad extends BBADResponse {
        final AdEvents events = new AdEvents();
        ViewGroup container;
        int handledClicks;

        Ad(String format, int bannerType, boolean clickByBB) {
            // Gson parses this input leniently, so the unquoted keys and single-quoted value are
            // accepted.
            initData(new Gson().fromJson("{adFormat:'" + format + "',bannerType:" + bannerType + "}", AdConfigItemBean.class));
            // When true, a click on the ad's container is routed to onThridHandleClick and counted
            // in handledClicks.
            needRealizeClickByBB = clickByBB;
            // The title "T " plus the format lets tests find the rendered title by its text.
            setTitle("T " + format);
            setBbADListener(events);
        }

        /**
         * Only remembers the container; nothing is drawn into it.
         */
        public void onExplore(ViewGroup container, List<View> clickViews) { this.container = container; }
        public void destroy() { }
        public void onThridHandleClick(View view) { handledClicks++; }
    }

    private Activity activity;

    @Before
    public void setUp() { activity = Robolectric.buildActivity(Activity.class).setup().get(); }

    private AdEvents mintegral(String position, String format) {
        AdEvents events = new AdEvents();
        ((IAdPlugin) PluginUtil.INSTANCE.getPlugin("Mintegral")).onAdRequest(AdEvents.item(position, format, "a", "u"), events, events);
        idle();
        return events;
    }

    @Test
    public void showsMintegralSplashAndBannerAds() {
        AdEvents splash = mintegral("1", "5");
        View splashView = createSplashView(splash.response);
        assertTrue(splashView instanceof NativeSplashView);
        assertNotNull(find(splashView, TextView.class, "Mintegral u"));
        splashView.findViewById(R.id.parentRl).performClick();
        idle();
        // For the splash, "create" and "click" come before "exposure".
        assertEquals(List.of("request", "succeed", "create", "click", "exposure"), splash.events);

        AdEvents banner = mintegral("17", "7");
        View bannerView = createBannerView(banner.response, null);
        // Attaching the banner and idling delivers "exposure" before the click is made.
        activity.setContentView(bannerView);
        idle();
        find(bannerView, TextView.class, "Mintegral banner u").performClick();
        assertEquals(List.of("request", "succeed", "create", "exposure", "click"), banner.events);
    }

    @Test
    public void choosesTheViewByFormatAndBannerType() {
        // Formats 1 and 10 give NormalSplashView, 5 gives NativeSplashView, and 7 gives no splash;
        // a banner of format 7 with type 0 is a StandardBannerView, while type 2 gives null.
        assertTrue(createSplashView(new Ad("1", 0, false)) instanceof NormalSplashView);
        assertTrue(createSplashView(new Ad("10", 0, false)) instanceof NormalSplashView);
        assertTrue(createSplashView(new Ad("5", 0, false)) instanceof NativeSplashView);
        assertNull(createSplashView(new Ad("7", 0, false)));
        assertTrue(createBannerView(new Ad("7", 0, false), null) instanceof StandardBannerView);
        assertNull(createBannerView(new Ad("7", 2, false), null));

        // bannerType 1 with a single ad yields a wrapper holding one BannerB2View; adding a second
        // ad makes the first a BannerB1View and the second a BannerB2View, in that order.
        ViewGroup alone = (ViewGroup) createBannerView(new Ad("5", 1, false), null);
        assertEquals(1, alone.getChildCount());
        assertTrue(alone.getChildAt(0) instanceof BannerB2View);
        assertNotNull(find(alone, TextView.class, "T 5"));
        ViewGroup pair = (ViewGroup) createBannerView(new Ad("5", 1, false), new Ad("7", 1, false));
        assertTrue(pair.getChildAt(0) instanceof BannerB1View && pair.getChildAt(1) instanceof BannerB2View);

        Ad main = new Ad("7", 1, false);
        // BannerB3View keeps the second argument as its main response.
        assertSame(main, ((BannerB3View) createBannerB3View(new Ad("5", 1, false), main)).getMainBBADResponse());
    }

    @Test
    public void normalAdsGetTheirContainerNativeAdsTheirMaterialAndClicksAreHandledWhenAsked() {
        Ad normal = new Ad("7", 0, true);
        View view = createBannerView(normal, null);
        // A non-native ad is shown in the visible adFl container, and with clickByBB set, a click
        // on it is counted once.
        assertEquals(View.VISIBLE, normal.container.getVisibility());
        assertEquals(R.id.adFl, normal.container.getId());
        normal.container.performClick();
        assertEquals(1, normal.handledClicks);

        Ad nativeAd = new Ad("5", 0, false);
        view = createBannerView(nativeAd, null);
        // A native ad gets parentRl as its container with the title drawn; with clickByBB off,
        // performClick finds no click listener and returns false.
        assertEquals(R.id.parentRl, nativeAd.container.getId());
        assertNotNull(find(view, TextView.class, "T 5"));
        assertFalse(nativeAd.container.performClick());

        Ad nativeSplash = new Ad("5", 0, true);
        createSplashView(nativeSplash);
        // A native splash with clickByBB set also routes its container click to the ad.
        nativeSplash.container.performClick();
        assertEquals(1, nativeSplash.handledClicks);
    }
}
