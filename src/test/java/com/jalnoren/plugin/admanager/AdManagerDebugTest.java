/*
 * Tests the ad plugin's debug tools. The first test opens LauncherActivity with Backend and Wi‑Fi
 * set up, presses each debug button by its label and checks the plugin or manager that button
 * should reach. The second builds rows in TestWaterFallActivity, edits and deletes them, and
 * checks that test mode requests those rows in place of the real banner config. tearDown resets
 * the singletons and static flags the tests change, so later tests do not inherit them.
 */
package com.jalnoren.plugin.admanager;

import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.*;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.*;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.manager.*;
import com.jalnoren.plugin.admanager.test.TestWaterFallActivity;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.stubs.Backend;
import com.jalnoren.stubs.HostAdPlugins.*;
import com.jalnoren.utils.*;
import com.superdo.magina.autolayout.util.LayoutUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;

import static android.net.ConnectivityManager.TYPE_WIFI;
import static com.jalnoren.app.Views.find;
import static com.jalnoren.plugin.admanager.Waterfall.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerDebugTest {

    /**
     * The decor view of the activity under test; click and find search within it.
     */
    private View root;

    @After
    public void tearDown() throws InterruptedException {
        // Removes the banner and the game ad and drains pending work. It then turns off both test
        // modes and empties the waterfall rows, all of which persist between tests as static or
        // singleton state.
        BannerHelper.getInstance().remove("test");
        GameNativeAdManager.getInstance().removeGameAd();
        drain();
        AdManagerDebugManager.waterfallTestMode = false;
        PreventBannerManger.getInstance().testMode = false;
        TestWaterFallActivity.Companion.setBeans(new ArrayList<>());
    }

    /**
     * Presses the labels in order and drains after each press, so every press sees the effects of
     * the one before it. An unknown label makes find return null, which fails with a
     * NullPointerException.
     */
    private void click(String... labels) throws InterruptedException {
        for (String label : labels) {
            find(root, Button.class, label).performClick();
            drain();
        }
    }

    /**
     * This is an unchecked cast: if a name belongs to another plugin class, the assignment at the
     * call site fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T plugin(String name) { return (T) PluginUtil.INSTANCE.getPlugin(name); }

    @Test
    public void debugPageShowsTheSwitchesAndEachButtonReachesItsTarget() throws Exception {
        Backend.start();
        network(TYPE_WIFI);
        // Stores the switch JSON that the debug page then shows as "isThirdBannerOpen true".
        SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, "{thirdad_banner_state:1}");
        GameNativeAdManager.getInstance().setAdConfigList(List.of(item("2", "2", "4", "g1", "")));
        GameNativeAdManager.getInstance().init();
        DomesticInterstitialHelper.init(List.of(item("1", "2", "3", "i1", "")));
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        root = launcher.getWindow().getDecorView();
        assertNotNull(find(root, TextView.class, "isThirdBannerOpen true"));

        click("添加banner");
        assertSame(launcher, ADBannerPollingManager.INSTANCE.getBannerItem().getActivity());
        click("移除banner");
        assertNull(ADBannerPollingManager.INSTANCE.getBannerItem());

        Topon topon = plugin("Topon");
        click("检测激励视频");
        assertEquals("RewardedVideo is loaded? true", ShadowToast.getTextOfLatestToast());
        // Playing uses up the loaded video, so the next check reports false and played counts one
        // play.
        click("播放激励视频", "检测激励视频");
        assertEquals(List.of(1, "RewardedVideo is loaded? false"), List.of(topon.played, ShadowToast.getTextOfLatestToast()));

        // The first 展示 press comes before any load, and the interstitial plugin's shown count ends
        // at 2.
        click("展示", "加载插屏广告", "国内第三方插屏", "加载插屏广告", "展示", "展示");
        assertEquals(2, ((JalnorenInterstitial) plugin("JalnorenInterstitial")).shown);

        click("9宫格Logo");
        assertEquals(9, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        click("获取9Logo数据");
        List<String> asked = ((GoogleAd) plugin("GoogleAd")).asked;
        assertEquals("19", asked.get(asked.size() - 1));

        click("是否游戏广告");
        assertEquals("true", ShadowLog.getLogsForTag("TTTTT").get(0).msg);
        click("展示游戏广告");
        View ad = find(root, TextView.class, "游戏广告 g1");
        // The game ad is 55% of the phone height, rounded by float2Int; for example, a height of
        // 1080 gives 594.
        assertEquals(LayoutUtil.float2Int(App.getPhoneConf().getHeight() * 0.55f), ad.getLayoutParams().height);
        click("移除游戏广告");
        assertNull(ad.getParent());

        // setChecked fires the switch listeners without a click. Three flags must then be set: the
        // blacklist test mode, its stored SP_DEBUG_KEY_PREVENT_BANNER value and the waterfall test
        // mode.
        find(root, Switch.class, "黑名单测试模式").setChecked(true);
        find(root, Switch.class, "瀑布流逻辑测试模式").setChecked(true);
        assertEquals(List.of(true, true, true), List.of(PreventBannerManger.getInstance().testMode,
                SpUtil.getBoolean("SP_DEBUG_KEY_PREVENT_BANNER", false), AdManagerDebugManager.waterfallTestMode));
        click("瀑布流逻辑测试配置");
        assertEquals(TestWaterFallActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the view with the given id inside the i-th child of the list, which is the i-th row
     * laid out on screen.
     */
    private static View row(RecyclerView list, int i, int id) { return list.getChildAt(i).findViewById(id); }

    /**
     * The h800dp qualifier gives a tall screen, so all four added rows are laid out as children
     * and getChildAt can reach row 3.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void rowsFollowTheirPositionsAndTestModeRequestsThemAsSet() throws Exception {
        network(TYPE_WIFI);
        root = Robolectric.setupActivity(TestWaterFallActivity.class).getWindow().getDecorView();
        click("添加广告位", "添加广告位", "添加广告位", "添加广告位");
        RecyclerView list = find(root, RecyclerView.class, null);
        // Rows 1 and 2 first get "-" and ".", and then all four rows are overwritten with these
        // times.
        String[] times = {"9", "1", "2", ""};
        ((EditText) row(list, 1, R.id.actionTimeEt)).setText("-");
        ((EditText) row(list, 2, R.id.actionTimeEt)).setText(".");
        for (int i = 0; i < 4; i++) ((EditText) row(list, i, R.id.actionTimeEt)).setText(times[i]);
        row(list, 1, R.id.succeedRb).performClick();
        row(list, 1, R.id.blackYesRb).performClick();
        row(list, 3, R.id.succeedRb).performClick();
        row(list, 0, R.id.deleteBtn).performClick();
        drain();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            AdConfigItemBean b = TestWaterFallActivity.Companion.getBeans().get(i);
            Views.assertFits((TextView) row(list, i, R.id.tagTv));
            rows.add(((TextView) row(list, i, R.id.tagTv)).getText() + " " + b.getLocalActionTime() + " " + b.getLocalIsSucceed() + " " + b.getLocalIsInBlack());
        }
        // After row 0 is deleted, the tags are renumbered from test10000 by position. Each row
        // keeps its own settings: old row 1 has time 1, succeeded and blacklisted. Old row 2 has
        // time 2 and no choices. Old row 3 has an empty time, read as 1.0, and succeeded.
        assertEquals(List.of("广告位：test10000 1.0 true true", "广告位：test10001 2.0 false false", "广告位：test10002 1.0 true false"), rows);

        // With waterfall test mode on, show requests the rows instead of the c1 config it is
        // given.
        AdManagerDebugManager.waterfallTestMode = true;
        BannerHelper.getInstance().show(new ArrayList<>(List.of(item("2", "17", "7", "c1", ""))), 1, "test");
        drain();
        advance(2);
        ViewGroup banner = ADBannerPollingManager.INSTANCE.getBannerItem().getBannerLayout();
        assertEquals(0, banner.getChildCount());
        advance(1);
        assertNotNull(find(banner, TextView.class, "test10002"));
        String request = ThirdADStatistics.adRequestEventId + " ", test = request + "null_null_null_test1000";
        // c1 is never requested, and the blacklisted test10000 is never requested either.
        // test10001 waits 2 s and fails; test10002 waits 1 s more and succeeds. That is why the
        // banner is still empty at 2 s and shows test10002 at 3 s.
        assertEquals(List.of(0L, 0L, 1L, 1L), List.of(count(request + "2_17_7_c1"), count(test + 0), count(test + 1), count(test + 2)));
    }
}
