/*
 * Binds launchable app entries into an alphabetical list in which only the first row of each
 * letter group shows its letter. setLaunchableInfos sorts the incoming list off the main thread
 * and hands it to the adapter. convert then finds each row's position and asks the IndexProvider
 * for its entry, and hides the letter while a non-blank filter text is set. Launching, clicks and
 * long clicks all go to the LaunchAdapterContract defaults, with this adapter passed in as the
 * contract.
 */
package com.normevia.withu.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import com.chad.library.adapter.base.listener.OnItemLongClickListener as e_2
import com.normevia.withu.quickapp.QuickAppFragment
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.withIO
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.bean.LaunchableInfo
import app.config2.ResourceConfig
import app.drawable.ShapeDrawableBuilder
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.StringUtils
import java.util.Collections

class LaunchableAlphabetAdapter(
        indexProvider: IndexProvider?
) : QuickAdapter<LaunchableInfo, Any, Any, LaunchableAlphabetAdapter.ContactViewHolder>(LayoutRes2.layout_launchable_alphabet), LaunchAdapterContract, d_2, e_2 {
    private var indexProvider: IndexProvider? = null
    private var itemHeight = 0
    /**
     * When this holds non-blank text, every row's letter header is blanked; it is read only at
     * bind time, so rows already shown keep their header until they are rebound.
     */
    private var filterText: String? = null

    init {
        initialize(indexProvider)
    }

    interface IndexProvider {
        /**
         * 确定当前位置的item绑定哪个首字母。
         */
        fun getIndexAt(position: Int): IndexEntry?
    }

    fun prepare() {

    }

    /**
     * The row label is replaceName unless it is null or blank, in which case it falls back to
     * name.
     */
    override fun convert(helper: ContactViewHolder?, launchableInfo: LaunchableInfo?) {
        LaunchAdapterContract.LaunchAdapterDefaults.bindLaunchInfo(this, helper, launchableInfo)
        helper?.setVisible(android.R.id.text1, true)

        helper?.setText(android.R.id.text1, launchableInfo?.replaceName.isNullOrBlank().let { if (it) launchableInfo?.name else launchableInfo?.replaceName })

        // The position comes from an equality search, so it is the first matching element, or -1
        // when the item is absent or the list is empty.
        val index = if (launchableInfo != null && data.isNotEmpty()) data.indexOf(launchableInfo) else -1
        val entry = indexProvider?.getIndexAt(index)
        if (!StringUtils.isEmpty(filterText) && filterText!!.trim() != "") {
            val t = helper?.getView<TextView>(ViewIds.title_index)
            t?.text = ""
        } else if (entry != null && entry.start == index) {
            val t = helper?.getView<TextView>(ViewIds.title_index)
            t?.text = entry.title
        } else {
            val t = helper?.getView<TextView>(ViewIds.title_index)
            t?.text = ""
        }
    }

    fun initialize(indexProvider: IndexProvider?) {
        this.indexProvider = indexProvider
        // Eighty dp also serves as the icon size that getIconSize hands to the contract.
        itemHeight = DisplayUtils.dpToPxInt(80)
        setOnItemClickListener(this)
        setOnItemLongClickListener(this)
    }

    override fun getIconSize(): Int {
        return itemHeight
    }

    override fun getContext2(): Context? {
        return context
    }

    /**
     * An empty or null list is posted straight to the main thread. Otherwise the caller's list is
     * sorted in place on the IO dispatcher and only then set, so the adapter never shows it
     * unsorted.
     */
    suspend fun setLaunchableInfos(launchableInfos: MutableList<LaunchableInfo>?) {
        if (launchableInfos.isNullOrEmpty()) {
            withMain { setList(launchableInfos) }
        } else {
            withIO {
                Collections.sort(launchableInfos, LaunchableInfo.COMPARATOR)
                withMain { setList(launchableInfos) }
            }
        }
    }

    fun setFilterText(query: String?) {
        this.filterText = query
    }

    class ContactViewHolder(itemView: View) : QuickViewHolder(itemView) {
        init {
            // l is minus half the shadow size, so the icon's padding is negative and extends into
            // the shadow. With a shadow of 8, l is -4, giving side padding of -4 and bottom
            // padding of -2.
            val l = -ResourceConfig.getInstance().appIconShadowSize / 2
            getView<View>(android.R.id.icon).setPadding(l, 0, l, l / 2)

            getView<TextView>(android.R.id.text1).setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))
            getView<TextView>(ViewIds.title_index).setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))

            // Because l is negative, subtracting 2 * l widens the base. For example, 40 px plus 8
            // is 48, and 48 × 0.2 gives a 9 px badge; 10 dp is used if the result is not positive.
            var w = ((DisplayUtils.dpToPxInt(40) - 2 * l) * 0.2).toInt()
            if (w <= 0) {
                w = DisplayUtils.dpToPxInt(10)
            }
            getView<View>(ViewIds.appNotify).layoutParams.width = w
            getView<View>(ViewIds.appNotify).layoutParams.height = w

            itemView.background = ShapeDrawableBuilder.create().apply {
                setDark(ThemeManager.isDarkTheme())
                setShape(GradientDrawable.RECTANGLE)
                setSolidColor(Color.TRANSPARENT)
                setRippleColorRes(ColorRes2.app_bg_trans_1_select)
            }.buildDrawable(true)
        }
    }

    /**
     * This reports the base adapter's header count to the contract, so it can map row positions to
     * data indexes.
     */
    override fun getHeaderCount(): Int{
        return headerLayoutCount
    }

    override fun launchItem(byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean =
        LaunchAdapterContract.LaunchAdapterDefaults.launchItem(this, byUser, position, info)

    override fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment =
        LaunchAdapterContract.LaunchAdapterDefaults.createQuickAppFragment(this, launchableInfo)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        LaunchAdapterContract.LaunchAdapterDefaults.onItemClick(this, adapter, view, position)

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean =
        LaunchAdapterContract.LaunchAdapterDefaults.onItemLongClick(this, adapter, view, position)
}
