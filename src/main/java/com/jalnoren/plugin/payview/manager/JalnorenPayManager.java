/*
 * Wraps the JalnoRenPay SDK in a lazily created process-wide singleton. init sets the SDK up once
 * with a default PayConfig. Before each channel query or payment, a new HTTP config is built and
 * registered from the account, device, analytics and app data read at that moment, so a login or
 * account change made since the last call is picked up. cancelQrcode and exitForPay pass straight
 * through to the SDK's HTTP API without rebuilding the config.
 */
package com.jalnoren.plugin.payview.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;
import com.ralbetec.jalnoren.pay.http.IAnalyticsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide entry point to the JalnoRenPay SDK. It initialises the SDK and builds a fresh HTTP
 * config before each channel or pay request.
 */
public class JalnorenPayManager {

    private static final String TAG = "JalnoRenPay";

    private static JalnorenPayManager instance = null;

    /**
     * 不能在外部主动调用
     */
    private JalnorenPayManager() {

    }

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * class lock, stops two threads that both saw null from creating separate instances.
     */
    public static JalnorenPayManager getInstance() {
        if (instance == null) {
            synchronized (JalnorenPayManager.class) {
                if (instance == null) {
                    instance = new JalnorenPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // No builder options are set, so the SDK gets its default configuration.
        PayConfig payConfig = new PayConfig.Builder()
                .build();
        BBLogUtil.i(TAG, "PluginPayBase onApplicationCreate payConfig:" + payConfig.toString());
        JalnoRenPay.initialize(App.get(), payConfig);
        BBLogUtil.i(TAG, "PluginPayBase onApplicationCreate end");
    }

    /**
     * Reads characterAppId and wxOpenid from optional JSON, then builds a PayHttpConfig from
     * values read at call time and registers it with the SDK's HTTP API. Both callers pass an
     * empty string, so the JSON branch is skipped and both IDs stay empty.
     */
    private void initPayHttpConfig(String initJson) {
        BBLogUtil.i(TAG, "initialize initJson:" + initJson);
        String characterAppId = "";
        String wxOpenid = "";

        try {
            if (!TextUtils.isEmpty(initJson)) {
                JSONObject jsonObject = new JSONObject(initJson);
                // opt returns null for a missing key, so an absent field becomes null rather than
                // the empty default.
                characterAppId = (String) jsonObject.opt("characterAppId");
                wxOpenid = (String) jsonObject.opt("wxOpenid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A user age is preferred; if it is empty, the APP_AGE metadata integer is used as a
        // string, for example metadata 3 gives "3".
        String age = TextUtils.isEmpty(UserUtil.getAge()) ? ("" + App.get().METADATA.getInt("APP_AGE")) : UserUtil.getAge();

        String appletAppId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        PayHttpConfig payHttpConfig = new PayHttpConfig.Builder(App.get())
                .setIsDebug(App.get().debug)
                .setAnalyticsCallback(new IAnalyticsCallback() {
                    @Override
                    public void recordEvent(String eventId) {
                        BBLogUtil.d(TAG, "Pay_recordEvent key:" + eventId);
                        AiolosAnalytics.get().recordEvent(eventId);
                    }

                    @Override
                    public void recordEvent(String eventId, String key) {
                        BBLogUtil.d("Pay_recordEvent", "key:" + eventId + ",value:" + key);
                        AiolosAnalytics.get().recordEvent(eventId, key);
                    }

                    @Override
                    public void recordEvent(String eventId, String key, String value) {
                        BBLogUtil.d("Pay_recordEvent", "key:" + eventId + ",value1:" + key + ",value2:" + value);
                        AiolosAnalytics.get().recordEvent(eventId, key, value);
                    }
                })
                .setAppId(App.getAppInfo().getAppId())
                .setAppProductId(App.getAppInfo().getAppProductId())
                .setChannel(App.getAppInfo().getChannel())
                .setAccountId(AccountManager.get().getAccountId())
                .setUserPhone(ParentCenterPao.getUserPhone())
                .setAndroidId(AiolosAnalytics.get().getAndroidId(App.get()))
                .setAge(age)
                .setAge4SelfAd(UserUtil.getAge4SelfAd())
                .setAiolosDeviceId(AiolosAnalytics.get().getDeviceid(App.get()))
                .setAppUserType(AiolosAnalytics.get().getAppUserType())
                .setAccountSignType(AccountManager.get().getAccountSignType())
                .setAccountSign(AccountManager.get().getAccountSign())
                .setPayServer(PayServer.WORLD)
                .setCharacterAppId(characterAppId)
                .setOpenid(wxOpenid)
                .setIsLogin(LoginManager.isLogin())
                .setMac(AiolosAnalytics.get().getAiolosMac())
                .setImei(AiolosAnalytics.get().getAiolosImei())
                .setAndroidId(AiolosAnalytics.get().getAndroidId(App.get()))
                .setOaid(AiolosAnalytics.get().getOaid())
                .setAppletAppId(appletAppId)
                .setAppletPath("pages/pay/pay?") //小程序页面，参数拼接点为"?"
                .setAppletUserName("gh_xxxxxxxxxxxx")
                .setAiolosHead(AiolosAnalytics.get().getDevInitData())
                .build();

        BBLogUtil.i(TAG, "PluginPayBase initialize payHttpConfig:" + payHttpConfig.toString());
        JalnoRenPayHttpApi.initialize(payHttpConfig);
    }

    public void cancelQrcode(boolean isCancel) {
        BBLogUtil.d(TAG, "cancelQrcode");
        JalnoRenPayHttpApi.cancelQrcode(isCancel);
    }

    /**
     * Rebuilds the HTTP config first so the channel query carries the current account and device
     * data.
     */
    public void getPayChannel(IGetChannelCallback iGetChannelCallback) {
        BBLogUtil.i(TAG, "getPayChannel");
        initPayHttpConfig("");
        JalnoRenPayHttpApi.getPayChannel(App.get(), iGetChannelCallback);
    }

    public void pay(String initJson, String accountId, PayType payType, String goodsId, String productName, String productDesc, int amount, String restrictionId,
                    String voucherId, String userVoucherId, IPayCallback iPayCallback) {
        BBLogUtil.d(TAG, "pay initJson:" + initJson + " accountId:" + accountId + " payType:" + payType.toString() + " goodsId:" + goodsId);
        // The initJson argument goes only into the PayBean; the config is rebuilt from an empty
        // string, as in getPayChannel.
        initPayHttpConfig("");
        // The bean carries the order details exactly as passed in; amount is an int and is not
        // converted here.
        PayBean payBean = new PayBean();
        payBean.setGoodsId(goodsId);
        payBean.setVoucherId(voucherId);
        payBean.setUserVoucherId(userVoucherId);
        payBean.setPayType(payType);
        payBean.setProductName(productName);
        payBean.setProductDesc(productDesc);
        payBean.setAmount(amount);
        payBean.setInitJson(initJson);
        payBean.setAccountId(accountId);
        payBean.setRestrictionId(restrictionId);
        // The payment starts from the activity App reports as current, which the SDK receives as
        // its host.
        JalnoRenPayHttpApi.pay(App.get().getCurAct(), payBean, iPayCallback);
    }

    /**
     * Asks the SDK to exit payment from the current activity; the exit callback it passes has an
     * empty body, so nothing runs when the SDK reports the exit.
     */
    public void exitForPay(String callbackMethod) {
        BBLogUtil.d(TAG, "exitForPay callbackMethod:" + callbackMethod);
        JalnoRenPayHttpApi.exit(App.get().getCurAct(), new ExitCallback() {
            @Override
            public void exit() {

            }
        });
    }
}
