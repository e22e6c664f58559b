package com.normevia.withu.quickapp

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils

/** Spaces the panel's widgets apart: a gap above every widget but the first. */
class WidgetItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (recyclerView.getChildAdapterPosition(view) > 0) DisplayUtils.dpToPxInt(10) else 0
    }
}
