/*
 * Serves agreements by type: 1 maps to the name user and any other type to privacy. That name ends
 * both the saved file under the files directory's gamecenter/agreement folder and the download
 * address under the server base. showAgreement supplies a default title only when the caller gave
 * none.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper
import com.ralbetec.jalnoren.agreement.core.common.FileUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 用户协议（类型 1）与隐私政策（类型 2）
 */
object NormalAgreementManager : IAgreementManager {

    private fun name(type: Int) = if (type == 1) "user" else "privacy"

    private fun filePath(context: Context, type: Int) =
        FileUtil.getRootDirectory(context) + "gamecenter/agreement/" + name(type)

    override fun getAgreementContent(context: Context, agreementType: Int): String {
        val path = filePath(context, agreementType)
        // An empty string, not null, tells the caller that the file has not been downloaded yet.
        return if (FileUtil.isFileExists(path)) path else ""
    }

    override fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        val bean = AgreementInfoBean(builder)
        if (TextUtils.isEmpty(bean.title)) {
            bean.title = if (bean.type == 1) "用户协议" else "隐私政策"
        }
        bean.url = UrlUtil.getBaseUrl() + "agreement/" + name(bean.type)
        bean.filePath = filePath(activity, bean.type)
        AgreementHelper.showAgreementDialog(activity, bean)
        return true
    }
}
