/*
 * Adapts a Mintegral native ad to the splash request flow of the BB ad framework. initConfig tells
 * the splash listener a request has started and asks the Mintegral SDK to preload one native ad
 * for the configured unit. requestDetail builds an MtgNativeHandler for the same unit and attaches
 * listeners before calling load. The SDK then reports success or failure to the request listener,
 * and clicks and impressions to the splash listener. On success the first campaign is wrapped in a
 * BBADResponse that keeps the handler, so showing the ad registers views with it and destroying
 * the response releases it.
 */
package com.jalnoren.plugin.mintegral.core

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.mintegral.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.MIntegralSDKFactory
import com.mintegral.msdk.out.MtgNativeHandler
import com.mintegral.msdk.out.NativeListener

/**
 * 介绍:Native splash 广告请求
 */
class NativeSplashADRequest(adConfigItemBean: AdConfigItemBean, bbADRequestListener: BBADRequestListener, splashADListener: BBADSplashListener) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, splashADListener) {

    /**
     * Copies of the constructor arguments, read later by the SDK callbacks and by
     * buildBBAdResponse.
     */
    private val adConfig: AdConfigItemBean = adConfigItemBean
    private val requestListener: BBADRequestListener = bbADRequestListener
    private val splashListener: BBADSplashListener = splashADListener

    override fun initConfig() {
        splashListener.onADRequest()
        val mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK()
        // The preload is keyed by the unit id and asks for a single ad.
        val properties: MutableMap<String, Any> = HashMap()
        properties["layout_type"] = 0
        properties["unit_id"] = adConfig.adUnitId
        properties["ad_num"] = 1
        mIntegralSDK.preload(properties)
    }

    override fun requestDetail() {
        // ad_num is forced to 1 because only the first campaign is ever used.
        val properties = MtgNativeHandler.getNativeProperties("", adConfig.adUnitId)
        properties["ad_num"] = 1
        val nativeHandler = MtgNativeHandler(properties, App.get())
        nativeHandler.setAdListener(object : NativeListener.NativeAdListener {
            override fun onAdLoaded(campaignList: List<Campaign>?, i: Int) {
                // A missing or empty list is reported as a failure with the fixed message "no ad",
                // and no response is built.
                if (CollectionUtil.isEmpty(campaignList)) {
                    requestListener.onADRequestFail("no ad")
                    return
                }
                if (campaignList != null) {
                    // Any campaigns after index 0 are dropped.
                    requestListener.onADRequestSucceed(buildBBAdResponse(nativeHandler, campaignList[0]))
                }
            }

            override fun onAdClick(campaign: Campaign?) {
                splashListener.onADClick()
            }

            override fun onAdLoadError(s: String?) {
                // The SDK's error text goes through the base class helper before it reaches the
                // request listener.
                requestListener.onADRequestFail(getLoadFailPackageMsg("", s))
            }

            override fun onLoggingImpression(i: Int) {
                splashListener.onADExposure()
            }

            // Frame loads are not used by this request.
            override fun onAdFramesLoaded(list: List<Frame>?) {}
        })
        // The tracking callbacks only log under the splash listener's tag and change no state.
        nativeHandler.setTrackingListener(object : NativeListener.NativeTrackingListener {
            override fun onDismissLoading(campaign: Campaign?) {
                BBLogUtil.d(splashListener.adTag, "onDismissLoading")
            }

            override fun onDownloadFinish(campaign: Campaign?) {
                BBLogUtil.d(splashListener.adTag, "onDownloadFinish")
            }

            override fun onDownloadProgress(i: Int) {
                BBLogUtil.d(splashListener.adTag, "onDownloadProgress")
            }

            override fun onDownloadStart(campaign: Campaign?) {
                BBLogUtil.d(splashListener.adTag, "onDownloadStart")
            }

            override fun onFinishRedirection(campaign: Campaign?, s: String?) {
                BBLogUtil.d(splashListener.adTag, "onFinishRedirection")
            }

            override fun onRedirectionFailed(campaign: Campaign?, s: String?) {
                BBLogUtil.d(splashListener.adTag, "onRedirectionFailed")
            }

            override fun onShowLoading(campaign: Campaign?) {
                BBLogUtil.d(splashListener.adTag, "onShowLoading")
            }

            override fun onStartRedirection(campaign: Campaign?, s: String?) {
                BBLogUtil.d(splashListener.adTag, "onStartRedirection")
            }

            override fun onInterceptDefaultLoadingDialog(): Boolean {
                return true
            }
        })
        // Both listeners are attached before load, so no load result can arrive without a handler.
        nativeHandler.load()
    }

    /**
     * Builds a response that holds the handler and campaign, so the host can render the ad and
     * later free the handler through it.
     */
    private fun buildBBAdResponse(handler: MtgNativeHandler, campaign: Campaign): BBADResponse {
        val response: BBADResponse = object : BBADResponse() {
            override fun onExplore(viewGroup: ViewGroup, list: List<View>) {
                // With no views given, the whole container is registered. Otherwise the first view
                // is registered as the root, with the full list. For example, [button, image]
                // registers button with both views.
                if (CollectionUtil.isEmpty(list)) {
                    handler.registerView(viewGroup, list, campaign)
                } else {
                    handler.registerView(list[0], list, campaign)
                }
            }

            override fun destroy() {
                // Releases the native handler, so the response should not be used after destroy.
                handler.release()
            }

            override fun onThridHandleClick(view: View) {}
        }
        // Text and image URLs come from the chosen campaign, and every response is marked as an
        // app download.
        response.initData(adConfig)
        response.setAdTipResId(R.mipmap.plugin_mintegral_ad_tip)
        response.setTitle(campaign.appName)
        response.setDescribe(campaign.appDesc)
        response.setImageUrl(campaign.imageUrl)
        response.setIconUrl(campaign.iconUrl)
        response.setDownloadApp(true)
        return response
    }
}
