/*
 * Plugs the ad SDK's template banner into the app's module system. It reports its module name,
 * accepts only matching banner config items, and starts a TemplateBannerRequest for each one it
 * accepts.
 */
package com.jalnoren.plugin.toutiaoad

import android.content.Context
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.core.TemplateBannerRequest
import com.jalnoren.plugins.interfaces.IAdPlugin

/**
 * Toutiao (Pangle) ads: the template banner (format "7") of the floating banner (position "17") and banner B (B1, B2, B3: "30", "31", "32").
 */
class PluginToutiaoAd(context: Context?) : AppModule<IAdPlugin>(context), IAdPlugin {

    override fun desc() = AppModuleName.ToutiaoAd

    override fun getModuleName() = AppModuleName.ToutiaoAd

    override fun getModuleImpl(): IAdPlugin = this

    /**
     * Both parts must hold: position "31" with format "7" is served; position "31" with format
     * "5", or position "2" with format "7", is not.
     */
    override fun isAdSupport(adConfigItemBean: AdConfigItemBean) =
        adConfigItemBean.adPosition in listOf("17", "30", "31", "32") && adConfigItemBean.adFormat == "7"

    override fun onAdRequest(adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbAdListener: BBADListener) {
        // The cast assumes a banner listener, which fits the banner positions that isAdSupport
        // accepts.
        TemplateBannerRequest(adConfigItemBean, requestListener, bbAdListener as BBADBannerListener).request()
    }
}
