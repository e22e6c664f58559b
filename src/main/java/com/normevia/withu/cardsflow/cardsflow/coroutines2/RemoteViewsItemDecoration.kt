package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.normevia.launcher.R

/** Spaces the ongoing notifications' remote views apart, as the cards are. */
internal class RemoteViewsItemDecoration(private val list: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = ResourceUtils.getDimension(R.dimen.divider_height_group_little).toInt()
        }
    }
}
