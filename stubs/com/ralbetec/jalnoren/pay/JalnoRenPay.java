/*
 * Stand-in for the JalnoRenPay billing SDK (com.ralbetec.jalnoren.pay), which no registry serves:
 * initialize records the app and the config it was given.
 */
package com.ralbetec.jalnoren.pay;

import android.content.Context;
import android.util.Log;

public class JalnoRenPay {

    /** What the last initialize was given; a run reads them. */
    public static Context context;
    public static PayConfig config;

    public static void initialize(Context context, PayConfig config) {
        JalnoRenPay.context = context;
        JalnoRenPay.config = config;
        Log.i("PaySdk", "initialized " + config);
    }
}
