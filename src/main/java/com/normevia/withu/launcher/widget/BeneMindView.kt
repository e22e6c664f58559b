/*
 * Shows a horizontal row of launchable entries under a title, with a button that opens an
 * alphabetical app list. refresh() runs the ObjectBox queries on the IO dispatcher and pushes the
 * result into the inner adapter through a diff callback. It then scrolls back to the start and
 * runs appNotifyChangedIfNeed() to rebind rows that carry a notification payload. The adapter
 * hands binding, clicks, launching and icon recycling to
 * LaunchAdapterContract.LaunchAdapterDefaults, passing itself in. Subclasses can swap the two
 * fragments it opens by overriding the create methods.
 */
package com.normevia.withu.launcher.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.evtaza.app.callback.Step
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.runOnUi
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.LaunchInfoDiffCallback
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.LaunchableInfoEntityInfo
import com.normevia.withu.quickapp.QuickAppFragment
import com.normevia.withu.search.AppsByAlphabetFragment
import app.util.ActionRunner
import app.util.DisplayUtils
import app.common.util.FragmentUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.drawable.ShapeDrawableBuilder
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.location2.IntArrayStore
import app.launchable.BoxStoreHolder
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BeneMindView : LinearLayout {
    /**
     * Selects which query set refresh() runs; it is a val set to MODE_FIRST, so within this class
     * refresh() takes the else branch.
     */
    val mode: Int = Mode.MODE_FIRST
    lateinit var tvName: TextView
    lateinit var layoutTitleView: View
    lateinit var recyclerView: RecyclerView
    /**
     * Starts empty and is handed to the adapter in initViews, so the loading empty view shows
     * until refresh() delivers data; refresh() builds its own local list with the same name and
     * never writes into this field.
     */
    private val launchableInfos = mutableListOf<LaunchableInfo>()

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Only a context that is itself an AppCompatActivity is matched; a wrapped context yields null
     * here.
     */
    private fun findActivity(): AppCompatActivity? {
        val ctx = context
        return when(ctx) {
            is AppCompatActivity -> ctx
            else -> null
        }
    }

    /**
     * The inflated layout must contain the title, recycler, name, manage and ivRight views,
     * because each findViewById result is stored in a non-null property or used directly.
     */
    private fun initViews(context: Context) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(LayoutRes2.bene_mind_view,this)
        layoutTitleView = findViewById(ViewIds.layoutTitleView)
        recyclerView = findViewById(ViewIds.recyclerView)
        tvName = findViewById(ViewIds.tvName)
        val tvManage = findViewById<TextView>(ViewIds.tvManage)

        tvName.setText(StringIds.bene_mind)
        // The horizontal layout manager and fixed size suit a single strip whose item sizes are
        // set in onCreateViewHolder rather than by the data.
        recyclerView.layoutManager = BaseLinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false)
        recyclerView.setHasFixedSize(true)

        val adapter = BeneMindAdapter()
        adapter.animationEnable = true
        adapter.setDiffCallback(LaunchInfoDiffCallback())
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(context).inflate(LayoutRes2.emptyview_one_text,recyclerView,false) as TextView
        emptyView.setText(StringIds.emtpyview_bene_mind_loading)
        adapter.setEmptyView(emptyView)
        // Uses the diff callback set above, so later refresh() results are diffed against this
        // initial empty list.
        adapter.setDiffNewData(launchableInfos)

        val ivRight = findViewById<View>(ViewIds.ivRight)
        val sdb = ShapeDrawableBuilder.create().also {
            it.setDark(ThemeManager.isDarkTheme())
            it.setShape(1)
            it.setSolidColor(Color.TRANSPARENT)
            it.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
        }
        ivRight.background = sdb.build()
        ivRight.setOnClickListener {
            // The click work runs inside a Step passed to ActionRunner; what happens before next()
            // is called is up to ActionRunner.
            ActionRunner.execute(object : Step {
                override fun next() {
                    val pos = intArrayOf(0,0)
                    ivRight.getLocationOnScreen(pos)
                    // center of the button on screen
                    pos[0] += ivRight.measuredWidth / 2
                    pos[1] += ivRight.measuredHeight / 2
                    IntArrayStore.setWeights(pos)

                    val act = findActivity()
                    // The supportFragmentManager becomes null whenever findActivity() returns
                    // null, and that null is passed straight on to FragmentUtils.
                    FragmentUtils.replaceFragment(act?.supportFragmentManager,
                        ViewIds.replace2,
                        createAppsByAlphabetFragment()
                    )

                }
            })
        }
    }

    protected open fun createAppsByAlphabetFragment(): AppsByAlphabetFragment {
        return AppsByAlphabetFragment.newInstance()
    }

    /**
     * Reads adapter.data on Dispatchers.Default and hands only the notifyItemChanged calls to the
     * UI thread; element 1 of the split result is treated as a map from item index to a payload.
     */
    suspend fun appNotifyChangedIfNeed() {
        withContext(Dispatchers.Default) {
            val adapter = recyclerView.adapter
            if (adapter is BeneMindAdapter) {
                val result = LaunchAdapterContract.splitByNotification(adapter.data)
                runOnUi {
                    for ((index, version) in result[1] as MutableMap<Int, Int>) {
                        // Passing the version as a payload lets the bind code update just that
                        // part of the row instead of rebinding it fully.
                        adapter.notifyItemChanged(index,version)
                    }
                }
            }
        }
    }

    protected open fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment {
        return QuickAppFragment.newInstance(launchableInfo)
    }

    inner class BeneMindAdapter : BaseQuickAdapter<LaunchableInfo,BeneMindViewHolder>(LayoutRes2.app_item),
        LaunchAdapterContract
 , OnItemClickListener , OnItemLongClickListener{
            // The fixed item height, 80dp, is also the base for the icon and badge sizes in
            // onCreateViewHolder.
            private val cardSize = DisplayUtils.dpToPxInt(80)
        init {
            setOnItemClickListener(this)
            setOnItemLongClickListener(this)
        }
        override fun convert(helper: BeneMindViewHolder, info: LaunchableInfo) {
            LaunchAdapterContract.LaunchAdapterDefaults.bindLaunchInfo(this, helper, info)
        }
        // Fits as many 80dp slots as possible into the padded screen width, then widens each slot
        // evenly to fill it. For example, with a 1080px screen, 24px padding and 80dp equal to
        // 240px, maxWidth is 1032, sid is 4 and each item is 258px wide.
        override fun getIconSize(): Int {
                val padding = ResourceUtils.getDimension(DimenRes2.cards_flow_padding)
                val maxWidth = ScreenUtils.getScreenWidth(context) - 2 * padding
                val size = DisplayUtils.dpToPxInt(80)
                val sid = (maxWidth / size).toInt()
                return (maxWidth / sid).toInt()
            }

        // Sizes every item holder except the empty view.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneMindViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // 268436821 is the adapter's empty view type
            if (viewType != 268436821) {
                val iconSize = getIconSize()
                holder.itemView.layoutParams.width = iconSize
                holder.itemView.layoutParams.height = cardSize
                // The icon is 56% of the card height and the notification badge is 20% of the
                // icon. For example, a 240px card gives a 134px icon and a 26px badge.
                val width = (cardSize * 0.56).toInt()
                holder.getViewOrNull<View>(ViewIds.appNotify)?.layoutParams?.width = (width * 0.2).toInt()
                holder.getViewOrNull<View>(ViewIds.appNotify)?.layoutParams?.height = (width * 0.2).toInt()
                holder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.width=width
                holder.getViewOrNull<View>(android.R.id.icon)?.layoutParams?.height=width
                holder.getViewOrNull<TextView>(android.R.id.text1)?.textSize=10f
                holder.getViewOrNull<TextView>(android.R.id.text1)?.setTextColor(ResourceUtils.getColor(ColorRes2.text_color1))
                holder.getViewOrNull<TextView>(android.R.id.text1)?.setShadowLayer(0.05f,0f,0f,ResourceUtils.getColor(ColorRes2.text_color1))
                // The icon and label parents are expected to be RelativeLayouts; the
                // safe-cast-to-nullable only skips the margin when the view is missing.
                var params = holder.getViewOrNull<View>(android.R.id.icon)?.layoutParams as RelativeLayout.LayoutParams?
                params?.topMargin = DisplayUtils.dpToPxInt(5)
                params = holder.getViewOrNull<View>(android.R.id.text1)?.layoutParams as RelativeLayout.LayoutParams?
                params?.bottomMargin = DisplayUtils.dpToPxInt(10)
            }
            return holder
        }



        // Lets the shared helper release the icon before the base adapter recycles the holder.
        override fun onViewRecycled(holder: BeneMindViewHolder) {
            LaunchAdapterContract.LaunchAdapterDefaults.recycleIcon(this, holder)
            super.onViewRecycled(holder)
        }

        override fun getContext2(): Context? {
            return context
        }

        override fun getLifecycleScope(): LifecycleCoroutineScope? {
           // This throws when context is not a LifecycleOwner, so it never returns null despite the
           // nullable type.
           return (context as LifecycleOwner).lifecycle.coroutineScope
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            LaunchAdapterContract.LaunchAdapterDefaults.onItemClick(this, adapter, view, position)
        }

        override fun launchItem(byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean =
            LaunchAdapterContract.LaunchAdapterDefaults.launchItem(this, byUser, position, info)

        override fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment {
            return this@BeneMindView.createQuickAppFragment(launchableInfo)
        }

        // Exposes the base adapter's header count to the shared contract code.
        override fun getHeaderCount(): Int {
            return headerLayoutCount
        }

        override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            return LaunchAdapterContract.LaunchAdapterDefaults.onItemLongClick(this, adapter, view, position)
        }
    }

    /**
     * Every holder gets a transparent rounded background with a ripple, matching the theme's dark
     * mode at the moment the holder is created.
     */
    class BeneMindViewHolder(itemView: View) : QuickAdapter.QuickViewHolder(itemView) {
        init {
            val builder = ShapeDrawableBuilder.create()
            builder.setDark(ThemeManager.isDarkTheme())
            builder.setShape(0)
            builder.setCornerRadiusRes(DimenRes2.round_corner_radius)
            builder.setSolidColor(Color.TRANSPARENT)
            builder.setRippleColorRes(ColorRes2.app_bg_trans_1_select)
            itemView.background = builder.buildDrawable(true)

        }


    }
    /**
     * Counts adapter items as reported by the adapter, so it depends on how the adapter counts its
     * empty view.
     */
    val isEmpty  :Boolean
        get() = (recyclerView.adapter?.itemCount ?: 0) <= 0

    /**
     * Casts the context to LifecycleOwner, which throws for any other context; the coroutine is
     * tied to that lifecycle and starts on the IO dispatcher.
     */
    open fun refresh() {
        val activity = context as LifecycleOwner
        activity.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val list = mutableListOf<LaunchableInfo>()
            when (mode) {
                Mode.MODE_SECOND -> {
                    list.addAll(LauncherInfoManager.getTopVisible(20))
                }
                Mode.MODE_THIRD -> {
                    list.addAll(LauncherInfoManager.getTop(20))
                }
                else -> {
                    // each query skips the ids already picked by the previous ones
                    val allGroups = GroupInfoDatabase.getAllGroups()
                    // Leaves out entries whose groupName equals the name of any stored group; the
                    // same filter is rebuilt for each of the four queries.
                    val builder = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).query().apply {
                        allGroups.forEach {
                            notEqual(LaunchableInfoEntityInfo.groupNameProperty,it.groupName)
                        }
                    }
                    val ids = mutableListOf<Long>()
                    builder.order(LaunchableInfoEntityInfo.lastLaunchTimeProperty, QueryBuilder.DESCENDING)
                    // ObjectBox find(offset, limit): here the 3 most recently launched entries.
                    val list0 = builder.build().find(0,3)
                    list0.forEach {
                        ids += it.id
                    }

                    val builder1 = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).query().apply {
                        allGroups.forEach {
                            notEqual(LaunchableInfoEntityInfo.groupNameProperty,it.groupName)
                        }
                    }
                    // Excludes the ids chosen so far, then takes the 2 most used entries from what
                    // remains.
                    builder1.notIn(LaunchableInfoEntityInfo.idProperty,ids.toLongArray())
                    builder1.order(LaunchableInfoEntityInfo.usagesProperty, QueryBuilder.DESCENDING)
                    val list1 = builder1.build().find(0,2)
                    list1.let {
                        ids += it.map { it.id }
                    }

                    val builder2 = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).query().apply {
                        allGroups.forEach {
                            notEqual(LaunchableInfoEntityInfo.groupNameProperty,it.groupName)
                        }
                    }
                    builder2.notIn(LaunchableInfoEntityInfo.idProperty,ids.toLongArray())
                    builder2.order(LaunchableInfoEntityInfo.lastLaunchTimeProperty, QueryBuilder.DESCENDING)
                    // From the entries not yet chosen, ordered by last launch time, this skips 3
                    // and takes up to 5.
                    val list3 = builder2.build().find(3,5)
                    list3.let {
                        ids += it.map { it.id }
                    }

                    val builder3 = BoxStoreHolder.getStore().boxFor(LaunchableInfo::class.java).query().apply {
                        allGroups.forEach {
                            notEqual(LaunchableInfoEntityInfo.groupNameProperty,it.groupName)
                        }
                    }
                    builder3.notIn(LaunchableInfoEntityInfo.idProperty,ids.toLongArray())
                    builder3.order(LaunchableInfoEntityInfo.usagesProperty, QueryBuilder.DESCENDING)
                    // From what is left, ordered by usages, this skips 2 and takes up to 15, so
                    // the whole list holds at most 3 + 2 + 5 + 15 = 25 entries.
                    val list2 = builder3.build().find(2,15)

                    // Order matters: the recent picks come first, then the most used, then the
                    // later recent and usage slices.
                    list.addAll(list0)
                    list.addAll(list1)
                    list.addAll(list3)
                    list.addAll(list2)

                }
            }
            // Element 0 is used as the list to show; the same split is repeated on the adapter's
            // data in appNotifyChangedIfNeed().
            val result = LaunchAdapterContract.splitByNotification(list)
            val launchableInfos = result[0] as MutableList<LaunchableInfo>
            runOnUi {
                (recyclerView.adapter as BeneMindAdapter).setDiffNewData(launchableInfos)
            }
            // The one-second wait gives the diff and item animations time to run before scrolling
            // back to the first item.
            delay(1000)
            runOnUi {
                recyclerView.smoothScrollToPosition(0)
            }
            // Runs after the new data is set, so the indices it rebinds refer to the updated list.
            appNotifyChangedIfNeed()
        }
    }
    /**
     * Values compared against mode in refresh(); MODE_SECOND and MODE_THIRD use
     * LauncherInfoManager with a limit of 20.
     */
    object Mode {
        val MODE_FIRST = 0
        val MODE_SECOND = 1
        val MODE_THIRD = 2
    }

}
