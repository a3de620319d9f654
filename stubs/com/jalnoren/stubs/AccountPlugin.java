/*
 * Stand-in for the host's "Account" plug-in (sign-in and purchases): nobody has paid; only a
 * test's own setPaidForTest changes that.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IAccount;

public class AccountPlugin extends StubModule implements IAccount {

    private boolean paid;

    public AccountPlugin(Context context) {
        super(context, "Account");
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }
}
