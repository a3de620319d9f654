/*
 * Loads a Mintegral banner and reports it through the BB ad framework's banner request flow. All
 * work happens in requestDetail, which tells the banner listener a request has started and creates
 * a 320x50 dp MTGBannerView in the current activity. It hides the close button, sets the refresh
 * time to zero, attaches a listener and loads. A successful load wraps the same view in a
 * BBADResponse for the request listener, and a failure passes the SDK message on. Clicks and
 * impressions go to the banner listener, while the other callbacks only log.
 */
package com.jalnoren.plugin.mintegral.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.mintegral.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.mintegral.msdk.out.BannerAdListener
import com.mintegral.msdk.out.BannerSize
import com.mintegral.msdk.out.MTGBannerView

/**
 * 介绍:普通banner 广告请求
 */
class NormalBannerADRequest(adConfigItemBean: AdConfigItemBean, bbADRequestListener: BBADRequestListener, bannerADListener: BBADBannerListener) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, bannerADListener) {

    /**
     * Copies of the constructor arguments, used by the banner callbacks and buildBBAdResponse.
     */
    private val adConfig: AdConfigItemBean = adConfigItemBean
    private val requestListener: BBADRequestListener = bbADRequestListener
    private val bannerListener: BBADBannerListener = bannerADListener

    /**
     * Nothing is preloaded for banners.
     */
    override fun initConfig() {}
    override fun requestDetail() {
        bannerListener.onADRequest()
        // The view is created with App.get().curActivity, so a current activity must exist when
        // the request runs.
        val view = MTGBannerView(App.get().curActivity)
        // The layout parameters and the BannerSize below use the same 320x50 dp size, converted to
        // pixels, so the view's layout matches the requested ad size.
        view.setLayoutParams(FrameLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50)))
        view.init(BannerSize(5, UIUtil.dip2Px(320), UIUtil.dip2Px(50)), "", adConfig.adUnitId)
        view.setAllowShowCloseBtn(false)
        view.setRefreshTime(0)
        view.setBannerAdListener(object : BannerAdListener {
            override fun closeFullScreen() {
                BBLogUtil.d(bannerListener.adTag, "closeFullScreen")
            }

            override fun onClick() {
                BBLogUtil.d(bannerListener.adTag, "onClick")
                bannerListener.onADClick()
            }

            override fun onCloseBanner() {
                BBLogUtil.d(bannerListener.adTag, "onCloseBanner")
            }

            override fun onLeaveApp() {
                BBLogUtil.d(bannerListener.adTag, "onLeaveApp")
            }

            override fun onLoadFailed(s: String?) {
                BBLogUtil.d(bannerListener.adTag, "onLoadFailed: $s")
                requestListener.onADRequestFail(getLoadFailPackageMsg("", s))
            }

            override fun onLoadSuccessed() {
                BBLogUtil.d(bannerListener.adTag, "onLoadSuccessed")
                // The response wraps this same view instance, which is loaded before it is added
                // to any container.
                requestListener.onADRequestSucceed(buildBBAdResponse(view))
            }

            override fun onLogImpression() {
                BBLogUtil.d(bannerListener.adTag, "onLogImpression")
                bannerListener.onADExposure()
            }

            override fun showFullScreen() {
                BBLogUtil.d(bannerListener.adTag, "showFullScreen")
            }
        })
        view.load()
    }

    /**
     * The response owns the loaded banner view. The host puts it on screen through onExplore and
     * frees it through destroy.
     */
    private fun buildBBAdResponse(view: MTGBannerView): BBADResponse {
        val response: BBADResponse = object : BBADResponse() {
            override fun onExplore(viewGroup: ViewGroup, list: List<View>) {
                // The supplied view list is ignored. Because an Android view can have only one
                // parent, this should run once per response.
                viewGroup.addView(view)
            }

            override fun destroy() {
                view.release()
            }

            override fun onThridHandleClick(view: View) {}
        }
        // No title, description or image is set here, since the banner view draws its own content.
        response.initData(adConfig)
        response.setAdTipResId(R.mipmap.plugin_mintegral_ad_tip)
        return response
    }
}
