/*
 * Opens an agreement dialog at once and, when the text is not yet on disk, fills it in later with
 * one shared OkHttp client that logs through the debug network manager. The dialog first shows a
 * loading message. The download callback runs off the main thread, so each message change goes
 * back through runOnUiThread. A failed request, a non-success status and a body without content
 * all end in the same failure message.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.app.AlertDialog
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

object AgreementHelper {
    private val client by lazy { OkHttpClient.Builder().also { DebugNetworkManager.addLoggingInterceptor(it) }.build() }

    /**
     * Shows the agreement's text in a dialog with a close button: from its file when that is on
     * disk, else fetched from its url (answer {"content": text}) and saved to the file first.
     */
    fun showAgreementDialog(activity: Activity, bean: AgreementInfoBean) {
        val file = File(bean.filePath)
        val saved = file.isFile
        val dialog = AlertDialog.Builder(activity)
            .setTitle(bean.title)
            .setMessage(if (saved) file.readText() else "加载中…")
            .setPositiveButton("关闭", null)
            .show()
        if (saved) return
        client.newCall(Request.Builder().url(bean.url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread { dialog.setMessage("协议加载失败，请检查网络后重试") }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body()!!.string() else null }
                    ?: return onFailure(call, IOException("HTTP " + response.code()))
                val text = runCatching { JSONObject(body).getString("content") }.getOrNull()
                    ?: return onFailure(call, IOException("no content"))
                // The folders under the files directory may not exist at the first download, so
                // they are made before writing.
                file.parentFile!!.mkdirs()
                file.writeText(text)
                activity.runOnUiThread { dialog.setMessage(text) }
            }
        })
    }
}
