/*
 * Base of the stand-ins for the host's plug-ins of other makers: registered under its name, each
 * hands out itself.
 */
package com.jalnoren.stubs;

import android.content.Context;

import com.jalnoren.base.AppModule;

public abstract class StubModule extends AppModule<Object> {

    private final String name;

    StubModule(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    public String desc() {
        return name;
    }

    @Override
    public String getModuleName() {
        return name;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }
}
