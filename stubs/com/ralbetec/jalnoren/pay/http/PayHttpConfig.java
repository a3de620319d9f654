/*
 * Stand-in for the billing SDK's request config (JalnoRenPay): holds what the caller set.
 */
package com.ralbetec.jalnoren.pay.http;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayHttpConfig {

    private final Map<String, Object> values;
    final IAnalyticsCallback analytics;

    private PayHttpConfig(Builder builder) {
        values = builder.values;
        analytics = builder.analytics;
    }

    /** A value by its setter's name without "set", e.g. get("appId"). */
    public Object get(String name) {
        return values.get(name);
    }

    @Override
    public String toString() {
        return "PayHttpConfig" + values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private IAnalyticsCallback analytics;

        public Builder(Context context) {
            values.put("packageName", context.getPackageName());
        }

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setAnalyticsCallback(IAnalyticsCallback callback) {
            analytics = callback;
            return this;
        }

        public Builder setIsDebug(boolean v) { return put("isDebug", v); }
        public Builder setAppId(String v) { return put("appId", v); }
        public Builder setAppProductId(String v) { return put("appProductId", v); }
        public Builder setChannel(String v) { return put("channel", v); }
        public Builder setAccountId(String v) { return put("accountId", v); }
        public Builder setUserPhone(String v) { return put("userPhone", v); }
        public Builder setAndroidId(String v) { return put("androidId", v); }
        public Builder setAge(String v) { return put("age", v); }
        public Builder setAge4SelfAd(String v) { return put("age4SelfAd", v); }
        public Builder setAiolosDeviceId(String v) { return put("aiolosDeviceId", v); }
        public Builder setAppUserType(String v) { return put("appUserType", v); }
        public Builder setAccountSignType(String v) { return put("accountSignType", v); }
        public Builder setAccountSign(String v) { return put("accountSign", v); }
        public Builder setPayServer(PayServer v) { return put("payServer", v); }
        public Builder setCharacterAppId(String v) { return put("characterAppId", v); }
        public Builder setOpenid(String v) { return put("openid", v); }
        public Builder setIsLogin(boolean v) { return put("isLogin", v); }
        public Builder setMac(String v) { return put("mac", v); }
        public Builder setImei(String v) { return put("imei", v); }
        public Builder setOaid(String v) { return put("oaid", v); }
        public Builder setAppletAppId(String v) { return put("appletAppId", v); }
        public Builder setAppletPath(String v) { return put("appletPath", v); }
        public Builder setAppletUserName(String v) { return put("appletUserName", v); }
        public Builder setAiolosHead(String v) { return put("aiolosHead", v); }

        public PayHttpConfig build() {
            return new PayHttpConfig(this);
        }
    }
}
