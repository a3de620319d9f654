package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugin.thirdadshower.R
import kotlinx.android.extensions.LayoutContainer

/**
 * A splash ad's view: tells the listener it is made, shows the ad and hands its click view to the
 * ad; the ad is destroyed when the view leaves the window.
 */
abstract class BaseSplashView(context: Context) : FrameLayout(context), LayoutContainer {

    override val containerView: View get() = this

    private var response: BBADResponse? = null

    init {
        View.inflate(context, R.layout.thirdadshower_ad, this)
    }

    /**
     * Shows the ad's part of the layout; returns the container the ad is shown in and clicked on.
     */
    abstract fun show(response: BBADResponse): ViewGroup

    fun render(response: BBADResponse) {
        this.response = response
        response.bbADListener?.onADCreate()
        val container = show(response)
        if (response.isNeedRealizeClickByBB) {
            container.setOnClickListener { response.onThridHandleClick(it) }
        }
        response.onExplore(container, mutableListOf<View>(container))
    }

    override fun onDetachedFromWindow() {
        response?.destroy()
        super.onDetachedFromWindow()
    }
}
