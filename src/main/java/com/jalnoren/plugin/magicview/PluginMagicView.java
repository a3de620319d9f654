/*
 * Plugs the magic-view feature into the app's module system, naming it by AppModuleName.MagicView.
 */
package com.jalnoren.plugin.magicview;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;

/**
 * The magic-view module: registers the dinosaur campaign's debug tools on home-page create.
 */
public class PluginMagicView extends AppModule<PluginMagicView> {

    public PluginMagicView(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return AppModuleName.MagicView;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.MagicView;
    }

    @Override
    public PluginMagicView getModuleImpl() {
        return this;
    }

    @Override
    public void onHomePageCreate() {
        // Runs on every home-page create, so a recreated home page registers the widgets again.
        DinosaurCampaignDebugSystem.registerDebugWidgets();
    }
}
