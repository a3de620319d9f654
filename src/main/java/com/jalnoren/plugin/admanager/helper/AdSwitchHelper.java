/*
 * Fetches the ad switches on an IO thread, stores the data of an answer with status "1" as JSON
 * text under SwitchUtil.SP_KEY_SWITCH, and reports the outcome to an ISwitchCallback on the main
 * thread.
 */
package com.jalnoren.plugin.admanager.helper;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class AdSwitchHelper {

    /**
     * Created once at class load and holds no fields.
     */
    private static final AdSwitchHelper instance = new AdSwitchHelper();

    public static AdSwitchHelper getInstance() {
        return instance;
    }

    /**
     * Asks the backend for the ad switches. A found answer (status "1") is stored where SwitchUtil
     * reads it; else the one stored before stays. The callback runs on the main thread.
     */
    public void requestSwitch(ISwitchCallback callback) {
        AdManagerManager.getService().getSwitch(App.get().packName).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        String status = answer.get("status").getAsString();
                        if ("1".equals(status)) {
                            // The whole data element is written as its JSON text and replaces the
                            // value stored before.
                            SpUtil.putString(SwitchUtil.SP_KEY_SWITCH, answer.get("data").toString());
                            // Posted because, with no observeOn, the observer runs on the IO
                            // thread.
                            UIUtil.postTaskSafely(callback::onSuccess);
                        } else {
                            // A status other than "1" stores nothing and is reported as, for
                            // example, "status 0".
                            UIUtil.postTaskSafely(() -> callback.onFail("status " + status));
                        }
                    }

                    @Override
                    public void onFail(Response<JsonObject> response, Throwable throwable) {
                        // super.onFail runs the base observer's own handling first; a null message
                        // reaches the callback as "null".
                        super.onFail(response, throwable);
                        UIUtil.postTaskSafely(() -> callback.onFail(String.valueOf(throwable.getMessage())));
                    }
                });
    }
}
