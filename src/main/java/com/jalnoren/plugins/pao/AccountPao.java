package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

/**
 * Reaches the "Account" plug-in; without it the user is unpaid.
 */
public class AccountPao extends BasePao {

    public static boolean isPaid() {
        IAccount plugin = (IAccount) getPlugin("Account");
        return plugin != null && plugin.isPaid();
    }
}
