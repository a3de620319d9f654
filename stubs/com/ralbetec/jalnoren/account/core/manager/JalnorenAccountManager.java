/*
 * Stand-in for the host's account manager (sign-in): re-reading the user finds nobody signed in;
 * it counts the re-reads so a run can see them.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.util.Log;

import com.jalnoren.plugin.account.manager.LoginManager;

public class JalnorenAccountManager {

    private static final JalnorenAccountManager instance = new JalnorenAccountManager();

    public int userChecks;

    public static JalnorenAccountManager get() {
        return instance;
    }

    public void updateUserAndCheckUser() {
        userChecks++;
        Log.i("Account", "user updated, signed in: " + LoginManager.isLogin());
    }
}
