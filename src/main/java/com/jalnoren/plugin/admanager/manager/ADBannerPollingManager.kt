/*
 * Drives a repeating banner ad request cycle with up to four tiers: a standard banner, B2 and B1
 * (only when the first config entry has bannerType 1), and B3 (only in landscape).
 * updateConfigList resets state and reads the tier configs from the first entry. startRequest
 * merges every tier into allConfigList, marks blacklisted entries, then starts a round. Each round
 * picks the standard tier or B2 by bannerType; B2 success chains into B1 and B3, and standard
 * success chains into B3. A shown banner or a counted failure arms one shared 30-second timer
 * whose finish starts the next round, and the third counted failure stops the loop.
 */
package com.jalnoren.plugin.admanager.manager

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.helper.BannerHelper
import com.jalnoren.plugin.admanager.logic.banner.BannerItem
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger
import com.jalnoren.plugin.admanager.logic.banner.logic.ADPollingBannerLogic
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.plugin.admanager.util.BannerUtil
import com.jalnoren.plugins.pao.ThirdAdShowerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.ScreenUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.Rotate3dAnimation
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * All state lives in this singleton, so callbacks from the tier logics, the timer and posted UI
 * tasks all read and write the same fields.
 */
object ADBannerPollingManager : BaseADPollingManager() {

    /**
     * Source-only marker for the Int passed to startCountDown; FAIL and SHOW only choose the text
     * of the five-second log line, and the timer is set up the same way for both.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CountDownType {
        companion object {
            const val FAIL = 1
            const val SHOW = 2
        }
    }

    /**
     * BannerA、B1、B2、B3，请求逻辑，每个都单独管理，互不干扰
     */
    private var bannerLogicA: ADPollingBannerLogic? = null
    /**
     * Each tier gets its own logic object, created on its first request and reused in later
     * rounds; destory releases and clears all four.
     */
    private var bannerLogicB1: ADPollingBannerLogic? = null
    private var bannerLogicB2: ADPollingBannerLogic? = null
    private var bannerLogicB3: ADPollingBannerLogic? = null

    const val logTag = "「Banner瀑布流」"

    /**
     * 循环请求的间隔时长
     */
    const val loopDelay = 30000L

    /**
     * 失败最多进行三次轮询
     */
    private const val maxFailCount = 3

    /**
     * 失败次数
     */
    private var failCount = 0

    /**
     * 全量配置集合
     */
    private var allConfigList: MutableList<AdConfigItemBean>? = null
    /**
     * Holds the ad on screen, or B2's result while B1 is requested; B1's display path and the B3
     * view both pair with it, and resetState clears it.
     */
    private var currentResponse: BBADResponse? = null
    /**
     * Latest B3 result, kept until a banner has finished its flip so showBannerB3 can place it;
     * cleared when B3 fails or state resets.
     */
    private var b3Response: BBADResponse? = null

    /**
     * 用于处理失败和展示后的倒计时，需要单独管理
     */
    private var countTimer: CountTimeHelp? = null

    /**
     * 是否展示了Banner
     */
    private var isBannerReady = false
    /**
     * Must be set from outside before anything can show: showBanner and showBannerB3 return early
     * while it is null, although requests still run.
     */
    var bannerItem: BannerItem? = null
    /**
     * B1 and B2 lists are filled only when the first config entry has bannerType 1; the B3 list is
     * read for every config.
     */
    private var b1ConfigList: List<AdConfigItemBean>? = null
    private var b2ConfigList: List<AdConfigItemBean>? = null
    var b3ConfigList: List<AdConfigItemBean>? = null
    /**
     * Set by onPollingReset; while true, startCountDown prepares the timer but leaves it unstarted
     * until onPollingFinished.
     */
    private var isPaused = false

    /**
     * 是否是首次展示（每次变更Banner数据单独计算）
     */
    private var isFirstShow = true
    /**
     * False from the start of each flip animation until 500 ms after it ends; showBannerB3 waits
     * on it.
     */
    private var isExploreShown = false
    /**
     * Invoked once per configuration, on the first banner view added after updateConfigList.
     */
    var showCallback: (() -> Unit)? = null

    /**
     * 倒计时时长，从失败、展示开始，都是30s
     */
    const val countDownDuration = 30000L

    /**
     * 广告轮询
     */
    override fun startRequest() {
        if (CollectionUtil.isEmpty(configList)) {
            return
        }
        ThreadManager.getInstance().run {
            // The merged list is rebuilt before marking so blacklist flags land on the current
            // config objects of every tier; later rounds only lift flags and never mark again.
            rebuildConfigList()
            allConfigList?.let { markBlackList(it) }
            loopStartRequest()
        }
    }

    /**
     * 需要重新创建全量集合
     */
    private fun rebuildConfigList() {
        // Reuses the list when it has items, else allocates one; either way it is cleared and
        // refilled in standard, B1, B2, B3 order, so a config present in two tiers appears twice.
        if (CollectionUtil.isEmpty(allConfigList)) {
            allConfigList = ArrayList()
        }
        allConfigList?.clear()
        // 标准配置
        configList?.let { allConfigList?.addAll(it) }
        // B1配置
        b1ConfigList?.let { allConfigList?.addAll(it) }
        // B2配置
        b2ConfigList?.let { allConfigList?.addAll(it) }
        // B3配置
        b3ConfigList?.let { allConfigList?.addAll(it) }
    }

    /**
     * 循环处理请求
     */
    private fun loopStartRequest() {
        ThreadManager.getInstance().run {
            // 这里需要先解除黑名单再进行请求
            allConfigList?.let { removeBlackList(it) }
            // configList is read again on every round, so a config swapped in by updateConfigList
            // is used at the next timer finish; a null config ends the round with no countdown.
            val localConfigList = configList ?: return@run
            // Only the first entry's bannerType picks the path for the whole round; any type other
            // than 0 or 1 requests nothing and arms no timer, so polling stops there.
            when (localConfigList[0].bannerType) {
                0 -> {
                    // 标准Banner请求
                    requestStandardBanner(localConfigList)
                }
                // For type 1 the standard fallback skips the first entry, which is also the one
                // the B1, B2 and B3 lists were read from. Example: with 3 entries only indexes 1
                // and 2 are requested.
                1 -> {
                    // 这里需要判断一下，可能当前是重试的
                    // 1.未配置B2，请求标准Banner
                    // 2.配置了B2，开始请求B2
                    if (CollectionUtil.isEmpty(b2ConfigList)) {
                        // With a single entry, subList(1, 1) is empty and requestStandardBanner
                        // counts a failure, so the countdown still starts the next round.
                        requestStandardBanner(
                            localConfigList.subList(
                                1,
                                localConfigList.size
                            )
                        )
                    } else {
                        // B2 decides the rest of the round: success chains to B1 and B3, and
                        // failure falls back to the standard list minus its first entry.
                        requestBannerB2()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 请求标准Banner
     *
     * @param requestList
     */
    fun requestStandardBanner(requestList: List<AdConfigItemBean>) {
        if (CollectionUtil.isEmpty(requestList)) {
            // 没有可请求的标准Banner，按失败处理，继续倒计时轮询
            handleRequestFailure()
            return
        }
        if (bannerLogicA == null) {
            bannerLogicA = ADPollingBannerLogic("「BannerA瀑布流」")
        }
        bannerLogicA?.let { logic ->
            logic.setPollingName(pollingName)
            // A new strategy and listener are built on every request, so each callback closes over
            // this call's strategy while the logic object is reused.
            val handleStrategy = ADRequestResultHandleFastStrategy(logic.getListener())
            handleStrategy.setOnRequestListener(object : IADPollingRequestListener {
                override fun onSucceed(response: BBADResponse) {
                    // showBanner arms the SHOW countdown inside its posted UI task; B3 is
                    // requested right away but can only appear after the banner's flip finishes.
                    logPollingSuccess(handleStrategy.logTag, response)
                    showBanner(response)
                    // 展示标准Banner后，尝试请求B3
                    requestBannerB3()
                }

                override fun onFail() {
                    BBLogUtil.ad(handleStrategy.logTag + "最终失败")
                    // Only the final failure of the whole standard waterfall counts toward
                    // maxFailCount.
                    handleRequestFailure()
                }
            })
            logic.doRequest(requestList, handleStrategy)
            // A fill event is recorded for each request started, whatever its outcome.
            AnalysisManager.recordEvent(ThirdADStatistics.adFillEventId, "banner")
        }
    }

    /**
     * 请求Banner：B1
     */
    private fun requestBannerB1() {
        // With no B1 tier, B2's ad is shown alone, which is why B2 success always calls this
        // method.
        if (CollectionUtil.isEmpty(b1ConfigList)) {
            // 没有B1配置时，直接展示当前广告
            showBanner(currentResponse, null)
            return
        }
        if (bannerLogicB1 == null) {
            bannerLogicB1 = ADPollingBannerLogic("「BannerB1瀑布流」")
        }
        bannerLogicB1?.let { logic ->
            logic.setPollingName(pollingName)
            val handleStrategy = ADRequestResultHandleFastStrategy(logic.getListener())
            handleStrategy.setOnRequestListener(object : IADPollingRequestListener {
                override fun onSucceed(response: BBADResponse) {
                    logPollingSuccess(handleStrategy.logTag, response)
                    // B1成功后，与B2的广告一起展示
                    showBanner(currentResponse, response)
                }

                override fun onFail() {
                    BBLogUtil.ad(handleStrategy.logTag + "最终失败")
                    // A B1 failure is not counted as a failure: B2's ad is still shown, and its
                    // SHOW countdown drives the next round.
                    showBanner(currentResponse, null)
                }
            })
            logic.doRequest(b1ConfigList, handleStrategy)
            AnalysisManager.recordEvent(ThirdADStatistics.adFillEventId, "bannerB1")
        }
    }

    /**
     * 请求Banner：B2
     */
    private fun requestBannerB2() {
        if (CollectionUtil.isEmpty(b2ConfigList)) {
            return
        }
        if (bannerLogicB2 == null) {
            bannerLogicB2 = ADPollingBannerLogic("「BannerB2瀑布流」")
        }
        bannerLogicB2?.let { logic ->
            logic.setPollingName(pollingName)
            val handleStrategy = ADRequestResultHandleFastStrategy(logic.getListener())
            handleStrategy.setOnRequestListener(object : IADPollingRequestListener {
                // currentResponse must be set before requestBannerB1, because B1's callbacks and
                // its empty-list path both show that stored value.
                override fun onSucceed(response: BBADResponse) {
                    logPollingSuccess(handleStrategy.logTag, response)
                    // B2成功后，保存广告，并请求B1（无论B1是否存在，都需要走一次逻辑）
                    currentResponse = response
                    // 尝试请求B1
                    requestBannerB1()
                    // 尝试请求B3
                    requestBannerB3()
                }

                override fun onFail() {
                    BBLogUtil.ad(handleStrategy.logTag + "，最终失败")
                    // 当前B2失败，就请求标准Banner
                    configList?.let { list ->
                        requestStandardBanner(list.subList(1, list.size))
                    }
                }
            })
            logic.doRequest(b2ConfigList, handleStrategy)
            AnalysisManager.recordEvent(ThirdADStatistics.adFillEventId, "bannerB2")
        }
    }

    /**
     * 请求Banner：B3（桌面探索）
     */
    private fun requestBannerB3() {
        // 仅横屏时请求B3
        if (!ScreenUtil.isOrientationLandscape()) {
            // In portrait no B3 request is made and b3Response keeps what it held, so a B3 ad from
            // an earlier round can still be placed after the next flip.
            return
        }
        if (CollectionUtil.isEmpty(b3ConfigList)) {
            return
        }
        if (bannerLogicB3 == null) {
            bannerLogicB3 = ADPollingBannerLogic("「BannerB3瀑布流」")
        }
        bannerLogicB3?.let { logic ->
            logic.setPollingName(pollingName)
            val handleStrategy = ADRequestResultHandleFastStrategy(logic.getListener())
            handleStrategy.setOnRequestListener(object : IADPollingRequestListener {
                override fun onSucceed(response: BBADResponse) {
                    logPollingSuccess(handleStrategy.logTag, response)
                    // B3仅保存，Banner展示且动画结束时再展示
                    b3Response = response
                    // Either order works: if the banner is not ready or still flipping,
                    // showBannerB3 returns, and the flip's end handler retries with the stored
                    // response.
                    showBannerB3()
                }

                override fun onFail() {
                    BBLogUtil.ad(handleStrategy.logTag + "，最终失败")
                    // Clearing keeps the flip end handler from placing a B3 ad from an earlier
                    // round.
                    b3Response = null
                }
            })
            logic.doRequest(b3ConfigList, handleStrategy)
            AnalysisManager.recordEvent(ThirdADStatistics.adFillEventId, "bannerB3")
        }
    }

    /**
     * 请求失败处理，递增次数
     */
    private fun handleRequestFailure() {
        failCount++
        BBLogUtil.ad(logTag + " 第" + failCount + "次失败")
        // failCount is reset only by resetState, not by a success, so failures add up across
        // rounds. Example: fail gives 1 and a countdown, a success follows, then fail gives 2 and
        // a countdown, then fail gives 3; BannerHelper is told and no countdown is armed, so the
        // loop stops.
        if (failCount == maxFailCount) {
            BannerHelper.getInstance().onBannerFailed()
            return
        }
        // 其它情况都执行失败倒计时
        startCountDown(CountDownType.FAIL)
    }

    /**
     * 尝试展示B3
     */
    private fun showBannerB3() {
        // 1.数据是否存在
        if (b3Response == null) {
            return
        }
        // 2.Banner是否已初始化
        val item = bannerItem ?: return
        // 3.是否展示了Banner
        if (!isBannerReady) {
            return
        }
        // 4.Banner动画是否播放完毕
        if (!isExploreShown) {
            return
        }
        // 5.是否已展示
        if (item.b3Layout?.visibility == View.VISIBLE) {
            // A visible B3 layout means a B3 ad is already placed; showBanner hides the layout
            // again for each new banner.
            return
        }
        // 展示
        UIUtil.postTaskSafely {
            // b3Response and bannerItem are read again inside the posted task, since they can
            // change between the checks and the run; a null view from createBannerB3View leaves
            // the layout untouched.
            b3Response?.let {
                ThirdAdShowerPao.createBannerB3View(it, currentResponse)
            }?.let { view ->
                bannerItem?.let {
                    // 额外处理：需要隐藏，等待入场动画完成
                    it.b3Layout?.let { b3Layout ->
                        b3Layout.visibility = View.INVISIBLE
                        // Old B3 content is dropped before the new view is added at full size, and
                        // the layout stays invisible until playEnterAnimation shows it.
                        b3Layout.removeAllViews()
                        b3Layout.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        // 播放入场动画
                        playEnterAnimation()
                    }
                }
            }
        }
    }

    /**
     * 显示Banner
     *
     * @param adResponse
     * @param secondResponse
     */
    private fun showBanner(adResponse: BBADResponse?, secondResponse: BBADResponse? = null) {
        // 1.需要初始化后，才允许展示
        if (bannerItem == null) {
            // Returning here also skips storing currentResponse and arming the SHOW countdown.
            return
        }
        // 2.必须要有一个有效的广告
        if (adResponse == null) {
            return
        }
        // Stored before the posted task runs, so a B3 view built later pairs with this ad.
        currentResponse = adResponse
        // 3.执行展示逻辑
        UIUtil.postTaskSafely {
            // If createBannerView returns null, nothing below runs: the old banner stays, no
            // countdown is armed and isBannerReady is unchanged.
            ThirdAdShowerPao.createBannerView(adResponse, secondResponse)?.let { view ->
                bannerItem?.let {
                    // 1.释放旧的Banner
                    BannerUtil.releaseBanner(it)
                    // 2.清空B3，并添加新的Banner
                    it.b3Layout?.let { b3Layout ->
                        b3Layout.visibility = View.INVISIBLE
                        b3Layout.removeAllViews()
                        // The B3 slot is emptied for every new banner; B3 can return only after
                        // this banner's flip ends.
                        b3Layout.destroyDrawingCache()
                    }
                    it.addBannerView(view, adResponse.bannerType)
                    // 3.开始展示倒计时
                    startCountDown(CountDownType.SHOW)
                    // Stays true until resetState, so B3 results from later rounds can show as
                    // soon as their own flip ends.
                    isBannerReady = true
                    // 4.首次展示回调
                    if (isFirstShow) {
                        showCallback?.invoke()
                        isFirstShow = false
                    }
                    // 5.播放3D翻转动画
                    startExploreAnimation()
                }
            }
        }
    }

    /**
     * 开始翻牌动画
     */
    private fun startExploreAnimation() {
        // 0.默认没有展示
        isExploreShown = false
        // 1.初始化
        // 设置动画
        val centerX = UIUtil.dip2Px(185)
        val centerY = UIUtil.dip2Px(25)
        // Rotates the banner layout from -90 to 0 degrees over 1000 ms; with the 500 ms delay
        // after it, B3 can appear at the earliest about 1.5 s after the banner is added.
        val rotate3dAnimation = Rotate3dAnimation(-90, 0f, centerX.toFloat(), centerY.toFloat())
        // 2.动画时长
        rotate3dAnimation.duration = 1000
        // 3.结束时动画保持现状
        rotate3dAnimation.fillAfter = true
        rotate3dAnimation.interpolator = LinearInterpolator()
        rotate3dAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // The delayed task reads bannerItem at that later time and restores the banner from
            // its 3D transform before trying B3.
            override fun onAnimationEnd(animation: Animation) {
                // 动画完毕后，延时0.5秒，再展示B3
                UIUtil.postTaskDelay({
                    // 标记已结束
                    isExploreShown = true
                    // 恢复原貌（消除3d动画）
                    BannerUtil.restoreBanner(bannerItem)
                    // 尝试展示B3
                    showBannerB3()
                }, 500)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // 4.播放
        bannerItem?.bannerLayout?.startAnimation(rotate3dAnimation)
    }

    /**
     * 播放入场动画
     */
    private fun playEnterAnimation() {
        // Slides the B3 layout in from one own width to the left to its normal place over 250 ms;
        // fillAfter keeps it at the end position.
        bannerItem?.let {
            it.b3Layout?.let { b3Layout ->
                // 显示自身
                b3Layout.visibility = View.VISIBLE
                // 进入动画，将自身从左侧移至正常位置
                val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    -1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                )
                // 播放时长
                animation.duration = 250L
                // 播放结束后，停留最后
                animation.fillAfter = true
                animation.interpolator = LinearInterpolator()
                // 开启动画
                b3Layout.startAnimation(animation)
            }
        }
    }

    /**
     * 启动倒计时
     */
    private fun startCountDown(countDownType: Int) {
        // One CountTimeHelp serves both FAIL and SHOW countdowns; it is created only after
        // resetState dropped it, and otherwise reused with a new listener and max time on each
        // call.
        if (countTimer == null) {
            countTimer = CountTimeHelp.newCountDownHelp(loopDelay)
        }
        countTimer?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(millis: Long, hour: Long, minute: Long, second: Float) {
                // Example: millis 25400 gives 25 and is logged, while 24900 gives 24 and is not.
                val seconds = millis / 1000
                // 这里做一个5秒播报
                if (seconds % 5 == 0L) {
                    when (countDownType) {
                        CountDownType.FAIL -> BBLogUtil.ad("$logTag 失败等待倒计时：$seconds")
                        CountDownType.SHOW -> BBLogUtil.ad("$logTag 广告展示倒计时：$seconds")
                    }
                }
            }

            override fun onFinish() {
                // Finishing starts the next round directly, without rebuilding allConfigList or
                // marking the blacklist again.
                loopStartRequest()
            }
        })
        countTimer?.setMaxCountTime(loopDelay)
        // While paused the timer is set up but not started; onPollingFinished starts it later.
        if (isPaused) {
            return
        }
        countTimer?.start()
    }

    /**
     * 更新配置，并重置所有状态
     *
     * @param list
     */
    override fun updateConfigList(list: MutableList<AdConfigItemBean>) {
        super.updateConfigList(list)
        // 1.重置所有（空配置也要停掉倒计时，否则倒计时结束后会读取空列表）
        resetState()
        // The reset runs before this check, so even an empty config stops the old timer.
        if (CollectionUtil.isEmpty(configList)) {
            return
        }
        // 2.B1/B2配置
        if (list[0].bannerType == 1) {
            // bannerType为1时，才需要B1/B2
            b1ConfigList = list[0].getBannerB1ConfigList()
            b2ConfigList = list[0].getBannerB2ConfigList()
        }
        // 3.B3配置
        b3ConfigList = list[0].getBannerB3ConfigList()
    }

    /**
     * 重置所有状态
     */
    private fun resetState() {
        // The timer is stopped and dropped so the next startCountDown builds a new one; tier logic
        // objects and the B1/B2/B3 lists are left as they are.
        countTimer?.stop()
        countTimer = null
        isBannerReady = false
        isFirstShow = true
        currentResponse = null
        b3Response = null
        isPaused = false
        isExploreShown = false
        failCount = 0
    }

    /**
     * 继续请求
     */
    override fun onPollingFinished() {
        isPaused = false
        // Resumes only an existing timer; when none exists yet, this call just clears the pause
        // flag.
        countTimer?.start()
        BBLogUtil.ad("${logTag}继续请求")
    }

    /**
     * 暂停请求
     */
    override fun onPollingReset() {
        // Pausing keeps the timer object, so onPollingFinished can start it again.
        isPaused = true
        countTimer?.stop()
        BBLogUtil.ad("${logTag}暂停请求")
    }

    /**
     * 解除黑名单
     *
     * @param adConfigBeanList
     */
    private fun removeBlackList(adConfigBeanList: List<AdConfigItemBean>) {
        if (CollectionUtil.isEmpty(adConfigBeanList)) {
            return
        }
        // Each non-null entry of the remove list clears localIsInBlack on the first equal config
        // only, so a duplicate later in allConfigList keeps its flag.
        val blacklist = PreventBannerManger.getInstance().getRemoveList()
        if (CollectionUtil.isEmpty(blacklist)) {
            return
        }
        for (adConfigItemBean in blacklist) {
            // 1.跳过空数据
            if (adConfigItemBean == null) {
                continue
            }
            for (bean in adConfigBeanList) {
                if (AdConfigItemBean.isEqual(adConfigItemBean, bean)) {
                    bean.localIsInBlack = false
                    BBLogUtil.ad("广告移除黑名单, " + ThirdAdUtil.getThirdAdTag(bean))
                    break
                }
            }
        }
    }

    /**
     * 标记黑名单
     *
     * @param adConfigBeanList
     */
    private fun markBlackList(adConfigBeanList: List<AdConfigItemBean>) {
        if (CollectionUtil.isEmpty(adConfigBeanList)) {
            return
        }
        // Matches the same way as removeBlackList, but against each block entry's wrapped
        // adConfigItemBean; only the first equal config per entry is flagged.
        val blacklist = PreventBannerManger.getBlackList()
        if (CollectionUtil.isEmpty(blacklist)) {
            return
        }
        for (preventAdItem in blacklist) {
            // 1.跳过空数据
            if (preventAdItem == null) {
                continue
            }
            for (bean in adConfigBeanList) {
                if (AdConfigItemBean.isEqual(preventAdItem.adConfigItemBean, bean)) {
                    bean.localIsInBlack = true
                    BBLogUtil.ad("冻结住它，广告在黑名单中：" + ThirdAdUtil.getThirdAdTag(bean))
                    break
                }
            }
        }
    }

    fun destory() {
        // Nulling the logic objects makes the next request of each tier create a new one;
        // configList and the tier lists stay, so startRequest can run again without
        // updateConfigList.
        ThreadManager.getInstance().run {
            // 重置所有
            resetState()
            // 释放
            bannerLogicA?.release()
            bannerLogicB1?.release()
            bannerLogicB2?.release()
            bannerLogicB3?.release()
            bannerLogicA = null
            bannerLogicB1 = null
            bannerLogicB2 = null
            bannerLogicB3 = null
            // 清空
            allConfigList?.clear()
        }
    }
}
