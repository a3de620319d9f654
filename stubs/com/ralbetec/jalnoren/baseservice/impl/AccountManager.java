/*
 * Stand-in for the host's account service (sign-in): nobody is signed in, so the account id and
 * its sign are empty.
 */
package com.ralbetec.jalnoren.baseservice.impl;

public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    public static AccountManager get() {
        return instance;
    }

    public String getAccountId() {
        return "";
    }

    public String getAccountSignType() {
        return "";
    }

    public String getAccountSign() {
        return "";
    }
}
