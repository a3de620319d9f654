/*
 * Exercises the Mintegral ad plugin through IMintegral: which position and format pairs it
 * supports, the listener events its requests produce, how it fills missing IDs and how SDK
 * failures are worded. Each request passes one fresh AdEvents as both listeners and idles the
 * looper, so every answer has arrived before the test asserts. MIntegralSDK.testAnswer is static
 * state that steers the SDK's reply, and it is cleared after every test.
 */
package com.jalnoren.plugin.mintegral;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import com.jalnoren.ad.*;
import com.jalnoren.app.App;
import com.jalnoren.app.LauncherActivity;
import com.jalnoren.app.Views;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IMintegral;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.mintegral.msdk.out.MIntegralSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalnoren.ad.AdEvents.idle;
import static com.jalnoren.ad.AdEvents.item;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PluginMintegralTest {

    private IMintegral plugin;
    private FrameLayout container;

    @Before
    public void setUp() {
        plugin = (IMintegral) PluginUtil.INSTANCE.getPlugin("Mintegral");
        // A set-up activity hosts the container, so views the plugin adds during onExplore are
        // attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void reset() { MIntegralSDK.testAnswer = null; }

    /**
     * The same AdEvents is passed as both listener arguments; idle runs the pending main-looper
     * work so the events list is complete on return.
     */
    private AdEvents request(AdConfigItemBean item) {
        AdEvents events = new AdEvents();
        plugin.onAdRequest(item, events, events);
        idle();
        return events;
    }

    @Test
    public void splashAndBannerAdsReachTheirListenersAndTheDebugSwitchIsStored() {
        // Position 1 with format 5 is one of the two supported pairs; the title ends with the last
        // argument, "u1".
        AdEvents splash = request(item("1", "5", "a1", "u1"));
        BBADResponse ad = splash.response;
        assertEquals("Mintegral u1", ad.getTitle());
        assertTrue(ad.getDescribe() != null && ad.getImageUrl() != null && ad.getIconUrl() != null);
        assertEquals(R.mipmap.plugin_mintegral_ad_tip, ad.getAdTipResId());
        assertTrue(ad.isDownloadApp());
        View clickView = new View(container.getContext());
        // The click view is passed in, so clicking it after idle yields "click" after "exposure".
        ad.onExplore(container, List.of(clickView));
        idle();
        clickView.performClick();
        assertEquals(List.of("request", "succeed", "exposure", "click"), splash.events);

        AdEvents banner = request(item("17", "7", "a2", "u2"));
        // The banner gets no click views; the clickable view is the first child of the first view
        // the plugin added to the container.
        banner.response.onExplore(container, List.of());
        idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("request", "succeed", "exposure", "click"), banner.events);

        View root = Robolectric.setupActivity(LauncherActivity.class).getWindow().getDecorView();
        // Toggling this switch on the launcher stores true under SP_KEY_MINTEGRAL_DEBUG.
        Views.find(root, Switch.class, "Mintegral测试模式").performClick();
        assertTrue(SpUtil.getBoolean("SP_KEY_MINTEGRAL_DEBUG", false));
    }

    @Test
    public void supportsSplashAndFloatingBannerOnly() {
        // Only the pairs (1, 5) and (17, 7) are accepted; swapping the formats between positions
        // is rejected, so support depends on the pair rather than on either value alone.
        assertTrue(plugin.isAdSupport(item("1", "5", null, null)));
        assertTrue(plugin.isAdSupport(item("17", "7", null, null)));
        assertFalse(plugin.isAdSupport(item("1", "7", null, null)));
        assertFalse(plugin.isAdSupport(item("17", "5", null, null)));
    }

    @Test
    public void missingIdsComeBothFromTheManifestElseTheRequestFails() {
        AdConfigItemBean banner = item("17", "7", "a9", null);
        // With the unit ID null the request still succeeds, and both IDs on the item are replaced
        // from manifest metadata, overwriting "a9" as well.
        assertEquals("succeed", request(banner).events.get(1));
        assertEquals("118068", banner.getAdAppId());
        assertEquals("218068", banner.getAdUnitId());

        // Once this metadata entry is removed, the manifest lookup cannot fill the IDs, so the
        // request fails before any "request" event for both an item with only an app ID and an
        // item with neither.
        App.get().METADATA.remove("A69_2");
        assertEquals(List.of("fail: ID is empty"), request(item("1", "5", "a1", null)).events);
        assertEquals(List.of("fail: ID is empty"), request(item("2", "5", null, null)).events);
    }

    @Test
    public void sdkFailuresAreReportedWithTheirMessage() {
        MIntegralSDK.testAnswer = "timeout";
        // A forced "timeout" fails both splash and banner with the same wording, with the code
        // left empty.
        assertEquals(List.of("request", "fail: load fail, code: , msg: timeout"), request(item("1", "5", "a", "u")).events);
        assertEquals(List.of("request", "fail: load fail, code: , msg: timeout"), request(item("17", "7", "a", "u")).events);
        // An empty answer is worded differently per path: splash reports "no ad", while banner
        // reports a load failure with msg "no fill".
        MIntegralSDK.testAnswer = "";
        assertEquals(List.of("request", "fail: no ad"), request(item("1", "5", "a", "u")).events);
        assertEquals(List.of("request", "fail: load fail, code: , msg: no fill"), request(item("17", "7", "a", "u")).events);
    }
}
