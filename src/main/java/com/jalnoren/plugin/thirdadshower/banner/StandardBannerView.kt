/*
 * Binds the shared ad layout to the base banner's hooks. A normal ad lives in adFl and is clicked
 * through it; a native ad uses the whole parentRl with the material filled in.
 */
package com.jalnoren.plugin.thirdadshower.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.showMaterial
import kotlinx.android.synthetic.main.thirdadshower_ad.*

/**
 * The standard banner: a normal ad's view in adFl, or a native ad's material.
 */
open class StandardBannerView(context: Context) : BaseBannerView(context) {

    override fun getLayoutId() = R.layout.thirdadshower_ad

    override fun getClickView(isNormalAd: Boolean): View = if (isNormalAd) adFl else parentRl

    override fun getAdContainer(isNormalAd: Boolean): ViewGroup = if (isNormalAd) adFl else parentRl

    override fun showNormalAd() {
        adFl.visibility = View.VISIBLE
    }

    // Expects the base's bbADResponse to be set by now; the !! throws otherwise.
    override fun showNativeAd() {
        showMaterial(bbADResponse!!)
    }
}
