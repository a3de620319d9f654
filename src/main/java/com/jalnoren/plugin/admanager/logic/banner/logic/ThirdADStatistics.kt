/*
 * Gathers analytics event ids for banner, second-banner and splash ads, together with helpers that
 * send events through the analysis manager. Each recordError combines the ad tag and the message
 * into one value. recordFillResult uses the config's ad position to pick a fill event, then
 * records a result label joined to the request duration. The FillUseTimetype constants are the
 * labels callers pass as that result.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * @describe 第三方广告统计
 */
internal class ThirdADStatistics {

    /**
     * Event ids for banner ads, with its own error helper. Position "17" maps to this fillEventId
     * in recordFillResult.
     */
    class Banner {
        companion object {
            const val priorityShowEventId = "46dc6b94-3c90-4ceb-b801-d4066171a324"

            // 填充结果
            const val fillEventId = "WCBAC7FEE_DC34_308B_532B_00D3E39D6FDA"

            const val userHideEventId = "0cdcfa1a-07f3-46e5-8f5a-3049a809ef39"

            const val noAdEventId = "B2FE2671CAA3F0AD1329214F358234AE"

            const val materialMissingEventId = "LEED6CF08_5183_44F5_95FE_DD682320FB3A"

            const val noMaterialInfoEventId = "Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93"

            // 错误统计
            const val errorEventId = "806af54829494ebcaaef781f811ede3f"

            // 错误统计
            fun recordError(adTag: String, errorMsg: String) {
                // The error is sent as one value. For example, tag "a1" with message "NoNet"
                // becomes "a1_(NoNet)".
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorEventId, "${adTag}_($errorMsg)")
            }
        }
    }

    /**
     * Used like Banner but with separate ids. Positions "30", "31" and "32" map to this
     * fillEventId.
     */
    class BannerB {
        companion object {
            const val priorityHideEventId = "02e47f8cce6f48cfb19ab98f1c46d538"

            const val userHideEventId = "c739207825eb4dc19463f5a2008a1fc5"

            // 填充结果
            const val fillEventId = "G0A35EEE2_A9BE_5633_D816_B58C69630248"

            const val noMaterialInfoEventId = "49186dd119ff44668fd9300988dd95db"

            // 错误统计
            const val errorEventId = "e8eb0cbddd834d24b56f55bcc3788273"

            // 错误统计
            fun recordError(adTag: String, errorMsg: String) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorEventId, "${adTag}_($errorMsg)")
            }
        }
    }

    /**
     * Ids used by the splash listener callbacks and canRequest. Position "1" maps to this
     * fillEventId.
     */
    class Splash {
        companion object {
            // 广告创建
            const val createEventId = "1968682b7a144dc8a3c93d43451f22a8"

            // 广告请求
            const val requestEventId = "46c09d3456634dc7b271e13888773c74"

            // 填充结果
            const val fillEventId = "M376128EE_5E24_1D71_535A_0DF1E9FB25CA"

            // 广告点击
            const val clickEventId = "bf7f6864520a4e2aa3fd375f219de6d4"

            // 广告曝光
            const val exposureEventId = "17cf83c05dcc47de92c4d1bac5a9b25f"

            // 广告跳过
            const val passEventId = "05e70cec994746888e18121f89f4ae91"

            // 错误统计
            const val errorEventId = "56a1c41a-c30f-497a-98bc-08223ec23a09"

            // 错误统计
            fun recordError(name: String, msg: String) {
                // Same "name_(msg)" format as the banner helpers, sent under the splash error id.
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorEventId, "${name}_($msg)")
            }
        }
    }

    /**
     * 填充结果类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FillUseTimetype {
        /**
         * These constants are the labels passed as fillUseTimetype. They are recorded verbatim as
         * the prefix of the fill value, for example "失败_<duration>". The annotation has SOURCE
         * retention, so it is not kept in compiled output.
         */
        companion object {
            // 成功
            const val SUCCESS = "成功"

            // waterfall中止
            const val WATERFALL_STOP = "waterfall中止"

            // 失败
            const val FAIL = "失败"

            // 展示移除中止
            const val SHOW_REMOVE_STOP = "展示移除中止"
        }
    }

    companion object {
        const val adRequestEventId = "e3843365-62ca-44e5-a2f7-56c1efacabde"

        const val adFillEventId = "G59BB27D2_7591_5CF6_868D_37B8096F67C9"

        const val adShowEventId = "457820ae-0a37-4df5-ba2e-9449b5a60968"

        const val adErrorEventId = "b5068b780f3e41eb8f2b506fded040d5"

        // 配置请求on事件id
        const val configRequestEventId = "32cf5b5adad94b928704063a82542c53"

        // 配置请求时的网络类型
        fun sendConfigRequestTimes() {
            // Wi-Fi is checked first, so when both Wi-Fi and mobile traffic report active, the
            // value is "WIFI". "NoNet" is sent only when neither check passes.
            val netType = when {
                NetUtil.isWiFiActive() -> "WIFI"
                NetUtil.isUseTraffic() -> "MobNet"
                else -> "NoNet"
            }
            AiolosAnalysisManager.getInstance().calculateEvent(configRequestEventId, netType)
        }

        /**
         * 按广告位记录填充结果及请求耗时
         */
        fun recordFillResult(adConfigItemBean: AdConfigItemBean, fillUseTimetype: String) {
            // Returns without recording or reading the duration when no request time was stored,
            // for example when onADRequest never ran for this config.
            if (adConfigItemBean.localRequestTimestamp <= 0) return
            // A null position becomes "" and falls through to else. The literal "Other" is then
            // used as the event id.
            val eventId = when (adConfigItemBean.getAdPosition() ?: "") {
                "1" -> {
                    ThirdADStatistics.Splash.fillEventId
                }

                "17" -> {
                    ThirdADStatistics.Banner.fillEventId
                }

                "30",
                "31",
                "32" -> {
                    ThirdADStatistics.BannerB.fillEventId
                }

                else -> "Other"
            }
            // The recorded value is the label, an underscore and the duration. For example,
            // SUCCESS with a duration of 350 gives "成功_350".
            AiolosAnalysisManager.getInstance()
                .recordEvent(
                    eventId,
                    adConfigItemBean.localAdTag,
                    "${fillUseTimetype}_${adConfigItemBean.getRequestTimeDurationAndReset()}"
                )
        }

    }


}
