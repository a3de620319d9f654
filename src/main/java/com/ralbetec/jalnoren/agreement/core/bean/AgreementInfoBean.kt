package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * One agreement to show: its text is saved at filePath, fetched from url when missing.
 */
class AgreementInfoBean(builder: AgreementManager.Builder) {
    var type = builder.agreementType
    var title = builder.title
    var url = ""
    var filePath = ""
}
