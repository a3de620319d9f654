package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases

/**
 * Reaches the "GooglePlayPurchases" plug-in; without it nothing is bought.
 */
object GooglePlayPurchasesPao {

    fun isAllow(): Boolean = (BasePao.getPlugin("GooglePlayPurchases") as IGooglePlayPurchases?)?.isAllow() ?: false
}
