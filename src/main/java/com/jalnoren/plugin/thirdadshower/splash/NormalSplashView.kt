package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import kotlinx.android.synthetic.main.thirdadshower_ad.*

/**
 * A splash whose ad is the SDK's own view, put into adFl.
 */
class NormalSplashView(context: Context) : BaseSplashView(context) {

    override fun show(response: BBADResponse): ViewGroup = adFl.apply { visibility = View.VISIBLE }
}
