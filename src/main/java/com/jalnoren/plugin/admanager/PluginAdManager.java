package com.jalnoren.plugin.admanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * The "AdManager" module: starts the ad manager at app start and registers its debug page on the
 * home page; shows and removes banners for the host and gives the welcome-recommend list ("10")
 * the media helper keeps.
 */
public class PluginAdManager extends AppModule<IAdManager> implements IAdManager {

    public PluginAdManager(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "AdManager";
    }

    @Override
    public String getModuleName() {
        return "AdManager";
    }

    @Override
    public IAdManager getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        AdManager.getInstance().init();
    }

    @Override
    public void onHomePageCreate() {
        AdManagerDebugManager.registerAdManagerPage();
    }

    /**
     * Shows the banner in the screen's orientation.
     */
    @Override
    public void addBanner(String trigger) {
        AdManager.getInstance().tryShowBanner(context.getResources().getConfiguration().orientation, trigger);
    }

    @Override
    public void removeAllBanner() {
        AdManager.getInstance().removeBanner("removeAllBanner");
    }

    @Override
    public String getWelReDefaultData() {
        return MediaHelper.getInstance().getAdList("10");
    }
}
