/*
 * Routes agreement requests by type. Types 1 and 2 are forwarded to NormalAgreementManager, and
 * type 3 is handled here as a pay agreement. Showing one builds an AgreementInfoBean for
 * AgreementHelper's dialog, while content lookup returns the same local file path.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.FileUtil
import com.ralbetec.jalnoren.agreement.core.common.GlobalConfig
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 付费协议（类型 3），类型 1、2 交由 NormalAgreementManager 处理
 *
 */
object OtherAgreementManager : IAgreementManager {
    /**
     * Appended to FileUtil's root directory by both createPayAgreement and getPayAgreementPath, so
     * the two always point at the same file.
     */
    private const val payAgreementPath = "gamecenter/agreement/pay"//付费协议

    private fun createPayAgreement(context: Context, builder: AgreementManager.Builder): AgreementInfoBean {
        val agreementInfoBean = AgreementInfoBean(builder)
        agreementInfoBean.type = 0
        // A title set on the builder is kept; only an empty or null one gets the default.
        if (TextUtils.isEmpty(agreementInfoBean.title)) {
            agreementInfoBean.title = "付费协议"
        }
        agreementInfoBean.url = getBaseUrl() + "agreement"
        agreementInfoBean.filePath = FileUtil.getRootDirectory(context) + payAgreementPath
        return agreementInfoBean
    }

    /**
     * 获取请求地址，区分环境
     */
    private fun getBaseUrl(): String {
        return if (GlobalConfig.isBetaEnvironment()) UrlUtil.getBaseUrl() else UrlUtil.getBaseUrl() // both: the SERVER_URL setting
    }


    private fun getPayAgreementPath(context: Context): String {
        val path = FileUtil.getRootDirectory(context) + payAgreementPath
        // An empty string means no local pay agreement file exists, the same value returned for
        // unknown types.
        return if (FileUtil.isFileExists(path)) path else ""
    }


    override fun getAgreementContent(context: Context, agreementType: Int): String {
        return when (agreementType) {
            1,
            2 -> NormalAgreementManager.getAgreementContent(context, agreementType)
            3 -> getPayAgreementPath(context)
            else -> ""
        }
    }

    override fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        return when (builder.agreementType) {
            1,
            2 -> NormalAgreementManager.showAgreement(activity, builder)
            3 -> {
                val agreementInfoBean = createPayAgreement(activity, builder)
                AgreementHelper.showAgreementDialog(activity, agreementInfoBean)
                // True is returned as soon as the dialog is requested; unknown types return false,
                // so the caller knows nothing was shown.
                true
            }
            else -> false
        }
    }

}
