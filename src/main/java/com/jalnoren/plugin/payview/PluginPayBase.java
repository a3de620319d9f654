package com.jalnoren.plugin.payview;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.payview.manager.JalnorenPayManager;

/**
 * The pay module: starts the pay SDK when the app starts and hands out the pay manager.
 */
public class PluginPayBase extends AppModule<JalnorenPayManager> {

    public PluginPayBase(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "Pay";
    }

    @Override
    public String getModuleName() {
        return "PluginPayBase";
    }

    @Override
    public JalnorenPayManager getModuleImpl() {
        return JalnorenPayManager.getInstance();
    }

    @Override
    public void onApplicationCreate() {
        JalnorenPayManager.getInstance().init();
    }
}
