/*
 * Keeps one splash ad response won by a polling waterfall and puts it on screen. startRequest
 * clears the stored response and builds an ADPollingSplashLogic. It pairs that logic with a
 * result-handling strategy picked by pollingMode, then starts it over configList at a
 * mode-dependent interval. The strategy's callbacks store or clear response and pass the outcome
 * on to listener. isOpenScreenReady and showSplash both read the shared response and logic, so
 * they only give a result after a success, and release stops and drops the logic.
 */
package com.jalnoren.plugin.admanager.manager

import android.text.TextUtils
import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.logic.banner.logic.ADPollingSplashLogic
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandlePriorityStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.BaseADRequestResultHandleStrategy
import com.jalnoren.plugins.pao.ThirdAdShowerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import java.util.concurrent.TimeUnit

/**
 * 开屏管理类
 */
object ADSplashPollingManager : BaseADPollingManager() {

    /**
     * 广告轮询策略（1-优先级策略，2-快速策略）
     */
    var pollingMode: Int = 1

    /**
     * Last successful response: set in onSucceed, cleared by startRequest and onFail, and read by
     * the readiness check and showSplash.
     */
    private var response: BBADResponse? = null

    /**
     * 业务逻辑处理相关实例
     */
    private var logic: ADPollingSplashLogic? = null

    /**
     * 回调监听
     */
    var listener: IADPollingRequestListener? = null

    /**
     * 获取轮询间隔
     */
    private fun getPollingIntervalMillis(): Long = when (pollingMode) {
        // Mode 1 gives 10000 ms and mode 2 gives 5000 ms; any other value falls back to 10000, as
        // mode 1 does.
        1 -> TimeUnit.SECONDS.toMillis(10L)
        2 -> TimeUnit.SECONDS.toMillis(5L)
        else -> TimeUnit.SECONDS.toMillis(10L)
    }


    /**
     * 根据不同的轮询策略实现不同的处理策略（1-优先级策略，2-快速策略）
     */
    private fun createStrategy(name: String): BaseADRequestResultHandleStrategy = when (pollingMode) {
        // Unknown modes fall back to the priority strategy, matching the interval fallback.
        1 -> ADRequestResultHandlePriorityStrategy(name)
        2 -> ADRequestResultHandleFastStrategy(name)
        else -> ADRequestResultHandlePriorityStrategy(name)
    }

    /**
     * 是否开屏准备就绪
     */
    fun isOpenScreenReady(): Boolean {
        // Checks run in order; the first that fails logs its reason and returns false.
        if (UserAliveDayManager.isAliveDayReached().not()) {
            BBLogUtil.ad("isOpenScreenReady，未达到活跃天数限制，不能展示开屏")
            return false
        }
        if (response == null) {
            BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：false，未请求到广告")
            return false
        }
        val advertiserType = response?.advertiserType
        val adTag = response?.bbADListener?.adTag
        // TextUtils.isEmpty treats null as empty, so the !! on the next line cannot hit a null
        // here.
        if (TextUtils.isEmpty(advertiserType) || TextUtils.isEmpty(adTag)) {
            BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：false，advertiserType或者adTag为空")
            return false
        }
        // The final answer comes from the polling logic; with no logic (never started or already
        // released) this is false.
        val isReady = logic?.canRequest(advertiserType!!, adTag!!) ?: false
        BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：$isReady")
        return isReady
    }

    override fun startRequest() {
        ThreadManager.getInstance().run {
            // 重置成功响应
            response = null
            // 启动轮询逻辑
            val pollingLogic = ADPollingSplashLogic("「Splash瀑布流」")
            pollingLogic.setPollingName(pollingName)
            val strategy = createStrategy(pollingLogic.pollingName)
            // The callbacks store response before notifying, so a readiness check made from
            // listener already sees the new state.
            strategy.setListener(object : IADPollingRequestListener {
                override fun onFail() {
                    response = null
                    BBLogUtil.ad("${strategy.getPollingName()} 最终失败")
                    listener?.onFail()
                }

                override fun onSucceed(adResponse: BBADResponse) {
                    response = adResponse
                    when (pollingMode) {
                        // In mode 1 this logs the strategy's current response index; in mode 2 it
                        // logs the full response as JSON.
                        1 -> BBLogUtil.ad("${strategy.getPollingName()} 暂时取用广告「${response?.bbADListener?.adTag}」，优先级为${strategy.getCurrentResponse()?.localIndex}")
                        2 -> logPollingSuccess(strategy.getPollingName(), adResponse)
                    }

                    // The posted task reads the response field when it runs, so it uses whatever
                    // value the field holds then, and it skips the listener if the field has been
                    // cleared.
                    UIUtil.postTaskSafely {
                        // 预渲染
                        response?.preRender()
                        response?.let {
                            listener?.onSucceed(it)
                        }
                    }
                }
            })
            // Polls whichever list configList refers to at this moment.
            pollingLogic.start(configList, strategy, getPollingIntervalMillis())
            // 开屏打点
            AnalysisManager.recordEvent(ThirdADStatistics.adFillEventId, "开屏")
            // logic is only assigned after start returns and the fill event is recorded.
            logic = pollingLogic
        }
    }

    /**
     * 展示开屏广告
     */
    fun showSplash(rootView: ViewGroup, actionListener: BBADSplashActionListener) {
        // The show timeout task is created before the response check, so it is set up even when no
        // view can be made.
        logic?.createShowTimeOutTask()
        val adView = response?.run {
            ThirdAdShowerPao.createSplashView(this)
        } ?: return
        // The action listener is attached, and rootView's children are replaced, only once an ad
        // view exists.
        logic?.actionListener = actionListener
        rootView.removeAllViews()
        rootView.addView(adView)
    }

    override fun release() {
        // Stops and drops the current logic so isOpenScreenReady returns false afterward.
        logic?.stop()
        logic = null
        // A startRequest still pending on the ThreadManager thread sets logic later: release that
        // one there too.
        ThreadManager.getInstance().run {
            logic?.stop()
            logic = null
        }
    }

}
