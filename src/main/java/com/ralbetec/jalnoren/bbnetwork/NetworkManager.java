/*
 * Hands out Retrofit service implementations from one shared instance. Each create call builds a
 * fresh OkHttp client with the debug logging interceptor and a fresh Retrofit on the SERVER_URL
 * read at that moment, so nothing is cached between calls. Retrofit rejects a base URL without a
 * trailing slash, so create throws in that case.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services: Gson answers, RxJava 2 streams, requests in the HTTP debug
 * log.
 */
public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        DebugNetworkManager.INSTANCE.addLoggingInterceptor(client);
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
