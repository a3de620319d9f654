package com.jalnoren.plugin.admanager.logic.banner.logic

import com.google.gson.Gson
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger
import com.jalnoren.plugin.admanager.logic.banner.strategy.BaseADRequestResultHandleStrategy
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * One banner waterfall (A, B1, B2 or B3): its items in order until one fills.
 */
class ADPollingBannerLogic(private val name: String) : BaseADPollingLogic(name) {

    /**
     * The name this logic's answers are heard under; its strategy takes it as its log tag.
     */
    fun getListener() = name

    fun doRequest(configs: List<AdConfigItemBean>?, strategy: BaseADRequestResultHandleStrategy) = requestInOrder(configs, strategy)

    fun release() = stop()

    /**
     * Request, create, exposure and click are recorded under the ad events; a dismiss (the user
     * closed the banner) under the user-hide event, and the config goes on the black list.
     */
    override fun createSplashListener(adConfigItemBean: AdConfigItemBean): BBADListener = object : BBADBannerListener {
        override fun getAdTag(): String = adConfigItemBean.localAdTag

        override fun onADRequest() {
            adConfigItemBean.recordLocalRequestTimestamp()
            AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.adRequestEventId, adTag)
        }

        override fun onADCreate() = AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.Banner.priorityShowEventId, adTag)

        override fun onADExposure() = AiolosAnalysisManager.getInstance().calculateEvent(ThirdADStatistics.adShowEventId, adTag)

        override fun onADClick() = AiolosAnalysisManager.getInstance().recordEvent(ThirdADStatistics.adShowEventId, adTag, "click")

        override fun onADDismiss() {
            val bannerB = adConfigItemBean.adPosition in listOf("30", "31", "32")
            AiolosAnalysisManager.getInstance().calculateEvent(
                if (bannerB) ThirdADStatistics.BannerB.userHideEventId else ThirdADStatistics.Banner.userHideEventId, adTag
            )
            PreventBannerManger.getInstance().updatePreventBanner(Gson().toJson(adConfigItemBean))
        }
    }
}
