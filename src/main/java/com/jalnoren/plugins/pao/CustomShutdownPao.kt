package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomShutdown

/**
 * Reaches the "CustomShutdown" plug-in; without it the calls do nothing.
 */
object CustomShutdownPao {

    fun requestData() {
        (BasePao.getPlugin("CustomShutdown") as ICustomShutdown?)?.requestData()
    }
}
