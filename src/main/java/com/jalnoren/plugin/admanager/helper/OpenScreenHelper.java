package com.jalnoren.plugin.admanager.helper;

import android.view.ViewGroup;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.manager.ADSplashPollingManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The splash: its waterfall (preload), whether it can show, and its showing.
 */
public class OpenScreenHelper {

    private static final OpenScreenHelper instance = new OpenScreenHelper();

    private IADPollingRequestListener listener;
    /**
     * The ad the running waterfall took.
     */
    private BBADResponse response;

    public static OpenScreenHelper getInstance() {
        return instance;
    }

    /**
     * The start-up items that can be requested: those with a unit id.
     */
    public List<AdConfigItemBean> parseConfig(List<AdConfigItemBean> list) {
        return withUnit(list);
    }

    static List<AdConfigItemBean> withUnit(List<AdConfigItemBean> list) {
        return list.stream().filter(i -> i != null && !TextUtils.isEmpty(i.getAdUnitId())).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Starts the splash waterfall of list; listener hears its answers. Unless force is 1, an ad at
     * hand that can show is kept and given to listener at once.
     */
    public void preload(List<AdConfigItemBean> list, IADPollingRequestListener listener, int force) {
        this.listener = listener;
        if (force != 1 && response != null && canShow()) {
            if (listener != null) {
                listener.onSucceed(response);
            }
            return;
        }
        response = null;
        ADSplashPollingManager manager = ADSplashPollingManager.INSTANCE;
        manager.release();
        manager.setListener(new IADPollingRequestListener() {
            @Override
            public void onSucceed(BBADResponse ad) {
                response = ad;
                if (OpenScreenHelper.this.listener != null) {
                    OpenScreenHelper.this.listener.onSucceed(ad);
                }
            }

            @Override
            public void onFail() {
                response = null;
                if (OpenScreenHelper.this.listener != null) {
                    OpenScreenHelper.this.listener.onFail();
                }
            }
        });
        manager.updateConfigList(list);
        manager.startRequest();
    }

    public boolean canShow() {
        return ADSplashPollingManager.INSTANCE.isOpenScreenReady();
    }

    /**
     * Shows the splash in viewGroup; once it ends (dismiss, pass or error) its waterfall is released.
     */
    public void show(ViewGroup viewGroup, BBADSplashActionListener actionListener) {
        ADSplashPollingManager.INSTANCE.showSplash(viewGroup, new BBADSplashActionListener() {
            @Override
            public void onADClick() {
                actionListener.onADClick();
            }

            @Override
            public void onADDismiss() {
                end();
                actionListener.onADDismiss();
            }

            @Override
            public void onADPass() {
                end();
                actionListener.onADPass();
            }

            @Override
            public void onADError(String msg) {
                end();
                actionListener.onADError(msg);
            }
        });
    }

    private void end() {
        response = null;
        ADSplashPollingManager.INSTANCE.release();
    }
}
