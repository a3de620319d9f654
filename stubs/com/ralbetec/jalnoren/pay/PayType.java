/*
 * Stand-in for the billing SDK's pay channels (JalnoRenPay).
 */
package com.ralbetec.jalnoren.pay;

public enum PayType {
    WECHAT, ALIPAY
}
