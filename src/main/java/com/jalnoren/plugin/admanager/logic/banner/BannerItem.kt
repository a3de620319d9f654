package com.jalnoren.plugin.admanager.logic.banner

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.plugin.admanager.R

/**
 * The banner container of an activity: the banner's layout, and above its start B3's (landscape).
 */
class BannerItem(val activity: Activity) {

    val rootView: View = View.inflate(activity, R.layout.admanager_banner, null)
    val bannerLayout: ViewGroup? = rootView.findViewById(R.id.adBannerFl)
    val b3Layout: ViewGroup? = rootView.findViewById(R.id.adBannerB3Fl)

    /**
     * A B banner (type 1) spans the width, a standard one is centred.
     */
    fun addBannerView(view: View, bannerType: Int) {
        val width = if (bannerType == 1) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        bannerLayout?.addView(view, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }
}
