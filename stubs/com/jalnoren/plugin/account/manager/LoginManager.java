/*
 * Stand-in for the host's account plug-in's sign-in state: signed in when the account service
 * has an account, which it never has here.
 */
package com.jalnoren.plugin.account.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

public class LoginManager {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(AccountManager.get().getAccountId());
    }
}
