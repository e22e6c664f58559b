package com.normevia.withu.search

import app.res2.ViewIds
import com.evtaza.widget.recyclerview.ScrollRecyclerView

/**
 * 回到首行位置
 */
internal fun scrollToTop(fragment: AppsByAlphabetFragment) {
    // (0, 0) is an absolute pixel offset, not an adapter position.
    fragment.getView<ScrollRecyclerView>(ViewIds.launchableRecyclerView).scrollTo(0, 0)
}
