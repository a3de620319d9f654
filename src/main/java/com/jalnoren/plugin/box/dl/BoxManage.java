/*
 * Builds the box's hot-new list request through NetworkManager's Retrofit factory and hands it
 * back as an Observable; the caller gives the full address and the query values.
 */
package com.jalnoren.plugin.box.dl;

import com.jalnoren.plugin.box.bean.NewAppListBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The box's server requests.
 */
public class BoxManage {

    private static final BoxManage instance = new BoxManage();

    public static BoxManage getInstance() {
        return instance;
    }

    interface Api {
        @GET
        Observable<NewAppListBean> getNewAppList(@Url String url, @Query("platform") String platform,
                                                 @Query("userPosition") String userPosition, @Query("channel") String channel);
    }

    /**
     * The hot-new app list for this platform ("2": Android), user region (language number) and channel.
     */
    public Observable<NewAppListBean> getNewAppList(String url, String platform, String userPosition, String channel) {
        // Asks NetworkManager for an Api implementation on each call; Retrofit's RxJava Observable
        // is cold, so nothing goes out until the caller subscribes.
        return NetworkManager.getInstance().create(Api.class).getNewAppList(url, platform, userPosition, channel);
    }
}
