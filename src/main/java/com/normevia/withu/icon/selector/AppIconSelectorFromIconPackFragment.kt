/*
 * Lets the user pick an icon for a Dockable from the installed icon packs. newInstance stores the
 * Dockable in the arguments, readArguments reads it back, and initWidget builds three lists: a
 * horizontal strip of packs, a four-column grid of the chosen pack's icons, and a strip of icons
 * matched to the Dockable. Typing in the search bar filters the grid through doSearch. Tapping a
 * pack swaps the grid's contents and runs the current query again. selectedPackIndex and
 * selectedPack are written by both initWidget and doSearch, and doSearch relies on the adapters
 * initWidget creates.
 */
package com.normevia.withu.icon.selector

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R
import app.util.KeyboardUtils
import app.util.ToastUtils
import app.icon.AppIconManager
import app.icon.IconPack
import app.icon.IconPackManager
import app.location2.ViewAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as d_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.runOnUi
import com.evtaza.widget.recyclerview.ScrollListener
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.normevia.withu.app.recyclerviewlayoutmanager.BaseGridLayoutManager
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.docker.Dockable
import com.normevia.withu.launcher.bean.IconHolder as IconPackDrawableHolder
import android.widget.EditText
import com.evtaza.widget.recyclerview.ScrollRecyclerView as SearchResultsView
import java.lang.ref.WeakReference

class AppIconSelectorFromIconPackFragment : SimpleFragment() {
    /**
     * Each of these properties is a getter, so every access looks the view up again through
     * getView instead of caching it.
     */
    private val etSearchbar: EditText get() = getView(R.id.etSearchbar)
    private val layoutSearch: View get() = getView(R.id.layoutSearch)
    private val recyclerView: SearchResultsView get() = getView(R.id.recyclerView)
    private val rvIconPacks: RecyclerView get() = getView(R.id.rvIconPacks)
    private val rvMatched: RecyclerView get() = getView(R.id.rvMatched)
    /**
     * These adapters are only assigned near the end of initWidget, after its early returns, so
     * doSearch and the listeners must not run before that point.
     */
    private lateinit var iconsInPackAdapter: IconsInPackAdapter
    private lateinit var iconPacksAdapter: IconPacksAdapter
    private lateinit var matchedIconsAdapter: IconPackMatchedIconsAdapter
    private var dockable: Dockable? = null
    private var iconPacks: List<IconPack?>? = null
    private var selectedPack: IconPack? = null
    /**
     * It starts at 0, so the first pack is shown at first; doSearch later overwrites it from the
     * pack adapter's selected position.
     */
    private var selectedPackIndex = 0

    // Filters the selected pack's drawable names off the UI thread, then shows the result
    private fun doSearch(string: String?) {
        // With no activity the fragment is detached, so no search is started.
        if (activity == null) {
            return
        }
        launch {
            val keys = ArrayList<String>()
            // A null or empty query leaves keys empty, which below makes the grid fall back to the
            // whole pack.
            if (string != null && string.length > 0) {
                // The selection is read again from the adapter because the user may have tapped
                // another pack since the last search.
                selectedPackIndex = iconPacksAdapter.selectedPosition
                selectedPack = iconPacks!![selectedPackIndex]
                selectedPack?.drawableNames?.forEach {
                    // String.contains is case-sensitive, so "cam" matches "camera" but not
                    // "Camera".
                    if (it != null && it.contains(string)) {
                        keys.add(it)
                    }
                }
            }
            runOnUi {
                // A query that matches nothing also lands here, so the full pack is shown rather
                // than an empty grid.
                if (keys.isEmpty()) {
                    iconsInPackAdapter.setPack(selectedPack)
                } else {
                    iconsInPackAdapter.setIconNames(keys)
                }
            }
        }
    }

    private fun getAppIconsFromIconPacks() {
        if (dockable == null) {
            return
        }
        launch {
            // The holder can be null, and so can its icons; both cases fall through to hiding the
            // matched strip.
            val holder: IconPackDrawableHolder? = AppIconManager.getIconPackDrawables(dockable!!)
            runOnUi {
                val icons = holder?.icons
                if (holder != null && icons != null && icons.size > 0) {
                    matchedIconsAdapter.setList(icons)
                    // When attached, the strip is expanded with an animation; otherwise it is just
                    // made visible.
                    if (activity != null)
                        ViewAnimator.expandOrCollapse(activity!!, rvMatched, true, 800)
                    else
                        rvMatched.visibility = View.VISIBLE
                } else {
                    rvMatched.visibility = View.GONE
                }
            }
        }
    }

    private fun setupSearchBar() {
        etSearchbar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // This fires after every edit, so each keystroke starts its own search.
                doSearch(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        etSearchbar.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH)
    }

    fun updateSearchLayout() {
        // The layout's measured height is used as the slide distance, and the keyboard is then
        // opened on the search field.
        ViewAnimator.slideOutIn(layoutSearch, null, layoutSearch.measuredHeight.toFloat())
        KeyboardUtils.showSoftInput(context, etSearchbar)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_app_icon_selector_from_icon_pack

    override fun readArguments() {
        // The key must match the one written in newInstance.
        dockable = arguments?.getParcelable<Parcelable>("Dockable") as Dockable?
    }

    override fun initWidget(layout: View) {
        // Without a Dockable there is nothing to assign an icon to, so the host activity is
        // closed.
        if (dockable == null) {
            activity?.finish()
            return
        }
        iconPacks = IconPackManager.getInstance().getIconPacks(false)
        if (iconPacks == null || iconPacks!!.isEmpty()) {
            ToastUtils.showResToast(R.string.error_no_icon_packs)
            activity?.finish()
            return
        }
        // If the index is out of range for a shorter list, selectedPack stays null and the grid
        // adapter receives null.
        if (selectedPackIndex < iconPacks!!.size) {
            selectedPack = iconPacks!![selectedPackIndex]
        }
        var layoutManager = BaseGridLayoutManager(activity, 4)
        recyclerView.setLayoutManager(layoutManager)
        // context!! throws if the fragment is not attached when this runs.
        iconsInPackAdapter = IconsInPackAdapter(WeakReference(context!!), WeakReference(recyclerView), dockable, selectedPack)
        recyclerView.setAdapter(iconsInPackAdapter)
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                KeyboardUtils.hideSoftInput(etSearchbar)
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard is dismissed.
                return false
            }
        })
        recyclerView.addScrollListener(object : ScrollListener {
            public override fun onScrolled(recyclerView: RecyclerView?, i: Int, i1: Int) {
            }

            public override fun onScrolledToTop() {}
            public override fun onScrolledToBottom() {}
            public override fun onScrollDown(scrollRecyclerView: ScrollRecyclerView?, i: Int) {
                // The search bar is hidden on a downward scroll only when the query is empty, so
                // an active filter stays visible.
                if (etSearchbar.text.toString().length == 0) {
                    layoutSearch.visibility = View.GONE
                }
            }

            public override fun onScrollStateChanged(scrollRecyclerView: ScrollRecyclerView?, i: Int) {}
            public override fun onScrollUp(scrollRecyclerView: ScrollRecyclerView?, i: Int) {}
        })
        rvIconPacks.setLayoutManager(BaseLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        iconPacksAdapter = IconPacksAdapter()
        if (iconPacks != null) {
            iconPacksAdapter.setList(iconPacks!!)
        }
        iconPacksAdapter.setOnItemClickListener(object : d_2 {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The selected position is set before doSearch runs, because doSearch reads it to
                // choose the pack.
                iconPacksAdapter.setSelectedPosition(position)
                iconPacksAdapter.notifyDataSetChanged()
                iconsInPackAdapter.setPack(iconPacksAdapter.data[position])
                if (etSearchbar.text.toString().length != 0) {
                    doSearch(etSearchbar.text.toString())
                }
            }
        })
        rvIconPacks.setAdapter(iconPacksAdapter)
        // On first display this is index 0 unless selectedPackIndex was changed earlier.
        rvIconPacks.smoothScrollToPosition(selectedPackIndex)
        rvMatched.setLayoutManager(BaseLinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        // The dockable was checked for null at the top of this method.
        matchedIconsAdapter = IconPackMatchedIconsAdapter(dockable!!)
        rvMatched.setAdapter(matchedIconsAdapter)
        setupSearchBar()
        // This is started last, because its callback fills matchedIconsAdapter, which is assigned
        // just above.
        getAppIconsFromIconPacks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The Dockable goes in under the "Dockable" key, which readArguments reads.
         */
        fun newInstance(dockable: Dockable): AppIconSelectorFromIconPackFragment {
            var args = Bundle()
            args.putParcelable("Dockable", dockable)
            var fragment = AppIconSelectorFromIconPackFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
