package com.ralbetec.jalnoren.baseservice.impl

class AgreementManager {
    /**
     * What a caller asks to show: the agreement type (1 user agreement, 2 privacy policy, 3 pay
     * agreement) and, optionally, its own title.
     */
    class Builder {
        var agreementType = 0
        var title: String? = null
    }
}
