package com.normevia.withu.search

import androidx.recyclerview.widget.RecyclerView
import com.normevia.withu.app.adapter.QuickAdapter

/**
 * 更新adapter
 */
internal fun updateAdapter(recyclerView: RecyclerView, data: List<Any>) =
    (recyclerView.adapter as QuickAdapter<Any, *, *, *>?)?.setList(data)
