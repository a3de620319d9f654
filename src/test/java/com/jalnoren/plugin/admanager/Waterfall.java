/*
 * Static helpers for the waterfall tests: building config items, settling background and
 * main-looper work, moving the Robolectric clock, reading the "Analytics" log tag and setting the
 * active network.
 */
package com.jalnoren.plugin.admanager;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.managers.ThreadManager;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Config items, time and the analytics log (lines "eventId label…") of the waterfall tests.
 */
public class Waterfall {

    /**
     * Gson's fromJson accepts the unquoted keys and single-quoted values; more is appended raw
     * before the closing brace, so it must start with a comma, e.g. ",aliveDays:2". adAppId is
     * always 'a'.
     */
    public static AdConfigItemBean item(String type, String position, String format, String unit, String more) {
        return new Gson().fromJson("{advertiserType:'" + type + "',adPosition:'" + position + "',adFormat:'" + format
                + "',adAppId:'a',adUnitId:'" + unit + "'" + more + "}", AdConfigItemBean.class);
    }

    /**
     * Queues a task on ThreadManager and waits up to 5 s for it to run; the latch's result is
     * ignored, so a timeout doesn't fail the test.
     */
    public static void background() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ThreadManager.getInstance().run(latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
    }

    public static void drain() throws InterruptedException {
        // Four rounds of background then main-looper idling let work that hops back and forth
        // between the two threads settle, up to four hops.
        for (int i = 0; i < 4; i++) {
            background();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void advance(int seconds) throws InterruptedException {
        // Moves the clock one second at a time and drains after each, so work a timer starts can
        // finish before the next second; advance(10) is ten such steps.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drain();
        }
    }

    public static long count(String event) {
        // Matches by prefix, so an event id alone counts every unit's line and the unit id must be
        // appended to count one unit.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith(event)).count();
    }

    public static String find(String event) {
        // Throws NoSuchElementException from get when no line matches.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith(event)).findFirst().get().msg;
    }

    /**
     * type: a ConnectivityManager type, -1 for none.
     */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(App.CONNECTIVITY_SERVICE);
        // A negative type clears the active network; any other builds a connected NetworkInfo of
        // that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
