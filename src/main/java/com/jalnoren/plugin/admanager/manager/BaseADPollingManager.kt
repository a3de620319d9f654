/*
 * Base for the polling managers: holds the config list and name they poll with, logs a final
 * success, and offers no-op lifecycle hooks for subclasses to override.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson

/**
 * 基类管理类
 */
open class BaseADPollingManager {

    var configList: MutableList<AdConfigItemBean> = mutableListOf()

    var pollingName = ""

    open fun updateConfigList(list: MutableList<AdConfigItemBean>) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes show up
        // here.
        configList = list
    }

    fun logPollingSuccess(pollingName: String, response: BBADResponse?) {
        // Serializes the whole response with a new Gson on each call; a null response prints as
        // null.
        BBLogUtil.ad("$pollingName 最终成功，取用 ${response?.bbADListener?.adTag}，详细信息：${Gson().toJson(response, BBADResponse::class.java)}}")
    }

    /**
     * 开始请求
     */
    open fun startRequest() {}

    /**
     * 轮询结束
     */
    open fun onPollingFinished() {}

    /**
     * 释放资源
     */
    open fun release() {}

    /**
     * 轮询重置
     */
    open fun onPollingReset() {}

}
