/*
 * Fetches the bubble scroller and hands its section adapter, cast to SectionIndexAdapter, plus the
 * sections to applyBubbleSections.
 */
package com.normevia.withu.search

import cdflynn.android.library.scroller.BubbleScroller
import app.res2.ViewIds

/**
 * 首字母集合
 */
internal fun updateBubble(fragment: AppsByAlphabetFragment, sections: List<IndexEntry>) {
    val bubbleScroller = fragment.getView<BubbleScroller>(ViewIds.bubbleScroller)
    applyBubbleSections(fragment, bubbleScroller.sectionScrollAdapter as SectionIndexAdapter, sections)
}
