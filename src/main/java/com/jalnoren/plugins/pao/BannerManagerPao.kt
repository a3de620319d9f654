package com.jalnoren.plugins.pao

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * Reaches the "BannerManager" plug-in; without it the calls do nothing.
 */
object BannerManagerPao {

    fun initAd(list: List<AdConfigItemBean>?) {
        (BasePao.getPlugin("BannerManager") as IBannerManager?)?.initAd(list)
    }
}
