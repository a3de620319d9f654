/*
 * Stand-in for the billing SDK's channel answer (JalnoRenPay).
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.List;

public interface IGetChannelCallback {
    void onSuccess(List<PayType> channels);

    void onFail(String msg);
}
