/*
 * Checks the pay manager singleton that wraps the JalnoRenPay SDK. Channel requests and payments
 * go out through JalnoRenPayHttpApi, whose static config and bean hold the last request's values
 * for assertions. Heard records every callback as a string in heard, in arrival order. channels
 * and pay each idle the main looper so callbacks are delivered before the test reads them.
 */
package com.jalnoren.plugin.payview.manager;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JalnorenPayManagerTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * The same singleton serves every test and must be the instance registered as the
     * "PluginPayBase" plugin.
     */
    private final JalnorenPayManager manager = JalnorenPayManager.getInstance();

    /** Hears the channel and pay answers. */
    private class Heard implements IGetChannelCallback, IPayCallback {
        /**
         * The list overload answers channel requests, and the no-argument overload answers
         * payments.
         */
        public void onSuccess(List<PayType> channels) {
            heard.add("channels " + channels);
        }

        public void onSuccess() {
            heard.add("paid");
        }

        public void onFail(String msg) {
            heard.add("fail " + msg);
        }
    }

    private PayHttpConfig channels() {
        manager.getPayChannel(new Heard());
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the config recorded for the channel request just made.
        return JalnoRenPayHttpApi.config;
    }

    private void pay(String initJson) {
        // 1800 matches the ¥18.00 monthly plan, since amounts are passed in hundredths.
        manager.pay(initJson, "acc", PayType.ALIPAY, "g1", "月度会员", "30天", 1800, "r1", "v1", "uv1", new Heard());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitialisesTheSdkAndRequestsCarryTheCurrentValues() {
        // The SDK must already hold the application context, and the manager must be the
        // registered plugin, before any request is made.
        assertSame(App.get(), JalnoRenPay.context);
        assertSame(manager, PluginUtil.INSTANCE.getPlugin("PluginPayBase"));

        PayHttpConfig config = channels();
        assertEquals("[channels [WECHAT, ALIPAY]]", heard.toString());
        assertEquals("1001", config.get("appId"));
        assertEquals("2001", config.get("appProductId"));
        assertEquals("jalnoren", config.get("channel"));
        // With no login, isLogin is false and accountId is an empty string.
        assertEquals(false, config.get("isLogin"));
        assertEquals("", config.get("accountId"));
        assertEquals(PayServer.WORLD, config.get("payServer"));

        // the billing stand-in answers unpaid, and the answer reaches the caller
        pay("");
        // Index 1 because index 0 holds the channel answer.
        assertEquals("fail unpaid", heard.get(1));
        assertEquals("g1", JalnoRenPayHttpApi.bean.get("goodsId"));
        assertEquals(1800, JalnoRenPayHttpApi.bean.get("amount"));
        assertEquals(PayType.ALIPAY, JalnoRenPayHttpApi.bean.get("payType"));

        // cancelQrcode(true) sets the API's qrcodeCancelled flag.
        manager.cancelQrcode(true);
        assertEquals(true, JalnoRenPayHttpApi.qrcodeCancelled);
    }

    @Test
    public void initJsonGoesToThePaymentNotTheConfig() {
        // The initJson is recorded whole on the payment bean, while the config's characterAppId
        // and openid stay empty strings.
        pay("{\"characterAppId\":\"c1\",\"wxOpenid\":\"o1\"}");
        assertEquals("{\"characterAppId\":\"c1\",\"wxOpenid\":\"o1\"}", JalnoRenPayHttpApi.bean.get("initJson"));
        assertEquals("", JalnoRenPayHttpApi.config.get("characterAppId"));
        assertEquals("", JalnoRenPayHttpApi.config.get("openid"));
    }

    @Test
    public void storedAgeComesBeforeTheAppAge() {
        assertEquals("3", channels().get("age"));
        // commit writes synchronously, so the next request already reads the stored age "7", which
        // replaces the app age "3" for age but not for age4SelfAd.
        App.get().getSharedPreferences("jalnoren", 0).edit().putString("USER_AGE", "7").commit();
        assertEquals("7", channels().get("age"));
        assertEquals("3", JalnoRenPayHttpApi.config.get("age4SelfAd"));
    }
}
