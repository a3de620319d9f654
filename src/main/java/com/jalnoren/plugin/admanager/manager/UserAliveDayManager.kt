package com.jalnoren.plugin.admanager.manager

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.SpUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ads wait for a number of active days (days on which the app asked), which the ad config gives
 * (aliveDays of its items, the smallest of a list). Both are kept on the device; a failed config
 * request leaves the limits last received.
 */
object UserAliveDayManager {

    private const val KEY_DAYS = "alive_day_count"
    private const val KEY_LAST_DAY = "alive_day_last"
    private const val KEY_LIMIT = "alive_day_limit_"

    fun onOpenScreenConfigResult(list: List<AdConfigItemBean>?, success: Boolean) = saveLimit("OpenScreen", list, success)

    fun onBannerConfigResult(list: List<AdConfigItemBean>?, success: Boolean, type: String) = saveLimit(type, list, success)

    /**
     * Whether the banner A or the B banner may show (a B limit counts once a B config came).
     */
    fun canShowBanner() = aliveDays() >= minOf(limit("BannerA", 0), limit("BannerB2", Int.MAX_VALUE))

    fun canShowOpenScreen() = isAliveDayReached()

    fun isAliveDayReached() = aliveDays() >= limit("OpenScreen", 0)

    private fun saveLimit(type: String, list: List<AdConfigItemBean>?, success: Boolean) {
        if (success) SpUtil.putInt(KEY_LIMIT + type, list?.minOfOrNull { it.aliveDays } ?: 0)
    }

    private fun limit(type: String, default: Int) = SpUtil.getInt(KEY_LIMIT + type, default)

    /**
     * Today counts as one more active day the first time it is asked.
     */
    @Synchronized
    private fun aliveDays(): Int {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        var days = SpUtil.getInt(KEY_DAYS, 0)
        if (today != SpUtil.getString(KEY_LAST_DAY, "")) {
            SpUtil.putInt(KEY_DAYS, ++days)
            SpUtil.putString(KEY_LAST_DAY, today)
        }
        return days
    }
}
