/*
 * Tests BoxSystem's ad lists and readiness against the stub backend's new-apps answer and the
 * local ad data the stub BBAdSystem plugin holds for "1000". setUp serves the default answer over
 * a network, turns SD card writing on, builds the lists, writes two icon files under external
 * storage, one byte for puzzle and empty for draw, and sets the local ads to uninstall plus media.
 * tearDown restores the new-apps answer and RxJava's scheduler hooks, which the counting tests
 * replace.
 */
package com.jalnoren.plugin.box.logic;

import android.os.Environment;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.utils.BoxKeyChainUtil;
import com.jalnoren.stubs.BBAdSystemPlugin;
import com.jalnoren.stubs.Backend;
import com.jalnoren.stubs.PayBackendData;
import com.jalnoren.utils.PluginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.jalnoren.plugin.admanager.Waterfall.network;
import static com.jalnoren.app.Views.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoxSystemTest {

    private static final String NEW_APPS = "v4/get_new_app";
    private final BoxSystem box = BoxSystem.getInstance();
    private final BoxKeyChainUtil keyChain = BoxKeyChainUtil.getInstance();
    private String served;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        served = PayBackendData.get(NEW_APPS);
        // Type 1 is ConnectivityManager.TYPE_WIFI.
        network(1);
        App.writeSDCard = true;
        box.initAdLists();
        File icons = new File(Environment.getExternalStorageDirectory(), "jalnoren/icon");
        icons.mkdirs();
        Files.write(new File(icons, "com.jalnoren.puzzle.png").toPath(), new byte[]{1});
        Files.write(new File(icons, "com.jalnoren.draw.png").toPath(), new byte[0]);
        localAds("[{adType:'uninstall'},{adType:'media'}]");
    }

    @After
    public void tearDown() {
        PayBackendData.set(NEW_APPS, served);
        RxJavaPlugins.reset();
    }

    private static void localAds(String json) {
        ((BBAdSystemPlugin) PluginUtil.INSTANCE.getPlugin("BBAdSystem")).setData("1000", json);
    }


    @Test
    public void initAdListsNeedsSdCardWriting() {
        // With writing off initAdLists leaves mEnjoyList as it was, null here; with writing on it
        // builds an empty list.
        App.writeSDCard = false;
        box.mEnjoyList = null;
        box.initAdLists();
        assertNull(box.mEnjoyList);
        App.writeSDCard = true;
        box.initAdLists();
        assertEquals(0, box.mEnjoyList.size());
        keyChain.saveHotNewData("[]");
        assertEquals("[]", keyChain.getHotNewData());
    }

    @Test
    public void offlineReadyOnlyWithWelcomeRecommendData() throws Exception {
        // Offline, the box isn't ready and localDataState stays -1; once the type 10 media list
        // has been fetched online, it is ready offline and the state becomes 0.
        box.localDataState = -1;
        network(-1);
        assertFalse(box.isBoxReady());
        assertEquals(-1, box.localDataState);
        network(1);
        MediaHelper.getInstance().requestDomesticAdList("10");
        await(() -> !MediaHelper.getInstance().getAdList("10").isEmpty());
        network(-1);
        assertTrue(box.isBoxReady());
        assertEquals(0, box.localDataState);
    }

    @Test
    public void onlineFetchSavesNewAppsThatALaterCallCounts() throws Exception {
        // The first call starts the fetch; the test waits until its answer has been saved.
        box.isBoxReady();
        await(() -> keyChain.getHotNewData() != null);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // no fetch outlives the test
        assertTrue(box.isBoxReady());
        // The saved new apps count on the later call, with puzzle first.
        assertEquals("com.jalnoren.puzzle", box.mNewAppList.get(0).getAppKey());
    }

    @Test
    public void countingRules() {
        // Trampoline runs io work on the calling thread, so each isBoxReady call fetches and
        // counts before it returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        localAds("[{adType:'enjoy'},{adType:'unopened'},{adType:'media'}]");
        // With enjoy, unopened and media local ads: one new app, no uninstall, one enjoy and one
        // unopened entry.
        assertTrue(box.isBoxReady());
        assertEquals(1, box.mNewAppList.size());
        assertEquals(0, box.mUninstallList.size());
        assertEquals(1, box.mEnjoyList.size());
        assertEquals(1, box.mUnopenedList.size());
        String saved = keyChain.getHotNewData();
        // A status "0" answer leaves the saved data unchanged.
        PayBackendData.set(NEW_APPS, "{\"status\":\"0\",\"data\":[]}");
        box.isBoxReady();
        assertEquals(saved, keyChain.getHotNewData());
        // A status "1" answer with empty data overwrites the saved data with "[]"; with only an
        // enjoy ad left the box is not ready.
        PayBackendData.set(NEW_APPS, "{\"status\":\"1\",\"data\":[]}");
        localAds("[{adType:'enjoy'}]");
        assertFalse(box.isBoxReady());
        assertEquals("[]", keyChain.getHotNewData());
    }

    @Test
    public void iconKeyIsTheOppoKeyOnlyOnOppoWhenSet() {
        // getIconAppKey returns oppoAppKey only on the channel set below and only when that key is
        // non-empty; otherwise appKey.
        IconViewBean both = new Gson().fromJson("{appKey:'a',oppoAppKey:'o'}", IconViewBean.class);
        IconViewBean plain = new Gson().fromJson("{appKey:'a',oppoAppKey:''}", IconViewBean.class);
        assertEquals("a", BoxSystem.getIconAppKey(both));
        App.get().channel = "oppo";
        assertEquals("o", BoxSystem.getIconAppKey(both));
        assertEquals("a", BoxSystem.getIconAppKey(plain));
    }
}
