package com.normevia.withu.search

import app.res2.ViewIds
import com.evtaza.widget.recyclerview.ScrollRecyclerView

/**
 * 回到首行位置
 */
internal fun scrollToTop(fragment: AppsByAlphabetFragment) {
    // 0 is an adapter position, not an absolute pixel offset.
    fragment.getView<ScrollRecyclerView>(ViewIds.launchableRecyclerView).scrollToPosition(0)
}
