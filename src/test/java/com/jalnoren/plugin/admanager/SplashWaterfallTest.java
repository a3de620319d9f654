/*
 * Drives the splash waterfall under Robolectric through OpenScreenHelper, ADSplashPollingManager
 * and the two result strategies, and checks both listener callbacks and the Analytics log lines
 * the code writes. Each test starts with the startup switch on, Wi-Fi connected and polling mode
 * 1. tearDown releases the polling manager and clears the SDK's canned answer, so no timer or
 * answer leaks into the next test. Time moves only when a test calls the Waterfall helpers:
 * preload ends with drain to settle background and main-looper work, and advance steps the clock a
 * second at a time. The singleton helper and the shared preloads listener carry state across the
 * calls of one test.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.ad.*;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.logic.banner.strategy.*;
import com.jalnoren.plugin.admanager.manager.ADSplashPollingManager;
import com.jalnoren.plugin.admanager.manager.UserAliveDayManager;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.utils.SpUtil;
import com.mintegral.msdk.out.MIntegralSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static com.jalnoren.plugin.admanager.Waterfall.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallTest {

    /**
     * The label suffix mirrors the type "2", position "1" and format "5" that preload gives every
     * item, so appending a unit id gives the exact log prefix for that unit, e.g. REQUEST + "r1".
     */
    private static final String REQUEST = ThirdADStatistics.Splash.requestEventId + " 2_1_5_";
    private static final String FILL = ThirdADStatistics.Splash.fillEventId + " 2_1_5_";
    private static final String ERROR = ThirdADStatistics.Splash.errorEventId + " 2_1_5_";
    private final OpenScreenHelper helper = OpenScreenHelper.getInstance();
    private final List<String> heard = new ArrayList<>();
    private BBADResponse ad;

    /**
     * Records each preload outcome in the events list it inherits: onSucceed adds "take" with the
     * response's local index and keeps the response so a test can reach its listener later; onFail
     * adds "fail".
     */
    static class Action extends AdEvents implements BBADSplashActionListener, IADPollingRequestListener {
        @Override
        public void onSucceed(BBADResponse response) {
            events.add("take " + response.getLocalIndex());
            this.response = response;
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    }

    /**
     * Shared by every preload call in a test, so its events accumulate; the polling test expects
     * two "fail" entries after two rounds for this reason.
     */
    private final Action preloads = new Action();

    @Before
    public void setUp() {
        // Without this switch canShow refuses and logs SwitchOff, as the last test shows.
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_startup_state:1}");
        network(TYPE_WIFI);
        // Mode 1 gives the 10 s rounds checked in the polling test; mode 2 gives 5 s rounds.
        ADSplashPollingManager.INSTANCE.setPollingMode(1);
    }

    @After
    public void tearDown() {
        // Stops the singleton's polling so its timers issue no requests during later tests.
        ADSplashPollingManager.INSTANCE.release();
        MIntegralSDK.testAnswer = null;
    }

    /**
     * Builds one type 2, position 1, format 5 item per unit, in the given order, and passes them
     * all to the helper with the shared listener; drain then lets the request's background work
     * and main-looper callbacks finish before the test asserts.
     */
    private void preload(String... units) throws InterruptedException {
        List<AdConfigItemBean> list = new ArrayList<>();
        for (String unit : units) {
            list.add(item("2", "1", "5", unit, ""));
        }
        helper.preload(list, preloads, 1);
        drain();
    }

    @Test
    public void preloadedSplashShowsAndForwardsItsEventsUntilItEndsOrHangs() throws InterruptedException {
        assertFalse(helper.canShow());
        preload("s1", "s2");
        // Only s1 is handed to the listener; both units still get a fill line, each with a
        // different label followed by an underscore and digits.
        assertEquals(List.of("take 0"), preloads.events);
        assertTrue(helper.canShow());
        assertTrue(find(FILL + "s1").matches(".* 成功_\\d+"));
        assertTrue(find(FILL + "s2").matches(".* waterfall中止_\\d+"));

        // The FrameLayout needs a live Activity as its context for the splash view to be added to
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Action action = new Action();
        helper.show(root, action);
        assertEquals(1, root.getChildCount());
        // The ad's own splash listener is taken from the preloaded response so the test can fire
        // click and pass by hand, as the SDK would.
        BBADSplashListener splash = (BBADSplashListener) preloads.response.getBbADListener();
        splash.onADClick();
        splash.onADPass();
        assertEquals(List.of("click", "pass"), action.events);
        // Click, pass and the ad-show event with the click_ label are each logged exactly once for
        // s1.
        assertEquals(List.of(1L, 1L, 1L), List.of(count(ThirdADStatistics.Splash.clickEventId + " 2_1_5_s1"),
                count(ThirdADStatistics.Splash.passEventId + " 2_1_5_s1"), count(ThirdADStatistics.adShowEventId + " 2_1_5_s1 click_")));
        // Once passed, the splash is used up, so a second show needs a new preload.
        assertFalse(helper.canShow());

        preload("s3");
        Action hanging = new Action();
        helper.show(root, hanging);
        // Nothing fires s3's callbacks, so after 10 s the show times out: the listener gets a
        // single "error: ShowTimeOut" and the error line carries the unit and the reason in
        // parentheses.
        advance(10);
        assertEquals(List.of("error: ShowTimeOut"), hanging.events);
        assertEquals(1, count(ERROR + "s3_(ShowTimeOut)"));
    }

    @Test
    public void priorityRoundsComeEvery10sFastOnesEvery5sUntilReleased() throws InterruptedException {
        // An empty canned answer makes every SDK request fail, so each round logs one request and
        // one "fail".
        MIntegralSDK.testAnswer = "";
        preload("r1");
        // The request made by preload is the first; 5 s later there is still one, and the second
        // comes at 10 s.
        advance(5);
        assertEquals(1, count(REQUEST + "r1"));
        advance(5);
        assertEquals(2, count(REQUEST + "r1"));
        assertEquals(List.of("fail", "fail"), preloads.events);

        ADSplashPollingManager.INSTANCE.setPollingMode(2);
        // Under mode 2 the second request for r2 comes after only 5 s.
        preload("r2");
        advance(5);
        assertEquals(2, count(REQUEST + "r2"));
        ADSplashPollingManager.INSTANCE.release();
        // After release no round runs in the next 20 s, so the count stays at 2.
        advance(20);
        assertEquals(2, count(REQUEST + "r2"));
    }

    @Test
    public void priorityTakesAnAdForNowUntilABetterRankedOneComesFastTakesTheFirst() {
        BBADResponse[] ads = new BBADResponse[2];
        for (int i = 0; i < 2; i++) {
            // Bare responses whose destroy records "destroy" with the local index into
            // preloads.events, so the order of takes and destroys can be asserted.
            ads[i] = new BBADResponse() {
                public void onExplore(ViewGroup container, List<View> clickViews) {}
                public void destroy() { preloads.events.add("destroy " + getLocalIndex()); }
                public void onThridHandleClick(View view) {}
            };
            ads[i].setLocalIndex(i);
        }
        BaseADRequestResultHandleStrategy priority = new ADRequestResultHandlePriorityStrategy("p");
        priority.setListener(preloads);
        // reset(2) expects two results. Index 1 arriving first is passed on as "take 1" but
        // doesn't finish the round; index 0, ranked higher, then replaces it: ad 1 is destroyed,
        // ad 0 taken, and the round is finished.
        priority.reset(2);
        priority.onResult(1, ads[1]);
        assertFalse(priority.isFinished());
        priority.onResult(0, ads[0]);
        assertTrue(priority.isFinished());
        BaseADRequestResultHandleStrategy fast = new ADRequestResultHandleFastStrategy("f");
        fast.setOnRequestListener(preloads);
        // The fast strategy finishes on the first result it gets, whatever its index, giving the
        // final "take 1".
        fast.reset(2);
        fast.onResult(1, ads[1]);
        assertTrue(fast.isFinished());
        assertEquals(List.of("take 1", "destroy 1", "take 0", "take 1"), preloads.events);
    }

    @Test
    public void aReadySplashIsRefusedEachWayAndRecordedAsArePendingRequestsAndTheConfigRequestsNetwork() throws InterruptedException {
        preload("c1");
        assertTrue(helper.canShow());
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{}");
        assertFalse(helper.canShow());
        // Only one SwitchOff line is logged in all, so the string '1' passes the switch check, and
        // the next refusals come from the network.
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_startup_state:'1'}");
        network(-1);
        assertFalse(helper.canShow());
        network(TYPE_MOBILE);
        assertFalse(helper.canShow());
        assertEquals(List.of(1L, 1L, 1L), List.of(count(ERROR + "c1_(SwitchOff)"), count(ERROR + "c1_(NoNet)"), count(ERROR + "c1_(NetNoMatch)")));
        // With traffic state on, the mobile network no longer refuses.
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_startup_state:1,thirdad_traffic_state:true}");
        assertTrue(helper.canShow());

        // An alive-day config with aliveDays 2 blocks showing; a failed, null result keeps it
        // blocked, and aliveDays 1 lets it through.
        UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(List.of(item("2", "1", "5", "c1", ",aliveDays:2")), true);
        assertFalse(helper.canShow());
        UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(null, false);
        assertFalse(helper.canShow());
        UserAliveDayManager.INSTANCE.onOpenScreenConfigResult(List.of(item("2", "1", "5", "c1", ",aliveDays:1")), true);
        assertTrue(helper.canShow());

        // Release happens after one background pass and a single main-looper task, before the
        // preload completes; d1 still gets a fill line, with a label different from the success
        // one.
        helper.preload(List.of(item("2", "1", "5", "d1", "")), null, 1);
        background();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ADSplashPollingManager.INSTANCE.release();
        assertTrue(find(FILL + "d1").matches(".* 展示移除中止_\\d+"));

        org.robolectric.shadows.ShadowLog.clear(); // the app's start sent one already
        // sendConfigRequestTimes labels its event by the current network: WIFI, MobNet, or NoNet
        // when no network is active.
        for (int type : new int[]{TYPE_WIFI, TYPE_MOBILE, -1}) {
            network(type);
            ThirdADStatistics.Companion.sendConfigRequestTimes();
        }
        String sent = ThirdADStatistics.configRequestEventId;
        assertEquals(List.of(1L, 1L, 1L), List.of(count(sent + " WIFI"), count(sent + " MobNet"), count(sent + " NoNet")));
    }
}
