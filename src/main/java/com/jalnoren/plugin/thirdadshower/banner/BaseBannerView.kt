/*
 * Provides the base frame layout for banner ads. The constructor inflates the subclass layout into
 * the view itself. render binds a BBADResponse, lets the subclass draw the normal or native
 * variant, wires clicks and reports exposure. Subclasses supply the layout id, the click view, the
 * exposure container and the two show methods. findCachedView memoizes view lookups, and detaching
 * from the window destroys the bound response.
 */
package com.jalnoren.plugin.thirdadshower.banner

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import kotlinx.android.extensions.LayoutContainer

abstract class BaseBannerView : AutoFrameLayout, LayoutContainer {

    private val mContext: Context get() = context
    private val mAttrs: AttributeSet?
    private val mDefStyleAttr: Int
    val rootLayout: ViewGroup
    private var viewCache: HashMap<Int, View?>? = null

    var bbADListener: BBADBannerListener? = null
    var bbADResponse: BBADResponse? = null
    override val containerView: View
        get() = this

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        this.mAttrs = attrs
        this.mDefStyleAttr = defStyleAttr
        // getLayoutId is called from the base constructor, before subclass property initializers
        // run, so implementations must not read subclass state.
        rootLayout = View.inflate(context, getLayoutId(), this) as ViewGroup
    }

    abstract fun getLayoutId(): Int

    /**
     * Returns the view that receives clicks; a format other than "5" is a normal ad, "5" a native one.
     */
    abstract fun getClickView(isNormalAd: Boolean): View

    /**
     * Returns the container that is reported as exposed.
     */
    abstract fun getAdContainer(isNormalAd: Boolean): ViewGroup

    abstract fun showNormalAd()

    abstract fun showNativeAd()

    /**
     * 渲染
     */
    fun render(bbADResponse: BBADResponse) {
        this.bbADResponse = bbADResponse
        // The listener must be a BBADBannerListener or the cast throws. onADCreate fires before
        // any subclass drawing.
        bbADListener = bbADResponse.bbADListener as BBADBannerListener
        bbADListener?.onADCreate()
        val isNormalAd = bbADResponse.adFormat != "5"
        val clickView = getClickView(isNormalAd)
        if (isNormalAd) {
            showNormalAd()
        } else {
            showNativeAd()
        }
        // A click listener is attached here only when the response asks for click handling;
        // otherwise the click view gets no listener from this method.
        if (bbADResponse.isNeedRealizeClickByBB) {
            clickView.setOnClickListener {
                bbADResponse.onThridHandleClick(clickView)
            }
        }
        // Exposure is reported after drawing, with the chosen container and a one-item list
        // holding the click view.
        bbADResponse.onExplore(getAdContainer(isNormalAd), mutableListOf<View>(clickView))
    }

    fun adjustImageWidth(imageView: ImageView?, resource: Bitmap) {
        imageView?.let {
            val height = UIUtil.dip2Px(40).toFloat()
            // Height is fixed at 40 dp and width keeps the bitmap's aspect ratio. For example, a
            // 300x100 bitmap with 40 dp = 120 px gives a width of 360 px.
            val width = resource.width * 1f / resource.height * height
            it.layoutParams.width = width.toInt()
        }
    }

    open fun findCachedView(id: Int): View? {
        viewCache ?: let { viewCache = HashMap() }
        val view = viewCache?.get(id)
        // A null lookup result is stored but falls through the elvis again, so a missing id is
        // searched on every call.
        return view ?: findViewById<View>(id).also {
            viewCache?.put(id, it)
        }
    }

    override fun onDetachedFromWindow() {
        // This ties the response's lifetime to the view staying attached to a window.
        bbADResponse?.destroy()
        super.onDetachedFromWindow()
    }

    open fun clearViewCache() {
        // Call this after replacing child views so that stale cached references are not returned.
        viewCache?.clear()
    }

}
