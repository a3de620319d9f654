package com.jalnoren.plugin.admanager.logic.banner.logic

import android.os.Handler
import android.os.Looper
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.AdManagerDebugManager
import com.jalnoren.plugin.admanager.test.TestWaterFallActivity
import com.jalnoren.plugin.admanager.logic.banner.strategy.BaseADRequestResultHandleStrategy
import com.jalnoren.plugins.interfaces.IAdPlugin
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * One waterfall's requests, on the main thread: each config item goes to the ad plug-in that its
 * advertiser type names, with a listener of its own; every answer goes to the strategy, which
 * decides. Each requested item's fill result is recorded. In waterfall test mode the test screen's
 * rows take the place of the items.
 */
abstract class BaseADPollingLogic(private val logicName: String) {

    private val handler = Handler(Looper.getMainLooper())
    private var ownerName = ""
    private var strategy: BaseADRequestResultHandleStrategy? = null
    private var items: List<AdConfigItemBean> = emptyList()
    private var inOrder = false
    private var testMode = false
    private var intervalMillis = 0L

    /**
     * Answers carrying an older number (an earlier round, or after stop) are dropped.
     */
    @Volatile
    private var round = 0
    private var materialInfo: MaterialInfo? = null
    private val roundOver = Runnable { onRoundOver() }
    private val showTimeOut = Runnable {
        (strategy?.getResponse()?.bbADListener as? BBADSplashListener)?.onADError("ShowTimeOut")
    }

    fun setPollingName(name: String) {
        ownerName = name
    }

    /**
     * The listener of one item's request: a BBADSplashListener for a splash, a BBADBannerListener
     * for a banner.
     */
    abstract fun createSplashListener(adConfigItemBean: AdConfigItemBean): BBADListener

    /**
     * Whether an ad of this advertiser may be requested and shown now.
     */
    open fun canRequest(advertiserType: String, adTag: String) = true

    /**
     * Called for each item before it is requested.
     */
    open fun handleConfig(bean: AdConfigItemBean) {}

    fun getRequestStrategy() = strategy

    fun getMaterialInfo() = materialInfo

    /**
     * The material of the ad taken, for a native ad (format 5) whose click and exposure the app
     * reports itself; none when the ad has neither title nor picture.
     */
    fun refreshMaterial() {
        val ad = strategy?.getResponse()
        materialInfo = if (ad == null || ad.title.isNullOrEmpty() && ad.imageUrl.isNullOrEmpty()) null
        else MaterialInfo(ad.bbADListener?.adTag ?: "", ad.title ?: "")
    }

    /**
     * Splash: every item at once; a new round each intervalMillis until an ad is final, or stop.
     */
    fun start(configs: List<AdConfigItemBean>, strategy: BaseADRequestResultHandleStrategy, intervalMillis: Long) {
        this.intervalMillis = intervalMillis
        begin(configs, strategy, false)
    }

    /**
     * Banner: the items one after another until one fills.
     */
    protected fun requestInOrder(configs: List<AdConfigItemBean>?, strategy: BaseADRequestResultHandleStrategy) {
        begin(configs ?: emptyList(), strategy, true)
    }

    private fun begin(configs: List<AdConfigItemBean>, strategy: BaseADRequestResultHandleStrategy, inOrder: Boolean) {
        val r = ++round
        handler.post {
            if (r != round) return@post
            recordPending(ThirdADStatistics.FillUseTimetype.WATERFALL_STOP)
            testMode = AdManagerDebugManager.waterfallTestMode
            this.items = if (testMode) TestWaterFallActivity.beans.toList() else configs
            this.strategy = strategy
            this.inOrder = inOrder
            newRound()
        }
    }

    private fun newRound() {
        val r = ++round
        val s = strategy ?: return
        s.reset(items.size)
        if (items.isEmpty()) {
            s.onTimeOut()
        } else if (inOrder) {
            request(0, r)
        } else {
            items.indices.forEach { request(it, r) }
            handler.postDelayed(roundOver, intervalMillis)
        }
    }

    private fun onRoundOver() {
        val s = strategy ?: return
        s.onTimeOut()
        recordPending(ThirdADStatistics.FillUseTimetype.WATERFALL_STOP)
        if (s.getCurrentResponse() == null) newRound()
    }

    private fun request(index: Int, r: Int) {
        val item = items[index]
        val tag = item.localAdTag
        handleConfig(item)
        // The default banner (advertiser "99") is the self-ad system's own.
        val module = if (item.advertiserType == "99") "BBAdSystem" else ThirdAdUtil.getModuleName(item.advertiserType)
        val plugin = if (testMode) TestWaterFallActivity else module?.let { PluginUtil.getPlugin(it) } as? IAdPlugin
        when {
            item.localIsInBlack -> return answer(index, r, null, "在黑名单中")
            plugin == null || !plugin.isAdSupport(item) -> {
                recordError(item, "NoPlugin")
                return answer(index, r, null, "没有支持的插件")
            }
            !canRequest(item.advertiserType ?: "", tag) -> return answer(index, r, null, "不可请求")
        }
        val listener = createSplashListener(item)
        plugin!!.onAdRequest(item, object : BBADRequestListener {
            override fun onADRequestFail(msg: String?) = UIUtil.postTaskSafely {
                if (r == round) recordError(item, msg ?: "")
                answer(index, r, null, msg)
            }

            override fun onADRequestSucceed(response: BBADResponse) = UIUtil.postTaskSafely {
                response.bbADListener = listener
                response.localIndex = index
                (listener as? BBADSplashListener)?.onADRequestSucceed()
                answer(index, r, response, null)
            }
        }, listener)
    }

    private fun answer(index: Int, r: Int, ad: BBADResponse?, error: String?) {
        val s = strategy
        if (r != round || s == null || s.isFinished()) {
            ad?.destroy()
            return
        }
        val item = items[index]
        BBLogUtil.ad("$ownerName$logicName ${ThirdAdUtil.getThirdAdTag(item)}：${error ?: "填充成功"}")
        ThirdADStatistics.recordFillResult(item, if (ad == null) ThirdADStatistics.FillUseTimetype.FAIL else ThirdADStatistics.FillUseTimetype.SUCCESS)
        s.onResult(index, ad)
        if (s.isFinished()) {
            recordPending(ThirdADStatistics.FillUseTimetype.WATERFALL_STOP)
            if (s.getCurrentResponse() != null) handler.removeCallbacks(roundOver)
        } else if (inOrder) {
            request(index + 1, r)
        }
    }

    /**
     * Ends the waterfall where it stands: answers still to come are dropped.
     */
    fun stop() {
        round++
        handler.removeCallbacks(roundOver)
        handler.removeCallbacks(showTimeOut)
        recordPending(ThirdADStatistics.FillUseTimetype.SHOW_REMOVE_STOP)
    }

    /**
     * The ad taken is being shown: the waterfall ends, and a splash that has not ended within
     * SHOW_TIME_OUT ends with the error ShowTimeOut.
     */
    fun createShowTimeOutTask() {
        stop()
        handler.postDelayed(showTimeOut, SHOW_TIME_OUT)
    }

    /**
     * Items requested and not answered (only these still carry a request time).
     */
    private fun recordPending(type: String) = items.forEach { ThirdADStatistics.recordFillResult(it, type) }

    private fun recordError(item: AdConfigItemBean, msg: String) = when (item.adPosition) {
        "1" -> ThirdADStatistics.Splash.recordError(item.localAdTag, msg)
        "30", "31", "32" -> ThirdADStatistics.BannerB.recordError(item.localAdTag, msg)
        else -> ThirdADStatistics.Banner.recordError(item.localAdTag, msg)
    }

    class MaterialInfo(private val adTag: String, private val title: String) {
        fun sendClick() = AiolosAnalysisManager.getInstance().recordEvent(ThirdADStatistics.adShowEventId, adTag, "click_$title")

        fun sendExposure() = AiolosAnalysisManager.getInstance().recordEvent(ThirdADStatistics.adShowEventId, adTag, "exposure_$title")
    }

    companion object {
        const val SHOW_TIME_OUT = 10000L
    }
}
