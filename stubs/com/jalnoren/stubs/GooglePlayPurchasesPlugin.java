/*
 * Stand-in for the host's "GooglePlayPurchases" plug-in (the app store's billing): nothing is
 * bought, so ads are not removed; only a test's own setAllowForTest changes that.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;

public class GooglePlayPurchasesPlugin extends StubModule implements IGooglePlayPurchases {

    private boolean allow;

    public GooglePlayPurchasesPlugin(Context context) {
        super(context, "GooglePlayPurchases");
    }

    @Override
    public boolean isAllow() {
        return allow;
    }

    public void setAllowForTest(boolean allow) {
        this.allow = allow;
    }
}
