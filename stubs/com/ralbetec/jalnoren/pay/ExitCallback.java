/*
 * Stand-in for the billing SDK's exit callback (JalnoRenPay).
 */
package com.ralbetec.jalnoren.pay;

public interface ExitCallback {
    void exit();
}
