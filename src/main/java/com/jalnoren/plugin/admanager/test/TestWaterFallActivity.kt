package com.jalnoren.plugin.admanager.test

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugins.interfaces.IAdPlugin
import com.jalnoren.utils.UIUtil

/**
 * The waterfall test screen: rows of test ad units, which the banner and splash waterfalls request
 * instead of their configs in waterfall test mode (AdManagerDebugManager.waterfallTestMode).
 */
class TestWaterFallActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admanager_test_water_fall)
        val adapter = TestWaterFallAdapter(this)
        adapter.setBeans(beans)
        beans = adapter.getBeans()
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        listRv.layoutManager = LinearLayoutManager(this)
        listRv.adapter = adapter
        findViewById<View>(R.id.addBtn).setOnClickListener { adapter.addBean() }
    }

    /**
     * A test unit's ad: shows its unit id.
     */
    private class TestAd(private val unitId: String?) : BBADResponse() {
        override fun onExplore(container: ViewGroup, clickViews: List<View>) {
            container.addView(TextView(container.context).apply { text = unitId })
        }

        override fun destroy() {}

        override fun onThridHandleClick(view: View) {}
    }

    /**
     * Holds the rows and serves them to the waterfalls as their plug-in: each row answers after its
     * action time (seconds) with an ad or a failure, as set.
     */
    companion object : IAdPlugin {
        var beans = mutableListOf<AdConfigItemBean>()

        override fun isAdSupport(adConfigItemBean: AdConfigItemBean) = true

        override fun onAdRequest(adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbAdListener: BBADListener) {
            bbAdListener.onADRequest()
            UIUtil.postTaskDelay({
                if (adConfigItemBean.localIsSucceed) requestListener.onADRequestSucceed(TestAd(adConfigItemBean.adUnitId))
                else requestListener.onADRequestFail("测试失败")
            }, (adConfigItemBean.localActionTime * 1000).toLong())
        }
    }
}
