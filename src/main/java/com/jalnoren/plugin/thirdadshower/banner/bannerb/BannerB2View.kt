/*
 * A second banner style on BaseBannerView: native ads appear as two text lines filled from
 * bbADResponse, and normal ads use an empty, visible adFl with both text views hidden.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.banner.BaseBannerView
import kotlinx.android.synthetic.main.thirdadshower_bannerb2.*

class BannerB2View
@JvmOverloads
constructor(private val mContext: Context, private val mAttrs: AttributeSet? = null, private val mDefStyleAttr: Int = 0) :
        BaseBannerView(mContext, mAttrs, mDefStyleAttr) {

    override fun getClickView(isNative: Boolean): View {
        return if (isNative) adFl else parentRl
    }

    override fun showNormalAd() {
        titleTv.visibility = View.GONE
        describeTv.visibility = View.GONE
        adFl.visibility = View.VISIBLE
        adFl.removeAllViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.thirdadshower_bannerb2
    }

    override fun getAdContainer(isNative: Boolean): ViewGroup {
        return if (isNative) adFl else this
    }

    override fun showNativeAd() {
        titleTv.visibility = View.VISIBLE
        describeTv.visibility = View.VISIBLE
        adFl.visibility = View.GONE
        adFl.removeAllViews()

        val title = bbADResponse?.title
        val describe = bbADResponse?.describe
        //如果title存在，而describe为空或者describe字数比title少，把describe值赋给title控件，把title的值赋给describe控件
        if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(describe) || (describe?.length
                ?: 0) < (title?.length ?: 0))){
            titleTv?.text = describe
            describeTv?.text = title
        }else{
            titleTv?.text = title
            describeTv?.text = describe
        }
    }
}
