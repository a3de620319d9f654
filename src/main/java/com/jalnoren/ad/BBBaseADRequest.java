package com.jalnoren.ad;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * One ad request of a plug-in for one config item: request() sets the SDK up, then asks it.
 */
public abstract class BBBaseADRequest {

    public BBBaseADRequest(AdConfigItemBean adConfigItemBean, BBADRequestListener requestListener,
                           BBADListener listener) {
    }

    protected abstract void initConfig();

    protected abstract void requestDetail();

    public void request() {
        initConfig();
        requestDetail();
    }

    /**
     * The failure text of an SDK's answer: its code (if any) and message.
     */
    protected String getLoadFailPackageMsg(String code, String msg) {
        return "load fail, code: " + code + ", msg: " + msg;
    }
}
