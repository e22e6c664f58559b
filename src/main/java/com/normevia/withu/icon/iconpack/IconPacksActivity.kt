/*
 * Lists installed icon packs in a drag-sortable list and matches launcher icons against the packs
 * the adapter marks as enabled. A switch chooses between incremental matching and first-pack-only.
 * initWidget builds the views and the drag manager, and initAdapter wraps IconPacksAdapter with
 * that manager and loads packs off the main thread. Loaded packs go back to the adapter through
 * withMain. The right toolbar button flips between an info button that shows the match rules and
 * an apply button; apply runs the match, refreshes launcher data and offers a restart snackbar
 * when icons changed.
 */
package com.normevia.withu.icon.iconpack

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.callback.Step
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.widget.recyclerview.ScrollListener
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.dialog.DialogManager
import com.normevia.withu.launcher.LaunchableLoader
import app.image.ImageLoader
import com.normevia.launcher.R
import app.util.AssetUtils
import app.util.ResourceUtils
import app.util.TimerUtils
import app.util.ToastUtils
import ui.livedata.forceNotify
import app.config2.ResourceConfig
import app.icon.AppIconManager
import app.icon.IconPack
import app.icon.IconPackManager
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils

class IconPacksActivity : SimpleActivity(), ScrollListener {

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Nullable because onDestroy clears it; coroutine results that arrive after that find null and
     * are dropped through the safe calls.
     */
    private var adapter: IconPacksAdapter? = null
    private var dragManager: RecyclerViewDragDropManager? = null

    /**
     * The drag-aware wrapper actually set on the RecyclerView, kept so onDestroy can release the
     * whole wrapper chain.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    private lateinit var wsbtvIncrementMatch: WithSwitchButtonTextView
    private lateinit var titleView: TextView
    private var recyclerView: ScrollRecyclerView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_icon_packs
    }

    override fun initWidget() {
        super.initWidget()
        titleView = findViewById(R.id.titleView)
        titleView.text = ResourceUtils.getString(R.string.manage_icon_packs)
        recyclerView = findViewById(R.id.recyclerView)
        wsbtvIncrementMatch = findViewById(R.id.wsbtvIncrementMatch)
        wsbtvIncrementMatch.setSwitchChecked(ResourceConfig.getInstance().isIncrementMatchIconPack)
        wsbtvIncrementMatch.setSwitchCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Saving the setting and reading stored settings run in a coroutine, and the UI
                // work then returns to the main thread through withMain.
                this@IconPacksActivity.launch {
                    ResourceConfig.getInstance().setIsIncrementMatchIconPack(isChecked)
                    val typedList = object : TypeToken<MutableList<String>>() {}.type
                    // The enabled names are stored under "enabledIconPacks" and rebuilt as a list
                    // through the TypeToken; the result is null when nothing was stored.
                    val packNames = SettingData.getTypedObject<MutableList<String>>("enabledIconPacks", typedList)
                    // Without incremental matching only the first enabled icon pack is kept
                    if (!isChecked && packNames != null && !packNames.isEmpty()) {
                        // For example, ["a", "b", "c"] becomes ["a"]; this code hands the trimmed
                        // list only to the adapter and does not write it back to SettingData.
                        val tmpList = packNames[0]
                        packNames.clear()
                        packNames.add(tmpList)
                        adapter?.enabledIconPacks = packNames
                    }
                    withMain {
                        // A changed setting takes effect only once the user taps the apply button
                        // shown here.
                        showIbRightApply()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        // The right button starts as the info button; showIbRightApply swaps it for apply after an
        // edit.
        showRuleButton()
        setSecondRightButton(true, R.drawable.ic_autorenew_black_24dp, View.OnClickListener {
            // Passing true forwards clear to IconPackManager.loadIconPacks, so the list is rebuilt
            // on demand.
            loadIconPacks(true)
        })
        linearLayoutManager = LauncherLinearLayoutManager(this)
        recyclerView!!.layoutManager = linearLayoutManager
        registerForContextMenu(recyclerView)
        recyclerView!!.addScrollListener(this)
        // initAdapter uses this manager with !!, so initWidget must run before it.
        dragManager = RecyclerViewDragDropManager()
        // A drag starts only after a 750 ms long press, not from plain movement. The adapter may
        // reject drop targets, and the dragged row is scaled to 110% with full opacity and no
        // rotation.
        dragManager!!.setInitiateOnLongPress(true)
        dragManager!!.setInitiateOnMove(false)
        dragManager!!.setCheckCanDropEnabled(true)
        dragManager!!.setLongPressTimeout(750)
        dragManager!!.setDragStartItemAnimationDuration(250)
        dragManager!!.setDraggingItemAlpha(1.0f)
        dragManager!!.setDraggingItemScale(1.1f)
        dragManager!!.setDraggingItemRotation(0f)
    }

    private fun loadIconPacks(clear: Boolean) {
        launch {
            val packLabelMap = IconPackManager.getInstance().loadIconPacks(clear)
            val iconPacks: MutableList<IconPack> = ArrayList()
            // Only the map values are kept, in the map's iteration order.
            for ((_, iconPack) in packLabelMap) {
                iconPacks.add(iconPack)
            }
            withMain {
                adapter?.setList(iconPacks)
            }
        }
    }

    private fun showMatchResultToast(iconCount: Int) {
        // The 1000 ms delay keeps the progress dialog up briefly. The dialog is then closed, the
        // info button comes back, and the toast shows match_none_icons for 0 or match_count with
        // the number, for example 12.
        TimerUtils.runDelayed(1000, object : Runnable {
            override fun run() {
                dismissProgressDialog()
                showRuleButton()
                val hint = if (iconCount == 0) ResourceUtils.getString(R.string.match_none_icons) else ResourceUtils.getString(R.string.match_count, iconCount)
                ToastUtils.showToast(this@IconPacksActivity, hint)
            }
        })
    }

    override fun showSettingsChangedSnackbar() {
        // If a snackbar is already on screen, no second one is stacked; an indefinite one stays
        // until acted on or dismissed.
        if (snackbar == null || !snackbar!!.isShown) {
            snackbar = Snackbar.make(getView<View>(R.id.appBarLayout), R.string.icon_changed, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ResourceUtils.getColor(R.color.material_green))
                    .setAction(R.string.restart) {
                        showProgressDialog()
                        // Pending image loads are cancelled before AppMasterProxy is reset.
                        ImageLoader.create().cancel()
                        dismissProgressDialog()
                        AppMasterProxy.getInstance().reset()
                    }
            snackbar?.show()
        }
    }

    fun initAdapter() {
        adapter = IconPacksAdapter(this)
        wrappedAdapter = dragManager!!.createWrappedAdapter(adapter!!)
        val animator = DraggableItemAnimator()
        // The wrapped adapter is set on the RecyclerView before attachRecyclerView.
        recyclerView!!.adapter = wrappedAdapter
        recyclerView!!.itemAnimator = animator
        dragManager!!.attachRecyclerView(recyclerView!!)
        loadIconPacks(false)
    }

    fun showIbRightApply() {
        setRightButton(true, R.drawable.ic_right_64, View.OnClickListener {
            showRuleButton()
            // With no enabled list, the tap only restores the info button and nothing is matched.
            if (adapter?.enabledIconPacks == null) {
                return@OnClickListener
            }
            showProgressDialog()
            launch {
                val enabledIconPacks = adapter?.enabledIconPacks
                val increment = ResourceConfig.getInstance().isIncrementMatchIconPack
                // The blocking match runs inside the coroutine and returns how many icons it
                // matched, and that number drives the toast and the snackbar.
                val count = AppIconManager.matchIconFromPacksSync(enabledIconPacks, increment)
                withMain {
                    showMatchResultToast(count)
                    // Forcing a notify makes launcher observers reload icons even when the
                    // LiveData value itself is unchanged.
                    LaunchableLoader.launchableLiveData.forceNotify()
                    if (count > 0) {
                        showSettingsChangedSnackbar()
                    }
                }
            }
        })
    }

    fun showRuleButton() {
        setRightButton(true, R.drawable.ic_info_gray, View.OnClickListener {
            // The rule text is read from the bundled asset on every tap.
            val rule = AssetUtils.readAsset(MATCH_RULE_FILE_NAME)
            DialogManager.showMessageDialog(this@IconPacksActivity, ResourceUtils.getString(R.string.match_icons_from_iconpack_rule), rule)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
    }

    override fun onDestroy() {
        // The drag manager is released first. The animator and adapter are then detached and the
        // wrapper chain freed, so no view keeps the adapters alive.
        dragManager?.release()
        dragManager = null
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = null
        recyclerView = null
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter)
            wrappedAdapter = null
        }
        adapter = null
        dragManager = null
        super.onDestroy()
    }

    /**
     * ScrollListener requires these callbacks; only the scroll-state change does any work.
     */
    override fun onScrollUp(recycler: ScrollRecyclerView, newState: Int) {
    }

    override fun onScrollDown(recycler: ScrollRecyclerView, scrollState: Int) {
    }

    override fun onScrollStateChanged(recycler: ScrollRecyclerView, scrollState: Int) {
        // State 0 is RecyclerView's idle state, so the whole list is redrawn once scrolling stops.
        if (scrollState == 0) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrolledToTop() {
    }

    override fun onScrolledToBottom() {
    }

    companion object {
        private const val MATCH_RULE_FILE_NAME = "match_from_iconpack_rule.txt"
    }
}
