/*
 * Tests the banner waterfall run by BannerHelper and ADBannerPollingManager, driving virtual time
 * with advance and counting statistics events. The cases cover fall-through and the flip
 * animation, polling every 30 s, and the B-type layout with its B1, B2 and B3 lists. They also
 * cover the third-failure stop, countdown pause on hide, and blacklisted configs. tearDown removes
 * the banner and resets the static answer and test mode that a test may set.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.manager.ADBannerPollingManager;
import com.jalnoren.widgets.Rotate3dAnimation;
import com.mintegral.msdk.out.MIntegralSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.jalnoren.plugin.admanager.Waterfall.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BannerWaterfallTest {

    /**
     * The request-event prefix for position 2, format 17 and app 7; a unit completes it, as in
     * REQUEST + "u1".
     */
    private static final String REQUEST = ThirdADStatistics.adRequestEventId + " 2_17_7_";
    private final BannerHelper helper = BannerHelper.getInstance();
    /**
     * The content frame of a plain activity, where the banner's root view is expected to become
     * the first child.
     */
    private final ViewGroup content = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);

    @After
    public void tearDown() throws InterruptedException {
        helper.remove("test");
        drain();
        // Tests that set testAnswer to "" see their requests fail, and null restores the normal
        // answer for the next test.
        MIntegralSDK.testAnswer = null;
        PreventBannerManger.getInstance().testMode = false;
    }

    /**
     * Wraps the items in a mutable ArrayList because List.of is immutable. The list is returned so
     * that a later show can pass the same one.
     */
    private List<AdConfigItemBean> show(AdConfigItemBean... items) throws InterruptedException {
        List<AdConfigItemBean> list = new ArrayList<>(List.of(items));
        helper.show(list, 1, "test");
        drain();
        return list;
    }

    private BannerItem banner() {
        return ADBannerPollingManager.INSTANCE.getBannerItem();
    }

    private List<Long> requests(String... units) {
        List<Long> counts = new ArrayList<>();
        for (String unit : units) {
            counts.add(count(REQUEST + unit));
        }
        return counts;
    }

    @Test
    public void standardListIsRequestedInOrderFlippedInAndPolledEvery30sUntilRemoved() throws InterruptedException {
        show(item("9", "17", "7", "u0", ""), item("2", "17", "7", "u1", ""), item("2", "17", "7", "u2", ""));
        // Position 9 has no plugin, so u0 logs an error and the waterfall falls through to u1,
        // which fills; u2 is never asked.
        assertEquals(ThirdADStatistics.Banner.errorEventId + " 9_17_7_u0_(NoPlugin)", find(ThirdADStatistics.Banner.errorEventId));
        assertEquals(List.of(1L, 0L), requests("u1", "u2"));
        assertTrue(find(ThirdADStatistics.Banner.fillEventId).matches(".* 2_17_7_u1 成功_\\d+"));
        View first = banner().getBannerLayout().getChildAt(0);
        assertTrue(banner().getBannerLayout().getAnimation() instanceof Rotate3dAnimation);
        assertEquals(banner().getRootView(), content.getChildAt(0));

        // Polling adds no request at 25 s and a second u1 request at 30 s. Its ad then replaces
        // the first view instead of adding another.
        advance(25);
        assertEquals(1, count(REQUEST + "u1"));
        advance(5);
        assertEquals(2, count(REQUEST + "u1"));
        assertEquals(1, banner().getBannerLayout().getChildCount());
        assertNotSame(first, banner().getBannerLayout().getChildAt(0));

        // After remove, 60 more seconds bring no request, no banner item and an empty content
        // frame.
        helper.remove("test");
        advance(60);
        assertNull(banner());
        assertEquals(0, content.getChildCount());
        assertEquals(2, count(REQUEST + "u1"));
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerBShowsB2WithB1AndB3SlidesInAfterTheFlip() throws InterruptedException {
        Gson gson = new Gson();
        show(item("2", "17", "7", "b0", ",bannerType:1,bannerB1ConfigList:[" + gson.toJson(item("2", "17", "7", "b1", ""))
                + "],bannerB2ConfigList:[" + gson.toJson(item("2", "17", "7", "b2", ",bannerType:1"))
                + "],bannerB3ConfigList:[" + gson.toJson(item("2", "17", "7", "b3", "")) + "]"));
        // b2, b1 and b3 are each requested once, and b0 itself is never requested.
        assertEquals(List.of(1L, 1L, 1L, 0L), requests("b2", "b1", "b3", "b0"));
        assertEquals(1, banner().getBannerLayout().getChildCount());
        // The B3 layout stays invisible until 2 s after the flip, then shows its one ad.
        assertEquals(View.INVISIBLE, banner().getB3Layout().getVisibility());
        advance(2);
        assertEquals(View.VISIBLE, banner().getB3Layout().getVisibility());
        assertEquals(1, banner().getB3Layout().getChildCount());
    }

    @Test
    public void theThirdFailureEndsPolling() throws InterruptedException {
        // "" makes every MIntegral request fail.
        MIntegralSDK.testAnswer = "";
        show(item("2", "17", "7", "f1", ""));
        advance(60);
        // Requests at 0, 30 and 60 s all fail. The third failure logs the no-ad event, and another
        // 60 s brings no fourth request.
        assertEquals(3, count(REQUEST + "f1"));
        assertEquals(ThirdADStatistics.Banner.noAdEventId + " 瀑布流失败", find(ThirdADStatistics.Banner.noAdEventId));
        advance(60);
        assertEquals(3, count(REQUEST + "f1"));
    }

    @Test
    public void aFailedB2WithNoStandardItemCountsAsAFailureAndAnEmptyConfigStopsTheCountdown() throws InterruptedException {
        // A B-type config whose B2 fails and that has no standard items counts as a failure: 3
        // requests, then one no-ad event.
        MIntegralSDK.testAnswer = "";
        show(item("2", "17", "7", "e0", ",bannerType:1,bannerB2ConfigList:[" + new Gson().toJson(item("2", "17", "7", "e2", "")) + "]"));
        advance(60);
        assertEquals(3, count(REQUEST + "e2"));
        assertEquals(1, count(ThirdADStatistics.Banner.noAdEventId));

        MIntegralSDK.testAnswer = null;
        List<Throwable> crashes = new ArrayList<>();
        // A temporary default handler collects exceptions from any thread while updateConfigList
        // empties the list during the countdown. The old handler is restored before the asserts,
        // and e3 must get no second request.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        show(item("2", "17", "7", "e3", ""));
        ADBannerPollingManager.INSTANCE.updateConfigList(new ArrayList<>());
        advance(31);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of(), crashes);
        assertEquals(1, count(REQUEST + "e3"));
    }

    @Test
    public void hidePausesAndShowResumes() throws InterruptedException {
        List<AdConfigItemBean> list = show(item("2", "17", "7", "p1", ""));
        // Hidden at 10 s, the banner sends nothing for 60 s. After show, the remaining 20 s
        // resume: no request at 15 s, and the second at 20 s.
        advance(10);
        helper.hide("test");
        assertEquals(View.GONE, banner().getRootView().getVisibility());
        advance(60);
        assertEquals(1, count(REQUEST + "p1"));
        helper.show(list, 1, "test");
        advance(15);
        assertEquals(1, count(REQUEST + "p1"));
        advance(5);
        assertEquals(2, count(REQUEST + "p1"));
    }

    @Test
    public void blackListedConfigsAreSkippedUntilTheirTimeIsOver() throws InterruptedException {
        // Test mode with k1 blacklisted: k1 is skipped for the first 30 s while k2 is requested at
        // 0 and 30 s.
        PreventBannerManger.getInstance().testMode = true;
        AdConfigItemBean closed = item("2", "17", "7", "k1", "");
        PreventBannerManger.getInstance().updatePreventBanner(new Gson().toJson(closed));
        show(closed, item("2", "17", "7", "k2", ""));
        advance(30);
        // At 60 s k1's time is over and it is requested once, and k2 is not asked again.
        assertEquals(List.of(0L, 2L), requests("k1", "k2"));
        advance(30);
        assertEquals(List.of(1L, 2L), requests("k1", "k2"));
    }
}
