package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView

/**
 * The B3 banner, shown over the banner of mainBBADResponse.
 */
class BannerB3View(context: Context) : StandardBannerView(context) {

    var mainBBADResponse: BBADResponse? = null
}
