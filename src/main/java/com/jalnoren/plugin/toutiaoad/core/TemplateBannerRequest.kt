/*
 * Requests one template (express) banner ad from the TTAdNative SDK and wraps it as a BBADResponse
 * that the caller later shows in its own container. initConfig builds the adSlot that
 * requestDetail passes to loadBannerExpressAd, and load success or failure goes to
 * requestListener. Nothing is drawn when the ad loads: only when the caller invokes onExplore on
 * the response is the interaction listener bound and render started. A successful render then
 * places the ad view in the container and reports exposure to bannerListener.
 */
package com.jalnoren.plugin.toutiaoad.core

import android.view.View
import android.view.ViewGroup

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.base.BaseTTADRequest
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Description：模版Banner
 */
class TemplateBannerRequest(
    private val adConfigItem: AdConfigItemBean,  // 广告单元配置
    // 广告请求监听
    private val requestListener: BBADRequestListener,
    // 广告展示监听
    private val bannerListener: BBADBannerListener,
) :
    BaseTTADRequest(adConfigItem, requestListener, bannerListener) {

    override fun initConfig() {
        // banner广告布局比例：320/50
        val expressViewWidth = 320f
        // Both sizes are in dp, so the template is asked for at 320 by 50, while the image size
        // below is a separate 640 by 320 hint.
        val expressViewHeight = 50f
        adSlot = AdSlot.Builder()
            .setCodeId(adConfigItem.getAdUnitId())
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量为1
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望个性化模板广告view的size,单位dp
            .setImageAcceptedSize(640, 320)
            .build()
    }

    override fun requestDetail() {
        // onADRequest fires before the null check, so when ttAdNative is null the listener hears
        // of a request but gets neither a success nor a fail callback.
        bannerListener.onADRequest()

        val myAdNative = ttAdNative ?: return
        myAdNative.loadBannerExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    // The numeric SDK error code is turned into a string and packaged with the SDK
                    // message before it reaches the request listener.
                    requestListener.onADRequestFail(getLoadFailPackageMsg(code.toString(), message))
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    // The slot asks for one ad, so only ads[0] is wrapped; an empty result is
                    // reported as "no ad" rather than left unanswered.
                    if (CollectionUtil.isEmpty(ads)) {
                        requestListener.onADRequestFail("no ad")
                        return
                    }
                    requestListener.onADRequestSucceed(createResponse(ads[0]))
                }
            })
    }

    private fun createResponse(ad: TTNativeExpressAd): BBADResponse {
        val adResponse: BBADResponse = object : BBADResponse() {
            override fun onThridHandleClick(view: View) {
            }

            // clickViews is ignored because the SDK template view handles its own clicks; the
            // listener is bound before render() so the render callbacks below can find it.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                bindExpressView(rootView)
                ad.render() //开始渲染广告
            }

            override fun destroy() {
                ad.destroy()
            }

            /**
             * 绑定模版广告的交互监听，渲染成功后把广告view添加到容器中
             */
            private fun bindExpressView(insertAdView: ViewGroup) {
                ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        BBLogUtil.d(bannerListener.getAdTag(), "onAdClicked")
                        bannerListener.onADClick()
                    }

                    // Showing is only logged; exposure is reported from onRenderSuccess instead.
                    override fun onAdShow(view: View?, type: Int) {
                        BBLogUtil.d(bannerListener.getAdTag(), "onAdShow")
                    }

                    /** 渲染失败的回调
                     * @param view 广告视图
                     * @param message 错误信息
                     * @param code 错误码
                     */
                    override fun onRenderFail(view: View?, message: String, code: Int) {
                    }

                    override fun onRenderSuccess(
                        view: View?,
                        width: Float,
                        height: Float
                    ) {
                        // Clearing first means the container holds only this ad view, even if
                        // onExplore is called again with the same container.
                        insertAdView.removeAllViews()
                        insertAdView.addView(view)
                        bannerListener.onADExposure()
                    }

                    override fun onAdDismiss() {
                        BBLogUtil.d(bannerListener.getAdTag(), "onAdDismiss")
                        bannerListener.onADDismiss()
                    }
                })
                // Passing false means the SDK's default dislike dialog and callback are used.
                bindDislike(ad, false)
            }
        }
        // The response gets the unit configuration before it is handed to the caller.
        adResponse.initData(adConfigItem)
        return adResponse
    }

    /**
     * 设置广告的dislike回调
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // With customStyle true the method sets no dislike callback at all and returns.
        if (customStyle) {
            // 自定义样式时不设置默认的dislike回调
            val dislikeInfo: DislikeInfo? = ad.dislikeInfo
            if (dislikeInfo != null && dislikeInfo.filterWords != null
                && dislikeInfo.filterWords.isEmpty()
            ) {
            }
            return
        }
        // dislike按钮回调事件
        ad.setDislikeCallback(App.get().curAct, object : TTAdDislike.DislikeInteractionCallback {

            override fun onShow() {
            }

            override fun onSelected(position: Int, value: String) {
                // Any dislike reason the user picks calls AdManagerPao.removeAllBanner rather than
                // destroying only this ad.
                AdManagerPao.removeAllBanner()
            }

            override fun onCancel() {
            }

            override fun onRefuse() {
            }
        })
    }


}
