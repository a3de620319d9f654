/*
 * Builds splash and banner ad views for a third-party ad plugin. It picks the view class from
 * fields of the BBADResponse and renders that response into the view before returning it. Every
 * view is created on App.get().curAct, and an unmatched format or banner type yields null.
 */
package com.jalnoren.plugin.thirdadshower

import android.content.Context
import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView
import com.jalnoren.plugin.thirdadshower.banner.bannerb.BannerB3View
import com.jalnoren.plugin.thirdadshower.banner.bannerb.BannerBView
import com.jalnoren.plugin.thirdadshower.splash.BaseSplashView
import com.jalnoren.plugin.thirdadshower.splash.NativeSplashView
import com.jalnoren.plugin.thirdadshower.splash.NormalSplashView
import com.jalnoren.plugins.interfaces.IThirdAdShower

/**
 * 描述：第三方广告展示插件
 */
class PluginThirdAdShower(context: Context?) : AppModule<Any>(context), IThirdAdShower {

    override fun createSplashView(bbADResponse: BBADResponse): View? {
        var splashView: BaseSplashView? = null
        // Formats "1" and "10" get the normal splash and "5" the native one. Any other format
        // leaves splashView null, so render is skipped and null is returned.
        when (bbADResponse.adFormat) {
            "1", "10" -> {
                splashView = NormalSplashView(App.get().curAct)
            }

            "5" -> {
                splashView = NativeSplashView(App.get().curAct)
            }
        }
        splashView?.render(bbADResponse)
        return splashView
    }

    override fun createBannerView(mainBBADResponse: BBADResponse, response: BBADResponse?): View? {
        // Type 0 renders only the main response. Type 1 also passes the second response, which may
        // be null. Any other type returns null without creating a view.
        when (mainBBADResponse.bannerType) {
            0 -> {
                return StandardBannerView(App.get().curAct).also {
                    it.render(mainBBADResponse)
                }
            }

            1 -> {
                return BannerBView(App.get().curAct).also {
                    it.renderWithMain(mainBBADResponse, response)
                }
            }

            else -> {
                return null
            }
        }
    }

    override fun createBannerB3View(bbADResponse: BBADResponse, mainBBADResponse: BBADResponse?): View {
        return BannerB3View(App.get().curAct).also {
            // The main response is assigned before render runs, so it is already set during
            // rendering.
            it.mainBBADResponse = mainBBADResponse
            it.render(bbADResponse)
        }
    }

    /**
     * The module implementation is this object itself.
     */
    override fun getModuleImpl(): Any {
        return this
    }

    /**
     * The name and the description are the same fixed string.
     */
    override fun getModuleName(): String {
        return "ThirdAdShower"
    }

    override fun desc(): String {
        return "ThirdAdShower"
    }

}
