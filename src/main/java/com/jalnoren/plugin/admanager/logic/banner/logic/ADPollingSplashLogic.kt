/*
 * Implements the splash-ad variant of the polling logic. It gates each request through a feature
 * switch and two network checks. For each ad config it builds a listener that logs every lifecycle
 * callback and sends analytics events. Click, dismiss, error and pass callbacks are passed on to
 * the shared actionListener. For responses whose format is "5", the listener itself sends the
 * material's click and exposure reports, using the request strategy supplied by the base class.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.util.SwitchUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * @desc:瀑布流开屏代理类
 */
internal class ADPollingSplashLogic(val pollingName: String) : BaseADPollingLogic(pollingName) {

    /**
     * Gets click, dismiss, error and pass callbacks from every listener this instance creates.
     * Create, exposure and request callbacks are not passed on. When it is null, events are only
     * logged and counted.
     */
    var actionListener: BBADSplashActionListener? = null

    /**
     * 生成单个包含逻辑的监听
     */
    override fun createSplashListener(adConfigItemBean: AdConfigItemBean): BBADSplashListener = object : BBADSplashListener {
        override fun getAdTag(): String = adConfigItemBean.localAdTag
        override fun onADClick() {
            BBLogUtil.ad("$pollingName onADClick:${getAdTag()}")
            AiolosAnalysisManager.getInstance().calculateEvent(
                ThirdADStatistics.Splash.clickEventId,
                getAdTag()
            )
            // 广告格式为 "5" 时自行上报点击
            when (getRequestStrategy()?.getResponse()?.getAdFormat()) {
                "5" -> {
                    // refreshMaterial runs before getMaterialInfo, so the click report is read
                    // after the refresh. If the material info is null, the report is silently
                    // skipped.
                    refreshMaterial()
                    getMaterialInfo()?.sendClick()
                }
            }
            actionListener?.onADClick()
            // After the click is passed on, a format "5" response that is not an app download also
            // calls onADDismiss. The action listener then gets a click followed by a dismiss.
            // Download responses and other formats get only the click.
            getRequestStrategy()?.getResponse()?.let { response ->
                if (response.getAdFormat() == "5" && !response.isDownloadApp()) {
                    onADDismiss()
                }
            }
        }

        override fun onADCreate() {
            BBLogUtil.ad("$pollingName onADCreate:${getAdTag()}")
            AiolosAnalysisManager.getInstance().calculateEvent(
                ThirdADStatistics.Splash.createEventId,
                "ShowSuccess"
            )
        }

        override fun onADDismiss() {
            BBLogUtil.ad("$pollingName onADDismiss:${getAdTag()}")
            actionListener?.onADDismiss()
        }

        // An error is counted twice. recordEvent sends it under the create event id with the raw
        // message, and Splash.recordError sends it as "tag_(msg)".
        override fun onADError(msg: String) {
            BBLogUtil.ad("$pollingName onADError:${getAdTag()}，msg is $msg")
            AiolosAnalytics.get().recordEvent(
                ThirdADStatistics.Splash.createEventId,
                msg
            )
            ThirdADStatistics.Splash.recordError(getAdTag(), msg)
            actionListener?.onADError(msg)
        }

        override fun onADExposure() {
            BBLogUtil.ad("$pollingName onADExposure:${getAdTag()}")
            AiolosAnalysisManager.getInstance().calculateEvent(
                ThirdADStatistics.Splash.exposureEventId,
                getAdTag()
            )
            // 广告格式为 "5" 时自行上报曝光
            when (getRequestStrategy()?.getResponse()?.getAdFormat()) {
                "5" -> {
                    refreshMaterial()
                    getMaterialInfo()?.sendExposure()
                }
            }
        }

        override fun onADPass() {
            BBLogUtil.ad("$pollingName onADPass:${getAdTag()}")
            AiolosAnalysisManager.getInstance().calculateEvent(
                ThirdADStatistics.Splash.passEventId,
                getAdTag()
            )
            actionListener?.onADPass()
        }

        override fun onADRequest() {
            BBLogUtil.ad("$pollingName onADRequest:${getAdTag()}")
            // The stored request timestamp makes recordFillResult go ahead. That method returns
            // without recording when the timestamp is zero or less.
            adConfigItemBean.recordLocalRequestTimestamp()
            AiolosAnalysisManager.getInstance().calculateEvent(
                ThirdADStatistics.Splash.requestEventId,
                getAdTag()
            )
        }

        override fun onADRequestSucceed() {
        }
    }

    /**
     * The checks run in order, and the first failure records one reason and stops. For example,
     * with the switch open but no active network, only "tag_(NoNet)" is recorded and the
     * advertiser network match is never checked.
     */
    override fun canRequest(advertiserType: String, adTag: String): Boolean {
        if (!SwitchUtil.isSwitchOpen("thirdad_startup_state")) {
            BBLogUtil.ad("$pollingName 开屏关闭，$adTag")
            ThirdADStatistics.Splash.recordError(adTag, "SwitchOff")
            return false
        }
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("$pollingName 网络不可用，$adTag")
            ThirdADStatistics.Splash.recordError(adTag, "NoNet")
            return false
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(advertiserType)) {
            BBLogUtil.ad("$pollingName 网络不匹配，$adTag")
            ThirdADStatistics.Splash.recordError(adTag, "NetNoMatch")
            return false
        }
        return true
    }

    override fun handleConfig(bean: AdConfigItemBean) {
    }

}
