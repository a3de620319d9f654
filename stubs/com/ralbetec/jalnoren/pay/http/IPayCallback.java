/*
 * Stand-in for the billing SDK's payment answer (JalnoRenPay).
 */
package com.ralbetec.jalnoren.pay.http;

public interface IPayCallback {
    void onSuccess();

    void onFail(String msg);
}
