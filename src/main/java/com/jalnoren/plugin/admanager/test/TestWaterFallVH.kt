package com.jalnoren.plugin.admanager.test

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.admanager.R

class TestWaterFallVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up once, on first access, then cached. The cast fails if the id is
     * missing or names a different view type.
     */
    val tagTv: TextView by lazy { itemView.findViewById<View>(R.id.tagTv) as TextView }
    val actionTimeEt: EditText by lazy { itemView.findViewById<View>(R.id.actionTimeEt) as EditText }
    val statusRg: RadioGroup by lazy { itemView.findViewById<View>(R.id.statusRg) as RadioGroup }
    val deleteBtn: Button by lazy { itemView.findViewById<View>(R.id.deleteBtn) as Button }
    val blackRg: RadioGroup by lazy { itemView.findViewById<View>(R.id.blackRg) as RadioGroup }

}
