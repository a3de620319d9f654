/*
 * Builds the ad-management page of the in-app debug system, with three widget groups: a snapshot
 * of ad switch values, buttons that fire ad actions by hand, and test toggles for the Banner
 * waterfall. registerAdManagerPage creates the page and fills the groups in a fixed order: switch
 * info, test buttons, then waterfall. Button and switch handlers call the ad plugins and managers
 * only when tapped, so they act on whatever state exists at that moment. The state this class owns
 * is the static waterfallTestMode flag. The blacklist switch also writes the testMode field of the
 * PreventBannerManger singleton and saves it through SpUtil.
 */
package com.jalnoren.plugin.admanager;

import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.manager.GameNativeAdManager;
import com.jalnoren.plugin.admanager.test.TestWaterFallActivity;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidget;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 测试管理
 *
 */
public class AdManagerDebugManager {

    /**
     * 是否是waterfall测试模式
     */
    public static boolean waterfallTestMode = false;

    /**
     * Entry point that builds the whole page; each add* helper receives the same page object and
     * creates its own group on it.
     */
    public static void registerAdManagerPage() {

        // The page is created with a Chinese title; the group helpers then attach to this instance
        // rather than looking the page up again.
        IDebugWidgetPage debugWidgetPage = DebugSystemManager.getDebugPageControl().createDebugWidgetPage("广告管理");
        addSwitchInfoGroup(debugWidgetPage);
        addTestButtonGroup(debugWidgetPage);
        addWaterfallGroup(debugWidgetPage);
    }

    /**
     * Each button wraps one direct call into an ad component, so the group holds no ad state of
     * its own and every result reflects the current runtime.
     */
    private static void addTestButtonGroup(IDebugWidgetPage debugWidgetPage) {

        final IDebugWidgetGroup debugWidgetGroup = debugWidgetPage.createDebugWidgetGroup("测试按钮");
        // The title widget is added before any button, ahead of the buttons in this group.
        IDebugWidget titleWidget = new WidgetTitle("测试按钮");
        debugWidgetGroup.addWidget(titleWidget);

        IDebugWidget testDomesticInterstitial = new WidgetButton("国内第三方插屏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the domestic interstitial helper to show the ad for the fixed position
                // string "1".
                DomesticInterstitialHelper.showInterstitial("1");
            }
        });
        debugWidgetGroup.addWidget(testDomesticInterstitial);

        IDebugWidget addBannerButton = new WidgetButton("添加banner", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity's toString() is the key given to addBanner; if
                // App.get().curActivity is null when the button is tapped, this line throws a
                // NullPointerException.
                AdManagerPao.addBanner(App.get().curActivity.toString());
            }
        });
        debugWidgetGroup.addWidget(addBannerButton);

        IDebugWidget removeBannerButton = new WidgetButton("移除banner", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManagerPao.removeAllBanner();
            }
        });
        debugWidgetGroup.addWidget(removeBannerButton);

        IDebugWidget testRewardedVideoButton = new WidgetButton("检测激励视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // International builds ask RewardedVideoPao whether a video can play, other builds
                // ask ToponPao whether one is loaded, and the boolean is shown in a long toast,
                // for example "RewardedVideo is loaded? false".
                ToastUtil.showToastLong("RewardedVideo is loaded? " + (ApkUtil.isInternationalApp() ? RewardedVideoPao.isPlayRewardedVideo() : ToponPao.isRvLoaded()));
            }
        });
        debugWidgetGroup.addWidget(testRewardedVideoButton);

        IDebugWidget playRewardedVideoButton = new WidgetButton("播放激励视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same international/domestic split as the check button above, so both
                // buttons always target the same provider.
                if (ApkUtil.isInternationalApp()) {
                    RewardedVideoPao.playRewardedVideo();
                } else {
                    ToponPao.showRv(true, true);
                }
            }
        });
        debugWidgetGroup.addWidget(playRewardedVideoButton);

        IDebugWidget loadInterstitialButton = new WidgetButton("加载插屏广告", new View.OnClickListener() {
            // Fetches the plugin registered as "JalnorenInterstitial" and casts it to
            // IInterstitial; if that name maps to another type the cast throws ClassCastException.
            // The init call passes an inline callback plus the arguments "2", "", "".
            @Override
            public void onClick(View v) {
                ((IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial")).init(new IInterstitialCallback() {
                    // Every callback method is empty, so show, click, close, key and load results
                    // from this test load are dropped; watch the plugin's own output to see
                    // whether loading worked.
                    @Override
                    public void sendShowCb(String adPosition, String type) {
                    }

                    @Override
                    public void sendClickCb(String adPosition, String type) {
                    }

                    @Override
                    public void sendCloseCb(String adPosition, String type) {
                    }

                    @Override
                    public void sendUmAdKey(String adPosition, String type) {
                    }

                    @Override
                    public void loadSuccess(String adPosition, String type) {
                    }

                    @Override
                    public void loadFailure(String adPosition, String type) {
                    }
                }, "2", "", "");
            }
        });
        debugWidgetGroup.addWidget(loadInterstitialButton);

        IDebugWidget logoButton = new WidgetButton("9宫格Logo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity from getCurrentAct() to start the 9-grid logo screen.
                NineLogoPao.startNineLogoActivity(App.get().getCurrentAct());
            }
        });
        debugWidgetGroup.addWidget(logoButton);

        IDebugWidget showInterstitialButton = new WidgetButton("展示", new View.OnClickListener() {
            // Looks the plugin up again by the same name and calls show with an empty string and a
            // null second argument, separately from the load button above.
            @Override
            public void onClick(View v) {
                ((IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial")).show("", null);
            }
        });
        debugWidgetGroup.addWidget(showInterstitialButton);

        IDebugWidget button9Logo = new WidgetButton("获取9Logo数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks GoogleAdPao for ad data using the fixed argument "19".
                GoogleAdPao.getADData("19");
            }
        });
        debugWidgetGroup.addWidget(button9Logo);

        IDebugWidget buttonIsGameAd = new WidgetButton("是否游戏广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs the result of hasGameAd() under the tag "TTTTT" at error level;
                // nothing is shown on screen.
                LogUtil.e("TTTTT", GameNativeAdManager.getInstance().hasGameAd());
            }
        });
        debugWidgetGroup.addWidget(buttonIsGameAd);

        IDebugWidget buttonShowGameAd = new WidgetButton("展示游戏广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and size are fractions of the screen: the origin sits at the top-left
                // corner and the box covers 55% of each side. For a 1080 x 1920 portrait screen,
                // realW is about 594 and realH about 1056.
                float x = 0f;
                float y = 0f;
                float w = 0.55f;
                float h = 0.55f;

                float realWidth;
                float realHeight;
                // In portrait the phone's width and height are used as they are; otherwise the two
                // are swapped, so realWidth takes getHeight() and realHeight takes getWidth().
                if (App.get().isScreenVertical) {
                    realWidth = App.getPhoneConf().getWidth();
                    realHeight = App.getPhoneConf().getHeight();
                } else {
                    realWidth = App.getPhoneConf().getHeight();
                    realHeight = App.getPhoneConf().getWidth();
                }

                // Each fraction is multiplied by the matching dimension and converted to whole
                // pixels by LayoutUtil.float2Int before it is passed to showGameAd.
                int realX = LayoutUtil.float2Int(realWidth * x);
                int realY = LayoutUtil.float2Int(realHeight * y);
                int realW = LayoutUtil.float2Int(realWidth * w);
                int realH = LayoutUtil.float2Int(realHeight * h);

                GameNativeAdManager.getInstance().showGameAd(realX, realY, realW, realH);
            }
        });
        debugWidgetGroup.addWidget(buttonShowGameAd);

        IDebugWidget buttonRemoveGameAd = new WidgetButton("移除游戏广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the game ad shown by the button above through the same
                // GameNativeAdManager singleton.
                GameNativeAdManager.getInstance().removeGameAd();
            }
        });
        debugWidgetGroup.addWidget(buttonRemoveGameAd);


    }

    /**
     * Each pair's text is a string built here, so the rows show switch values from the time the
     * page was registered. A later change to a switch does not update these rows.
     */
    private static void addSwitchInfoGroup(IDebugWidgetPage debugWidgetPage) {
        final IDebugWidgetGroup debugWidgetGroup = debugWidgetPage.createDebugWidgetGroup("开关信息");
        // Each value is prefixed with the name of the SwitchUtil getter it came from, so a row can
        // be traced to its source.
        IDebugWidget isShowBannerCloseButton = new WidgetPair("第三方广告展示开关", "isShowBannerCloseButton " + SwitchUtil.isShowBannerCloseButton());
        debugWidgetGroup.addWidget(isShowBannerCloseButton);
        IDebugWidget isMediaStartUpOpen = new WidgetPair("自媒体开屏是否开启", "isMediaStartUpOpen " + SwitchUtil.isMediaStartUpOpen());
        debugWidgetGroup.addWidget(isMediaStartUpOpen);
        IDebugWidget isAdStartUpOpen = new WidgetPair("直客开屏是否开启", "isAdStartUpOpen " + SwitchUtil.isAdStartUpOpen());
        debugWidgetGroup.addWidget(isAdStartUpOpen);
        IDebugWidget isThirdAdStartupOpen = new WidgetPair("第三方开屏开关", "isThirdAdStartupOpen " + SwitchUtil.isThirdAdStartupOpen());
        debugWidgetGroup.addWidget(isThirdAdStartupOpen);
        IDebugWidget isTrafficAllow4ThirdAd = new WidgetPair("第三方广告网络开关","isTrafficAllow4ThirdAd " + SwitchUtil.isTrafficAllow4ThirdAd());
        debugWidgetGroup.addWidget(isTrafficAllow4ThirdAd);
        IDebugWidget isStartUpOpen = new WidgetPair("开屏是否开启", "isStartUpOpen " + SwitchUtil.isStartUpOpen());
        debugWidgetGroup.addWidget(isStartUpOpen);
        IDebugWidget isMediaShutDownOpen = new WidgetPair("退屏是否开启", "isMediaShutDownOpen " + SwitchUtil.isMediaShutDownOpen());
        debugWidgetGroup.addWidget(isMediaShutDownOpen);
        IDebugWidget isMediaInfixOpen = new WidgetPair("自媒体插屏是否开启", "isMediaInfixOpen " + SwitchUtil.isMediaInfixOpen());
        debugWidgetGroup.addWidget(isMediaInfixOpen);
        IDebugWidget isAdInfixOpen = new WidgetPair("直客插屏是否开启", "isAdInfixOpen " + SwitchUtil.isAdInfixOpen());
        debugWidgetGroup.addWidget(isAdInfixOpen);
        IDebugWidget isInfixOpen = new WidgetPair("插屏是否开启", "isInfixOpen " + SwitchUtil.isInfixOpen());
        debugWidgetGroup.addWidget(isInfixOpen);
        IDebugWidget isMediaWelcomReOpen = new WidgetPair("欢迎页左下角推荐是否开启", "isMediaWelcomReOpen " + SwitchUtil.isMediaWelcomReOpen());
        debugWidgetGroup.addWidget(isMediaWelcomReOpen);
        IDebugWidget isMediaWelcomReOnlyOne = new WidgetPair("欢迎页左下角为1个", "isMediaWelcomReOnlyOne " + SwitchUtil.isMediaWelcomReOnlyOne());
        debugWidgetGroup.addWidget(isMediaWelcomReOnlyOne);
        IDebugWidget isMediaPushOpen = new WidgetPair("通知栏推送是否开启", "isMediaPushOpen " + SwitchUtil.isMediaPushOpen());
        debugWidgetGroup.addWidget(isMediaPushOpen);
        // The label text adds that co-operation channels do not show recommendations; the row
        // itself only displays the value of isMediaMvReOpen().
        IDebugWidget isMediaMvReOpen = new WidgetPair("mv内左侧推荐是否开启(联运渠道不展示推荐)", "isMediaMvReOpen " + SwitchUtil.isMediaMvReOpen());
        debugWidgetGroup.addWidget(isMediaMvReOpen);
        IDebugWidget isMediaBannerOpen = new WidgetPair("自媒体banner开关", "isMediaBannerOpen " + SwitchUtil.isMediaBannerOpen());
        debugWidgetGroup.addWidget(isMediaBannerOpen);
        IDebugWidget isMediaWallAdOpen = new WidgetPair("9logo广告墙", "isMediaWallAdOpen " + SwitchUtil.isMediaWallAdOpen());
        debugWidgetGroup.addWidget(isMediaWallAdOpen);
        IDebugWidget isAdBannerOpen = new WidgetPair("直客banner开关", "isAdBannerOpen " + SwitchUtil.isAdBannerOpen());
        debugWidgetGroup.addWidget(isAdBannerOpen);
        IDebugWidget isThirdBannerOpen = new WidgetPair("第三方banner开关", "isThirdBannerOpen " + SwitchUtil.isThirdBannerOpen());
        debugWidgetGroup.addWidget(isThirdBannerOpen);
        IDebugWidget isBannerOpen = new WidgetPair("游戏banner是否开启", "isBannerOpen " + SwitchUtil.isBannerOpen());
        debugWidgetGroup.addWidget(isBannerOpen);
        // The getter and the prefix spell "PC" in upper case, while the local variable does not.
        IDebugWidget isAdPcBannerOpen = new WidgetPair("家长中心banner是否开启", "isAdPCBannerOpen " + SwitchUtil.isAdPCBannerOpen());
        debugWidgetGroup.addWidget(isAdPcBannerOpen);
        IDebugWidget isMvPasterOpen = new WidgetPair("mv贴片广告(片头,暂停)", "isAdMvPasterOpen " + SwitchUtil.isAdMvPasterOpen());
        debugWidgetGroup.addWidget(isMvPasterOpen);
        IDebugWidget inspireOpen = new WidgetPair("激励视频开关", "isInspireOpen " + SwitchUtil.isInspireOpen());
        debugWidgetGroup.addWidget(inspireOpen);
        IDebugWidget isRestStoryOpen = new WidgetPair("休息故事推荐是否开启", "isRestStoryOpen " + SwitchUtil.isRestStoryOpen());
        debugWidgetGroup.addWidget(isRestStoryOpen);
        IDebugWidget isRestAppOpen = new WidgetPair("休息app推荐是否开启", "isRestAppOpen " + SwitchUtil.isRestAppOpen());
        debugWidgetGroup.addWidget(isRestAppOpen);
    }

    /**
     * 添加瀑布流逻辑组
     */
    private static void addWaterfallGroup(IDebugWidgetPage debugWidgetPage) {
        // Holds the two waterfall test switches and the button that opens the waterfall
        // configuration screen.
        final IDebugWidgetGroup debugWidgetGroup = debugWidgetPage.createDebugWidgetGroup("Banner瀑布流");
        // 是否开启黑名单测试模式
        IDebugWidget blackListTestSwitch = new WidgetSwitch("黑名单测试模式", new SwitchCallback() {
            @Override
            public boolean getValue() {
                // Reads the singleton's field each time, so the switch shows the current mode even
                // if other code changed it.
                return PreventBannerManger.getInstance().testMode;
            }

            @Override
            public void changeSwitch(boolean isChecked) {
                // The field is set first, and both update calls run after it. They therefore run
                // with the new mode already in place. The value is also written to SpUtil under
                // the key "SP_DEBUG_KEY_PREVENT_BANNER".
                PreventBannerManger.getInstance().testMode = isChecked;
                SpUtil.putBoolean("SP_DEBUG_KEY_PREVENT_BANNER", PreventBannerManger.getInstance().testMode);
                // Both update calls receive an empty string; the config update runs before the
                // banner update.
                PreventBannerManger.getInstance().updatePreventConfig("");
                PreventBannerManger.getInstance().updatePreventBanner("");
            }
        });
        debugWidgetGroup.addWidget(blackListTestSwitch);

        // 是否开启瀑布流逻辑测试模式
        IDebugWidget waterFallTest = new WidgetSwitch("瀑布流逻辑测试模式", new SwitchCallback() {
            @Override
            public boolean getValue() {
                // The flag is a plain static field with a false initializer and is never written
                // to storage here, so a new process always starts with it off.
                return waterfallTestMode;
            }

            @Override
            public void changeSwitch(boolean isChecked) {
                // Only flips the static flag; no refresh is triggered.
                waterfallTestMode = isChecked;
            }
        });
        debugWidgetGroup.addWidget(waterFallTest);

        // 瀑布流逻辑测试配置
        IDebugWidget waterFallTestConfig = new WidgetButton("瀑布流逻辑测试配置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses App.get().curActivity both as the Intent context and as the caller of
                // startActivity; a null current activity makes this tap throw
                // NullPointerException.
                App.get().curActivity.startActivity(new Intent(App.get().curActivity, TestWaterFallActivity.class));
            }
        });
        debugWidgetGroup.addWidget(waterFallTestConfig);
    }

}
