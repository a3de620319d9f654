/*
 * Stand-in for the billing SDK's server choice (JalnoRenPay).
 */
package com.ralbetec.jalnoren.pay.http;

public enum PayServer {
    WORLD
}
