package com.normevia.withu.search

import app.res2.ViewIds
import cdflynn.android.library.scroller.BubbleScroller
import com.evtaza.ui.base.withIO
import com.evtaza.ui.base.withMain
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcher.LaunchableGrouper
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.t9.T9Matcher
import com.normevia.withu.t9.T9Utils
import java.util.Locale
import kotlin.jvm.internal.Ref

class AppsByAlphabetFragment : BaseSearchFragment() {

    private inner class RefreshAdapterJob(private val list: ArrayList<LaunchableInfo>) {

        suspend fun run() {
            // Only the first group from LaunchableGrouper feeds the sections and the adapter.
            val launchableInfos = LaunchableGrouper.group(list)[0] as MutableList<LaunchableInfo>
            val sectionList = buildSections(launchableInfos)
            // An unset setting falls back to the bubble scroller.
            val launchableIndex = SettingData.get(
                "alphabetSearchIndexItemsIndex", Int::class.java) ?: 0
            // 0: sections shown in the bubble scroller, 1: sections shown in the alphabet wheel
            if (launchableIndex == 0) {
                val bubbleScroller: BubbleScroller = getView(ViewIds.bubbleScroller)
                val scrollAdapter = bubbleScroller.r()
                // The bubble is updated only when it has no adapter or already uses
                // SectionIndexAdapter.
                if (scrollAdapter == null || scrollAdapter is SectionIndexAdapter) {
                    withMain(block = BubbleUpdateCoroutine(sectionList))
                }
            } else if (launchableIndex == 1) {
                setAlphabetWheelViewSectionList(sectionList)
            }

            val recyclerView: ScrollRecyclerView = getView(ViewIds.launchableRecyclerView)
            val launchableAlphabetAdapter = recyclerView.adapter as LaunchableAlphabetAdapter?
            launchableAlphabetAdapter?.updateData(launchableInfos)
            // After the data changes, the list goes back to the top.
            withMain(block = ScrollToTopCoroutine())
        }
    }

    private inner class UpdateVisibleAppsJob(private val searchRef: Ref.ObjectRef<String?>, private val showAll: Boolean) {

        suspend fun run() {
            // A null search text leaves the list and the adapter untouched; only non-null text
            // continues.
            val searchString = searchRef.element ?: return
            val recyclerView: ScrollRecyclerView = getView(ViewIds.launchableRecyclerView)
            (recyclerView.adapter as LaunchableAlphabetAdapter?)
                ?.setSearchText(searchString)

            val arrayList = ArrayList<LaunchableInfo>()
            // Blank text is not a filter, so every launchable is shown.
            if (searchString.isNullOrBlank()) {
                arrayList.addAll(launchableInfos)
            } else {
                if (showAll) {
                    // The input is matched as T9 digits against keys built from the name and the pinyin initials
                    for (i in launchableInfos) {
                        val appTitle = i.name
                        // Blank fields get the key "#" instead of a built key, so T9Utils is never
                        // handed a blank value.
                        val pinyinT9Key = if (appTitle.isNullOrBlank()) "#" else T9Utils.buildT9Key(i.name) {
                            arrayOf(i.pinyin.lowercase(Locale.getDefault()))
                        }
                        val pinyinMatch = T9Matcher.matches(pinyinT9Key, searchString)
                        val alphabetT9Key = if (i.alphabet4Pinyin.isNullOrBlank()) "#" else T9Utils.buildT9Key(i.alphabet4Pinyin) {
                            arrayOf(i.alphabet4Pinyin.lowercase(Locale.getDefault()))
                        }
                        val alphabetMatch = T9Matcher.matches(alphabetT9Key, searchString)
                        if(pinyinMatch.isMatched() || alphabetMatch.isMatched()) {
                            // A launchable matching both keys, or appearing twice in the source,
                            // is still added only once.
                            if (!arrayList.contains(i)) {
                                arrayList.add(i)
                            }
                        }
                    }
                } else {
                    for (i in launchableInfos) {
                        val title = i.name
                        // Case-insensitive substring match in the default locale on name, pinyin
                        // or alphabet4Pinyin; for example "lo" matches "Clock".
                        if ((!title.isNullOrBlank() && title.lowercase(Locale.getDefault()).contains(searchString.lowercase(Locale.getDefault()))) ||

                            (!i.pinyin.isNullOrBlank() && i.pinyin.lowercase(Locale.getDefault()).contains(
                                searchString.lowercase(Locale.getDefault()))) ||

                            (!i.alphabet4Pinyin.isNullOrBlank() && i.alphabet4Pinyin.lowercase(Locale.getDefault()).contains(
                                searchString.lowercase(Locale.getDefault())))) {

                            if (!arrayList.contains(i)) {
                                arrayList.add(i)
                            }
                        }
                    }
                }
            }
            // The filtered list is regrouped and the views refreshed inside withIo.
            withIO { RefreshAdapterJob(arrayList).run() }
        }
    }
}
