/*
 * Drives the launcher's campaign debug buttons under Robolectric and checks what each one changes
 * in shared preferences, the log, the started activities and the content view. Buttons are found
 * by their exact label in the launcher window and clicked. The stored campaign key is state shared
 * across tests, so each test sets or clears it before asserting. One test marks the build as
 * international and checks that the campaign controls are not created.
 */
package com.jalnoren.plugin.magicview;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.LauncherActivity;
import com.jalnoren.plugin.magicview.campaign.DinosaurCampaignActivity;
import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.stubs.Backend;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static com.jalnoren.app.Views.find;
import static com.jalnoren.app.Views.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DinosaurCampaignDebugSystemTest {

    /**
     * Preference key holding the synced campaign JSON; a null read means nothing has been synced.
     */
    private static final String CAMPAIGN = DinosaurCampaignRequestHelper.SP_KEY_CAMPAIGN;
    private LauncherActivity launcher;

    /**
     * Finds the button with exactly this label in the launcher's window and clicks it, so launcher
     * must be set up before any call.
     */
    private void click(String label) {
        find(launcher.getWindow().getDecorView(), Button.class, label).performClick();
    }


    @Test
    public void syncStoresTheCampaignAndEnterOpensItsPage() throws Exception {
        Backend.start();
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Removing the key first makes the await below wait for this sync rather than pass on a
        // value left by an earlier test.
        SpUtil.remove(CAMPAIGN);
        click("同步数据");
        await(() -> SpUtil.getString(CAMPAIGN, null) != null);
        // Syncing alone must not start any activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        click("获取活动信息");
        // The fetch button logs under the DinosaurCampaign tag, and its first entry must name the
        // campaign the sync stored.
        assertTrue(ShadowLog.getLogsForTag("DinosaurCampaign").get(0).msg.contains("恐龙2期"));

        click("进入活动页");
        // peek leaves the intent queued so that getNextStartedActivity on the next line can take
        // it.
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DinosaurCampaignActivity.class.getName(), started.getComponent().getClassName());
        // Replays the started intent into a real DinosaurCampaignActivity so its rendered page can
        // be read; the page is expected as the first child of the content view.
        ViewGroup content = Robolectric.buildActivity(DinosaurCampaignActivity.class, started).setup().get().findViewById(android.R.id.content);
        TextView page = (TextView) content.getChildAt(0);
        assertTrue(page.getText().toString().contains("每天最多获得锤子：3"));
    }

    @Test
    public void clearButtonsDropTheirDataAndTheHammerIsShownThenRemoved() {
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        String hammerKey = DinosaurCampaignRequestHelper.todayHammerKey();
        // Writes 2 hammers straight into the "jalnoren" preferences under today's key; it runs
        // before each clear button so both start from a non-zero count.
        Runnable twoHammers = () -> App.get().getSharedPreferences("jalnoren", 0).edit().putInt(hammerKey, 2).apply();
        twoHammers.run();
        SpUtil.putString(CAMPAIGN, "{}");
        click("清空单天获取锤子");
        assertEquals(0, SpUtil.getInt(hammerKey, 0));
        // Clearing the single-day hammers leaves the campaign entry in place, while clearing all
        // data removes both.
        assertNotNull(SpUtil.getString(CAMPAIGN, null));
        twoHammers.run();
        click("清空所有数据");
        assertNull(SpUtil.getString(CAMPAIGN, null));
        assertEquals(0, SpUtil.getInt(hammerKey, 0));

        ViewGroup content = launcher.findViewById(android.R.id.content);
        click("展示锤子动画");
        // Showing the animation adds one overlay to the content view, taking it from 1 child to 2;
        // advancing the main looper 2 seconds removes it again.
        assertEquals(2, content.getChildCount());
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void internationalBuildsRegisterNoCampaignGroup() {
        // The flag is set before the launcher is built, so the launcher is created as an
        // international build and neither the campaign title nor the enter button can be found.
        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertNull(find(launcher.getWindow().getDecorView(), TextView.class, "恐龙2期"));
        assertNull(find(launcher.getWindow().getDecorView(), Button.class, "进入活动页"));
    }
}
