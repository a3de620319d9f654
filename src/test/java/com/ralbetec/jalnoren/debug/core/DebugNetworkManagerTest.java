/*
 * Tests that DebugNetworkManager writes each OkHttp request to its shared log and tells every
 * registered Logger when a request starts and ends, until that Logger is removed. Requests go to
 * "debug/" paths of the local Backend, which the tests expect to answer 404. Because the log and
 * the listeners are shared, counts are compared before and after each request.
 */
package com.ralbetec.jalnoren.debug.core;

import com.jalnoren.stubs.Backend;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugNetworkManagerTest {

    /**
     * Records what it hears of this test's paths (the app's start-up requests may still run):
     * "start url" and "end url code".
     */
    private static class Recorder implements LoggingInterceptor.Logger {
        /**
         * Entries in arrival order: "start url" and "end url code".
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void startHttp(HttpGroup bean) {
            // Only "/debug/" URLs are kept, so requests made elsewhere by the app do not appear
            // here.
            if (bean.url.contains("/debug/")) heard.add("start " + bean.url);
        }

        @Override
        public void endHttp(HttpGroup bean) {
            if (bean.url.contains("/debug/")) heard.add("end " + bean.url + " " + bean.code);
        }
    }

    /**
     * Filters the shared log by exact URL, so entries from earlier runs are counted too and must
     * be compared by difference.
     */
    private static List<HttpGroup> logged(String url) {
        return DebugNetworkManager.INSTANCE.getLogs().stream().filter(g -> g.url.equals(url)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * The response is closed by try-with-resources once its code is read.
     */
    private static int get(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void eachRequestIsLoggedAndReachesTheListenersUntilRemoved() throws Exception {
        String url = Backend.start() + "debug/none";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor is added to the builder, so it must be added before build().
        DebugNetworkManager.INSTANCE.addLoggingInterceptor(builder);
        OkHttpClient client = builder.build();
        Recorder recorder = new Recorder();
        // Throws from both callbacks; the test expects the request still to complete, be logged
        // and reach the recorder.
        LoggingInterceptor.Logger thrower = new LoggingInterceptor.Logger() {
            @Override
            public void startHttp(HttpGroup bean) {
                throw new IllegalStateException("listener fails");
            }

            @Override
            public void endHttp(HttpGroup bean) {
                throw new IllegalStateException("listener fails");
            }
        };
        DebugNetworkManager.INSTANCE.addLogger(recorder);
        DebugNetworkManager.INSTANCE.addLogger(thrower);
        // Baseline count before this test's request.
        int logged = logged(url).size();

        // a listener that throws does not stop the request
        assertEquals(404, get(client, url));
        assertEquals(logged + 1, logged(url).size());
        // The new entry sits at the old size, after the earlier ones.
        HttpGroup group = logged(url).get(logged);
        assertEquals("GET", group.method);
        assertEquals(404, group.code);
        // The recorder hears exactly one start and one end carrying the status code.
        assertEquals(List.of("start " + url, "end " + url + " 404"), recorder.heard);

        // a removed listener hears nothing
        DebugNetworkManager.INSTANCE.removeLogger(recorder);
        DebugNetworkManager.INSTANCE.removeLogger(thrower);
        get(client, url);
        assertEquals(2, recorder.heard.size());
        assertEquals(logged + 2, logged(url).size());
    }

    @Test
    public void loggerForAnotherInterceptorRecordsAndNotifies() throws Exception {
        String url = Backend.start() + "debug/other";
        Recorder recorder = new Recorder();
        DebugNetworkManager.INSTANCE.addLogger(recorder);
        // A LoggingInterceptor built around getLogger() on a separate client must log to the same
        // list and notify the same listeners.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(DebugNetworkManager.INSTANCE.getLogger()))
                .build();
        int logged = logged(url).size();

        get(client, url);

        // Removed before the asserts, so a failing assert does not leave it registered for later
        // requests.
        DebugNetworkManager.INSTANCE.removeLogger(recorder);
        assertEquals(logged + 1, logged(url).size());
        assertTrue(recorder.heard.contains("end " + url + " 404"));
    }
}
