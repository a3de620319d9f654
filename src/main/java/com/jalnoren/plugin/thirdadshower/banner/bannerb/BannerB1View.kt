/*
 * Shows one banner style built on BaseBannerView: it supplies the layout, chooses which child
 * holds the ad and which takes clicks, and switches child visibility for the two ad kinds. Native
 * mode hides and empties adFl, then loads the bbADResponse icon into iconIv with Glide. Normal
 * mode hides the icon and shows an empty adFl.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.banner.BaseBannerView
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.thirdadshower_bannerb1.*

class BannerB1View
@JvmOverloads
constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr:
Int = 0) : BaseBannerView(mContext, mAttrs, mDefStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.thirdadshower_bannerb1
    }

    // Normal ads (isNative here) go inside adFl. Native ads use the whole banner as their container.
    override fun getAdContainer(isNative: Boolean): ViewGroup {
        // When isNative is true the ad goes into adFl; otherwise this banner view itself is the
        // container.
        return if (isNative) adFl else this
    }

    override fun getClickView(isNative: Boolean): View {
        return if (isNative) adFl else parentRl
    }

    override fun showNativeAd() {
        iconIv.visibility = View.VISIBLE
        adFl.visibility = View.GONE
        adFl.removeAllViews()

        val options = RequestOptions()
            .override(UIUtil.dip2Px(100), UIUtil.dip2Px(39))
        // Loading with the application context ties the request to the app's lifecycle rather than
        // this view's, so detaching the view does not cancel it.
        Glide.with(App.get())
            .asBitmap()
            .load(bbADResponse?.iconUrl)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                // Called only when the load succeeds; iconIv was already made visible above.
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in
                Bitmap>?) {
                    adjustImageWidth(iconIv, bitmap)
                    iconIv.setImageBitmap(bitmap)
                    iconIv.visibility = View.VISIBLE
                }
            })
    }

    override fun showNormalAd() {
        iconIv.visibility = View.GONE
        adFl.visibility = View.VISIBLE
        adFl.removeAllViews()
    }
}
