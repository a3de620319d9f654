/*
 * Base of the SDK's ad requests: holds the slot description a subclass fills, and the loader made
 * at construction from the SDK's ad manager with the application context.
 */
package com.jalnoren.plugin.toutiaoad.base

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean

/**
 * A Pangle ad request: initConfig sets the slot, requestDetail loads it with the loader.
 */
abstract class BaseTTADRequest(
    adConfigItem: AdConfigItemBean,
    requestListener: BBADRequestListener,
    bannerListener: BBADBannerListener
) : BBBaseADRequest(adConfigItem, requestListener, bannerListener) {

    /**
     * Null until a subclass assigns it.
     */
    var adSlot: AdSlot? = null

    val ttAdNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(App.get())
}
