package com.normevia.withu.search

// What the drawer's helpers read and change of the fragment: which view drives the scrolling,
// whether the list is scrolling by itself, and the letter sections.

internal fun setBubbleState(fragment: AppsByAlphabetFragment, state: Int) {
    fragment.bubbleState = state
}

internal fun getBubbleState(fragment: AppsByAlphabetFragment): Int = fragment.bubbleState

internal fun isAutoScroll(fragment: AppsByAlphabetFragment): Boolean = fragment.autoScroll

internal fun setAutoScroll(fragment: AppsByAlphabetFragment, autoScroll: Boolean) {
    fragment.autoScroll = autoScroll
}

internal fun scrollToBubblePosition(fragment: AppsByAlphabetFragment, section: Int) = fragment.scrollToAlphabetPosition(section)

internal fun findSectionIndex(fragment: AppsByAlphabetFragment, position: Int): Int = fragment.sectionIndexOf(position)

internal fun applyBubbleSections(fragment: AppsByAlphabetFragment, adapter: SectionIndexAdapter?, sections: List<IndexEntry>) =
    fragment.updateBubbleSections(adapter, sections)
