/*
 * Declares the ad manager's backend calls as a Retrofit interface, which getService builds through
 * NetworkManager. Each call returns an Observable, and nothing is sent until it is subscribed.
 */
package com.jalnoren.plugin.admanager.dl;

import com.google.gson.JsonObject;
import com.jalnoren.bean.AdConfigBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The ad manager's requests to the backend. The JsonObject answers are {status, data}.
 */
public class AdManagerManager {

    public static Service getService() {
        return NetworkManager.getInstance().create(Service.class);
    }

    public interface Service {
        @GET
        Observable<AdConfigBean> getBiapData(@Url String url, @Query("packName") String packName, @Query("country") String country,
                                             @Query("version") String version, @Query("type") String type, @Query("ageTime") long ageTime);

        /**
         * The answer is parsed straight into AdConfigBean, whose status "1" means a config was
         * found.
         */
        @GET("ad/config")
        Observable<AdConfigBean> getAdConfig(@Query("packName") String packName, @Query("ip") String ip);

        @GET("ad/switch")
        Observable<JsonObject> getSwitch(@Query("packName") String packName);

        /**
         * Takes no arguments; the answer comes back as a raw JsonObject.
         */
        @GET("ad/ip")
        Observable<JsonObject> getIp();

        /**
         * area: "cn" (domestic) or "intl".
         */
        @GET("media/{area}/{type}")
        Observable<JsonObject> getMediaList(@Path("area") String area, @Path("type") String type);
    }
}
