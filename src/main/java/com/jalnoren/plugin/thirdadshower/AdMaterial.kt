package com.jalnoren.plugin.thirdadshower

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.thirdadshower_ad.*

/**
 * Shows a native ad's material in a view of layout thirdadshower_ad: picture and icon (Glide),
 * title, description and ad tip.
 */
internal fun LayoutContainer.showMaterial(response: BBADResponse) {
    load(imageIv, response.imageUrl)
    load(iconIv, response.iconUrl)
    titleTv.text = response.title
    describeTv.text = response.describe
    if (response.adTipResId != 0) {
        adTipIv.setImageResource(response.adTipResId)
    }
}

private fun load(view: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        Glide.with(App.get()).load(url).into(view)
    }
}
