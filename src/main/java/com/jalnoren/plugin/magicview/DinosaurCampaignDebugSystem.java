/*
 * Registers a debug-page widget group of six buttons for the dinosaur campaign, each of which
 * calls one campaign helper or manager operation when tapped. Nothing is registered in the
 * international build. Each button listener first offers its click to PatchProxy through its own
 * patch field, and skips the action when the proxy handles it.
 */
package com.jalnoren.plugin.magicview;

import android.view.View;

import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.ApkUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

public class DinosaurCampaignDebugSystem {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册调试工具的Widget
     */
    public static void registerDebugWidgets() {
        // A call handled by PatchProxy stops here, so no widgets are added.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // addWidget returns the group, so all six buttons are chained onto the one group created
        // here.
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("恐龙2期").addWidget(new WidgetButton("进入活动页", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes true, while the sync button further down calls the same request with
                // false.
                DinosaurCampaignRequestHelper.requestCampaign(true);
            }
        })).addWidget(new WidgetButton("清空所有数据", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears all campaign data through the request helper.
                DinosaurCampaignRequestHelper.clearAllData();
            }
        })).addWidget(new WidgetButton("清空单天获取锤子", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears only the daily hammer count, leaving the rest of the campaign data as it
                // is.
                DinosaurCampaignRequestHelper.clearDailyHammer();
            }
        })).addWidget(new WidgetButton("同步数据", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DinosaurCampaignRequestHelper.requestCampaign(false);
            }
        })).addWidget(new WidgetButton("展示锤子动画", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Plays the hammer animation straight away, with the flag set to false.
                DinosaurCampaignManager.getInstance().showHammerAnimation(false);
            }
        })).addWidget(new WidgetButton("获取活动信息", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fetches the campaign info through the manager singleton.
                DinosaurCampaignManager.getInstance().getCampaignInfo();
            }
        }));
    }
}
