/*
 * Stand-in for the billing SDK's start-up config (JalnoRenPay): the callers set no option, so it
 * holds none.
 */
package com.ralbetec.jalnoren.pay;

public class PayConfig {

    @Override
    public String toString() {
        return "PayConfig{defaults}";
    }

    public static class Builder {
        public PayConfig build() {
            return new PayConfig();
        }
    }
}
