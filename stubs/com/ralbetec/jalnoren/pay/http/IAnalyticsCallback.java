/*
 * Stand-in for the billing SDK's analytics hook (JalnoRenPay): the SDK reports its events here.
 */
package com.ralbetec.jalnoren.pay.http;

public interface IAnalyticsCallback {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String key);

    void recordEvent(String eventId, String key, String value);
}
