package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.widget.LinearLayout
import com.jalnoren.ad.BBADResponse

/**
 * The B banner: B2 with the main ad and, when there is a second ad, B1 with it before B2.
 */
class BannerBView(context: Context) : LinearLayout(context) {

    fun renderWithMain(main: BBADResponse, second: BBADResponse?) {
        second?.let { addView(BannerB1View(context).apply { render(it) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)) }
        addView(BannerB2View(context).apply { render(main) }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }
}
