/*
 * Backs a RecyclerView of editable ad configuration rows, where each row shows one
 * AdConfigItemBean and writes the user's edits straight back into that bean. The edits cover
 * action time, success status and the black flag. Callers load a list with setBeans, grow or
 * shrink it with addBean, removeBean or a row's delete button, and read the edited list back
 * through getBeans. Each bind also overwrites the bean's adUnitId from its position.
 */
package com.jalnoren.plugin.admanager.test

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R

/**
 * mContext is used only to inflate row views.
 */
class TestWaterFallAdapter(private val mContext: Context) :
    RecyclerView.Adapter<TestWaterFallVH>() {


    /**
     * The adapter owns this list; setBeans copies the caller's items into it instead of keeping
     * the caller's list.
     */
    private var beans = mutableListOf<AdConfigItemBean>()
    fun setBeans(list: MutableList<AdConfigItemBean>) {
        beans.clear()
        beans.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * Returns the adapter's live list, not a copy, so it reflects every edit made in the rows;
     * changing it directly skips the notify calls.
     */
    fun getBeans() = beans

    /**
     * The listener is attached before check() runs, so on a recycled row the old listener, tied to
     * the previously bound bean, is already replaced when check() fires. An unchecked group (id
     * -1) counts as failure.
     */
    private fun initStatus(vh: TestWaterFallVH, bean: AdConfigItemBean) {
        vh.statusRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.succeedRb -> {
                    bean.localIsSucceed = true
                }
                R.id.failRb -> {
                    bean.localIsSucceed = false
                }
                else -> {
                    bean.localIsSucceed = false
                }
            }
        }
        vh.statusRg.check(
            if (bean.localIsSucceed) R.id.succeedRb else R.id.failRb
        )
    }

    /**
     * Same order as initStatus; an unchecked group counts as not in black.
     */
    private fun initBlack(vh: TestWaterFallVH, bean: AdConfigItemBean) {
        vh.blackRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.blackYesRb -> {
                    bean.localIsInBlack = true
                }
                R.id.blackNoRb -> {
                    bean.localIsInBlack = false
                }
                else -> {
                    bean.localIsInBlack = false
                }
            }
        }
        vh.blackRg.check(
            if (bean.localIsInBlack) R.id.blackYesRb else R.id.blackNoRb
        )
    }

    fun addBean() {
        val bean = AdConfigItemBean()
        beans.add(bean)
        // The new bean keeps its default values until it is bound and given an adUnitId from its
        // position.
        notifyItemInserted(beans.size - 1)
    }

    fun removeBean(position: Int) {
        beans.removeAt(position)
        notifyItemRemoved(position)
        // The full refresh rebinds every row, so later rows get adUnitIds and delete handlers for
        // their new positions; the bean that was at 4 becomes test10003.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestWaterFallVH {
        val view = View.inflate(mContext, R.layout.vh_test_water_fall, null)
        return TestWaterFallVH(view)
    }

    override fun onBindViewHolder(holder: TestWaterFallVH, position: Int) {
        Log.d("haha", "广告：${position}")
        val bean = beans[position]
        bean?.run {
            // Rebuilt from the position on every bind, so position 3 gives test10003, replacing
            // whatever the bean held.
            bean.adUnitId = "test${10000 + position}"
            holder.tagTv.text = "广告位：${bean.adUnitId}"
            // The text is set before this watcher is added, so the initial text does not trigger
            // it; the watcher of the row's earlier bean goes first.
            (holder.actionTimeEt.tag as? TextWatcher)?.let { holder.actionTimeEt.removeTextChangedListener(it) }
            holder.actionTimeEt.setText(bean.localActionTime.toString())
            // The watcher is kept in the view's tag so the next bind of this recycled row can
            // detach it.
            holder.actionTimeEt.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val userInput = holder.actionTimeEt.text?.toString()?.trim()
                    // An empty field falls back to an action time of 1.0
                    if (TextUtils.isEmpty(userInput)) {
                        bean.localActionTime = 1.0f
                    } else {
                        // Input that is not a number yet, such as "-" or ".", keeps the last value.
                        bean.localActionTime = userInput!!.toFloatOrNull() ?: bean.localActionTime
                    }
                }
            }.also { holder.actionTimeEt.tag = it })
            initStatus(holder, bean)
            initBlack(holder, bean)
            holder.deleteBtn.setOnClickListener {
                // Uses the position captured when this row was last bound.
                removeBean(position)
            }
        }
    }

}
