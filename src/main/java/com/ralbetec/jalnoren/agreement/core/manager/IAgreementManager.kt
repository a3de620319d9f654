package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

interface IAgreementManager {
    /** The agreement file's path once it is on disk, else "". */
    fun getAgreementContent(context: Context, agreementType: Int): String

    /** Shows the agreement; false when this manager has no such type. */
    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean
}
