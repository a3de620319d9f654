/*
 * Fills the layout with the native ad's material and returns parentRl, so the whole layout becomes
 * the click and exposure view in BaseSplashView.render.
 */
package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugin.thirdadshower.showMaterial
import kotlinx.android.synthetic.main.thirdadshower_ad.*

/**
 * A splash that shows a native ad's material.
 */
class NativeSplashView(context: Context) : BaseSplashView(context) {

    override fun show(response: BBADResponse): ViewGroup {
        showMaterial(response)
        return parentRl
    }
}
