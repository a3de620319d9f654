package com.jalnoren.base;

import android.content.Context;

/**
 * A plug-in module of the app. App creates each one, registers it in PluginUtil under its module
 * name and runs its application-create step; the home page runs its home-page step.
 *
 * @param <T> what the module hands out to its callers (PluginUtil.getPlugin)
 */
public abstract class AppModule<T> {

    protected final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public abstract String desc();

    public abstract String getModuleName();

    public abstract T getModuleImpl();

    /**
     * Runs once when the app starts, after every module is registered.
     */
    public void onApplicationCreate() {
    }

    /**
     * Runs once when the home page is first created.
     */
    public void onHomePageCreate() {
    }
}
