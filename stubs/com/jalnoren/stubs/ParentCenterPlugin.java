/*
 * Stand-in for the host app's "ParentCenter" plug-in (parents' sign-in): no parent has signed in,
 * so there is no phone number.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.IParentCenter;

public class ParentCenterPlugin extends AppModule<IParentCenter> implements IParentCenter {

    public ParentCenterPlugin(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "ParentCenter";
    }

    @Override
    public String getModuleName() {
        return "ParentCenter";
    }

    @Override
    public IParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public String getUserPhone() {
        return "";
    }
}
