/*
 * Serves as the Mintegral ad plugin: it answers which ad slots it can fill, resolves the app and
 * unit IDs for a request, starts the SDK and hands the work to a splash or banner request class.
 * Only two position/format pairs are handled, splash ("1"/"5") and banner ("17"/"7"). onAdRequest
 * first calls resolveAdIds, which may rewrite the IDs in the config bean, and then, inside a task
 * posted through UIUtil, initialises the SDK and dispatches. A debug switch, registered in
 * onHomePageCreate and saved in SharedPreferences, sets debugMode, which picks the key passed to
 * the SDK on each later init.
 */
package com.jalnoren.plugin.mintegral

import android.content.Context
import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.mintegral.core.NativeSplashADRequest
import com.jalnoren.plugin.mintegral.core.NormalBannerADRequest
import com.jalnoren.plugins.interfaces.IMintegral
import com.jalnoren.utils.ManifestUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.mintegral.msdk.out.MIntegralSDKFactory
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch

/**
 * 描述：Mintegral 的插件实现类
 */
class PluginMintegral(context: Context?) : AppModule<IMintegral?>(context), IMintegral {

    /**
     * Preference key under which the test-mode switch is saved, so the choice survives restarts.
     */
    private var debugSpKey = "SP_KEY_MINTEGRAL_DEBUG"
    /**
     * Stays false until setupDebugWidget loads the saved value in onHomePageCreate, so requests
     * made before that use the non-test key.
     */
    private var debugMode = false

    override fun desc(): String {
        return AppModuleName.Mintegral
    }

    override fun getModuleName(): String {
        return AppModuleName.Mintegral
    }

    /**
     * Position and format must both match, e.g. position "17" with format "5" returns false.
     */
    override fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean {
        return when (adConfigItemBean.adPosition) {
            // 开屏
            "1" -> when (adConfigItemBean.adFormat) {
                "5" -> true
                else -> false
            }
            // 悬浮横条Banner
            "17" -> when (adConfigItemBean.adFormat) {
                "7" -> true
                else -> false
            }
            else -> false
        }
    }

    /**
     * With missing IDs it fails at once with "ID is empty"; for a pair it does not support,
     * nothing is requested and neither listener is called.
     */
    override fun onAdRequest(adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbAdListener: BBADListener) {

        if (!resolveAdIds(adConfigItemBean)) {
            requestListener.onADRequestFail("ID is empty")
            return
        }

        UIUtil.postTaskSafely {
            // The SDK is initialised on every request, using the app ID that resolveAdIds may just
            // have replaced.
            initMintegralSdk(adConfigItemBean.adAppId)
            when (adConfigItemBean.adPosition) {
                "1" -> when (adConfigItemBean.adFormat) {
                    "5" -> NativeSplashADRequest(
                        adConfigItemBean,
                        requestListener,
                        bbAdListener as BBADSplashListener
                    ).request()
                    else -> Unit
                }

                "17" -> when (adConfigItemBean.adFormat) {
                    "7" -> NormalBannerADRequest(
                        adConfigItemBean,
                        requestListener,
                        bbAdListener as BBADBannerListener
                    ).request()
                    else -> Unit
                }

                else -> Unit
            }
        }
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        setupDebugWidget()
    }

    /**
     * 获取对应广告位的 App ID 和 广告 ID
     */
    private fun resolveAdIds(adConfigItemBean: AdConfigItemBean): Boolean {
        // Manifest fallback applies only when either configured ID is empty, and then both IDs are
        // taken from the manifest for the matching pair.
        var resultAppId = adConfigItemBean.adAppId
        var resultUnitId = adConfigItemBean.adUnitId
        if (TextUtils.isEmpty(resultAppId) || TextUtils.isEmpty(resultUnitId)) {
            when (adConfigItemBean.adPosition) {
                // 悬浮横条Banner
                "17" -> when (adConfigItemBean.adFormat) {
                    "7" -> {
                        resultAppId = ManifestUtil.getValueWithSubString("A68_1")
                        resultUnitId = ManifestUtil.getValueWithSubString("A68_2")
                    }

                    else -> Unit
                }
                // 开屏
                "1" -> when (adConfigItemBean.adFormat) {
                    "5" -> {
                        resultAppId = ManifestUtil.getValueWithSubString("A69_1")
                        resultUnitId = ManifestUtil.getValueWithSubString("A69_2")
                    }

                    else -> Unit
                }

                else -> Unit
            }
        }

        // Checked again because the manifest lookup can also come back empty, and other pairs get
        // no fallback at all.
        if (TextUtils.isEmpty(resultAppId) || TextUtils.isEmpty(resultUnitId)) {
            // 没有找到有效的广告 ID、放弃请求
            return false
        }

        // 更新广告数据
        adConfigItemBean.adAppId = resultAppId
        // Written back into the bean, because initMintegralSdk and the request classes read the
        // IDs from it.
        adConfigItemBean.adUnitId = resultUnitId
        return true
    }

    private fun initMintegralSdk(appId: String) {
        val sdk = MIntegralSDKFactory.getMIntegralSDK()
        sdk.init(
            sdk.getMTGConfigurationMap(
                appId,
                if (debugMode) "YOUR_MINTEGRAL_TEST_APP_KEY" else "YOUR_MINTEGRAL_APP_KEY"
            ), App.get()
        )
    }

    private fun setupDebugWidget() {
        // Loads the saved switch state before the widget is built, so its getValue shows the
        // persisted choice.
        debugMode = SpUtil.getBoolean(debugSpKey, false)
        DebugSystemManager.getDebugPageControl().createDebugWidgetPage("广告管理")
            .createDebugWidgetGroup("第三方广告")
            .addWidget(WidgetSwitch("Mintegral测试模式", object : SwitchCallback {
                override fun changeSwitch(switch: Boolean) {
                    // Saves and updates the flag together; the new key takes effect at the next
                    // initMintegralSdk call.
                    SpUtil.putBoolean(debugSpKey, switch)
                    debugMode = switch
                }

                override fun getValue(): Boolean {
                    return debugMode
                }
            }))
    }

    override fun getModuleImpl(): IMintegral? {
        return this
    }
}
