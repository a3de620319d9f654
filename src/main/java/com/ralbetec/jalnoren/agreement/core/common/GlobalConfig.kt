package com.ralbetec.jalnoren.agreement.core.common

import com.jalnoren.app.App

object GlobalConfig {
    /** The manifest setting BETA: whether this build runs against the beta environment. */
    fun isBetaEnvironment() = App.get().METADATA.getBoolean("BETA")
}
