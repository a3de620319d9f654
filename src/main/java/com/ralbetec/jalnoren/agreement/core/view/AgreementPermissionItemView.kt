/*
 * A custom RelativeLayout that shows one permission as an icon, a title and a description. Every
 * constructor inflates agreement_permission_item into itself, so the three child views exist
 * before bindPermission looks them up and fills them according to the permission string.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R

/**
 * @desc 权限项View
 */
class AgreementPermissionItemView : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated layout directly to the view, so findViewById
        // in bindPermission finds its children.
        inflate(context, R.layout.agreement_permission_item, this)
    }

    /**
     * 绑定权限
     */
    fun bindPermission(permission: String) {
        // The views are looked up on each call rather than cached, so binding again with another
        // permission simply overwrites the icon and texts.
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDes = findViewById<TextView>(R.id.tv_des)
        // A permission matched by no branch leaves the icon and texts unchanged, showing either
        // the layout's defaults or the previous binding.
        when (permission) {
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_local)
                tvTitle.text = "位置权限"
                tvDes.text = "用于进行个性化推荐、促销活动服务。"
            }
            // 读取已安装应用列表权限
            "com.android.permission.GET_INSTALLED_APPS" -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_installed_list)
                tvTitle.text = "获取已安装应用列表"
                tvDes.text = "用于跳转至其他应用，以及打开第三方支付和分享。"
            }
            // 录音权限
            Manifest.permission.RECORD_AUDIO -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_audio)
                tvTitle.text = "录音权限"
                tvDes.text = "如您使用互动对话功能，我们会请求您的录音权限。"
            }
            // 储存权限
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_sd)
                tvTitle.text = "储存权限"
                tvDes.text = "用于储存您在产品使用过程中产生的数据。"
            }
            // 电话权限
            Manifest.permission.READ_PHONE_STATE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_phone)
                tvTitle.text = "电话权限"
                tvDes.text = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
        }
    }

}
