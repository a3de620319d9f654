/*
 * Holds the widgets of one vh_test_water_fall row for TestWaterFallAdapter, which binds a bean's
 * values into them and attaches the listeners that write edits back.
 */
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
     * Each view is looked up once, on first access, then cached.
     */
    val tagTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tagTv) }
    /**
     * The adapter keeps its current TextWatcher in this view's tag.
     */
    val actionTimeEt: EditText by lazy { itemView.findViewById<EditText>(R.id.actionTimeEt) }
    val statusRg: RadioGroup by lazy { itemView.findViewById<RadioGroup>(R.id.statusRg) }
    val deleteBtn: Button by lazy { itemView.findViewById<Button>(R.id.deleteBtn) }
    val blackRg: RadioGroup by lazy { itemView.findViewById<RadioGroup>(R.id.blackRg) }

}
