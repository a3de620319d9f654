/*
 * Stand-in for the billing SDK's pay API (JalnoRenPay), a billing service: it offers its own
 * channel list and answers every payment unpaid, unless a test has called setPaidForTest(true).
 * It keeps the last config and payment it was given, and answers on the main thread.
 */
package com.ralbetec.jalnoren.pay.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayType;

import java.util.Arrays;

public class JalnoRenPayHttpApi {

    private static final String TAG = "PaySdk";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean paid;

    /** What the SDK was last given; a run reads them. */
    public static PayHttpConfig config;
    public static PayBean bean;
    public static boolean qrcodeCancelled;

    /** Only tests call this: payments then succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void initialize(PayHttpConfig payHttpConfig) {
        config = payHttpConfig;
    }

    public static void cancelQrcode(boolean isCancel) {
        qrcodeCancelled = isCancel;
        Log.i(TAG, "qrcode cancelled: " + isCancel);
    }

    public static void getPayChannel(Context context, IGetChannelCallback callback) {
        main.post(() -> {
            if (config == null) {
                callback.onFail("not initialized");
                return;
            }
            config.analytics.recordEvent("pay_channel");
            callback.onSuccess(Arrays.asList(PayType.values()));
        });
    }

    public static void pay(Activity activity, PayBean payBean, IPayCallback callback) {
        bean = payBean;
        boolean answer = paid;
        Log.i(TAG, "pay " + payBean + " from " + activity + ": " + (answer ? "paid" : "unpaid"));
        main.post(() -> {
            if (config == null) {
                callback.onFail("not initialized");
                return;
            }
            String type = String.valueOf(payBean.get("payType"));
            config.analytics.recordEvent("pay_start", type);
            config.analytics.recordEvent("pay_result", type, answer ? "paid" : "unpaid");
            if (answer) {
                callback.onSuccess();
            } else {
                callback.onFail("unpaid");
            }
        });
    }

    public static void exit(Activity activity, ExitCallback callback) {
        Log.i(TAG, "exit from " + activity);
        main.post(callback::exit);
    }
}
