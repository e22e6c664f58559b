/*
 * Shows installed apps as an alphabetically sectioned list that can be filtered with a T9 or
 * QWERTY on-screen keyboard. The letter index appears in a bubble scroller or in a horizontal
 * wheel, chosen by the alphabetSearchIndexItemsIndex setting. LaunchableLoader's LiveData,
 * EventBus broadcasts and the first layout all call setData. setData sorts the apps, cuts them
 * into IndexEntry runs for the index widget and the adapter headers, and stores a locked snapshot
 * that keyword filtering reads. initWidget must run before any keyboard method because it assigns
 * both lateinit keyboard views. Entry and exit use a circular reveal centred on a point held in
 * IntArrayStore.
 */
package com.normevia.withu.search

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.receiver.EventBus
import com.normevia.launcher.R
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.location2.IntArrayStore
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import app.launchable.LauncherInfoManager
import cdflynn.android.library.scroller.BubbleScroller
import cdflynn.android.library.scroller.ScrollerListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.Callback
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.launchMain
import com.evtaza.ui.base.withIO
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentUtils
import com.evtaza.widget.recyclerview.ScrollListener
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.normevia.withu.activity.AboutActivity
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.launcher.AppLauncher
import com.normevia.withu.launcher.LaunchInfoDiffCallback
import com.normevia.withu.launcher.LaunchAdapterContract
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.search.widget.OnKeyInputListener
import com.normevia.withu.search.widget.QWERTLayoutView
import com.normevia.withu.search.widget.T9LayoutView
import java.util.Locale
import app.res2.ViewIds
import com.normevia.withu.t9.T9Matcher
import com.normevia.withu.t9.T9Utils
import kotlin.jvm.internal.Ref

open class AppsByAlphabetFragment : BaseSearchFragment(), ScrollListener {

    /**
     * Holds the id of the view the user last touched (bubble scroller or list), or 0 once a bubble
     * drag stops. The list's onScrolled moves the bubble highlight only while this equals the list
     * id, so bubble-driven scrolling does not feed back into the bubble.
     */
    internal var bubbleState = 0

    companion object {
        fun newInstance(): AppsByAlphabetFragment {
            return AppsByAlphabetFragment()
        }
    }

    /**
     * Builds a circular reveal on layoutRoot whose radius grows from 0 to maxScreenDimension on
     * enter and shrinks back to 0 on exit. It returns null, so callers start nothing, when the
     * fragment is removing or not visible, when layoutRoot is missing, or when no centre point has
     * been stored.
     */
    private fun createRevealAnimator(enter: Boolean): Animator? {
        var animator: Animator? = null
        if (!isRemoving && isVisible) {
            if (getView<View>(R.id.layoutRoot) == null) return null
            // The centre is the x and y pair stored by the search-bar icon click, which is the
            // middle of the ball view in window coordinates.
            if (IntArrayStore.getWeights() != null) {
                animator = ViewAnimationUtils.createCircularReveal(
                    getView<View>(R.id.layoutRoot), IntArrayStore.getWeights()!![0], IntArrayStore.getWeights()!![1],
                    if (enter) 0f else maxScreenDimension,
                    if (enter) maxScreenDimension else 0f
                ).setDuration(animDuration.toLong())
                // The listener makes the root visible as the animation starts. Without that, an
                // enter reveal would grow inside a view that might still be GONE.
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        if (!isAlive) return
                        // Only an exit reveal hides the root and pops the back stack. An enter
                        // reveal leaves the view as it is. The isAlive check stops this from
                        // running after the fragment is gone.
                        if (!enter) {
                            getView<View>(R.id.layoutRoot)?.visibility = View.GONE
                            popBackStackIfAlive()
                        }
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {
                        getView<View>(R.id.layoutRoot)?.visibility = View.VISIBLE
                    }
                })
            }
        }
        return animator
    }

    /**
     * Wires the bubble scroller so that touches, section taps and drags all move the list through
     * scrollToAlphabetPosition. The touch listener returns false, so BubbleScroller still receives
     * every event after bubbleState is marked and, on finger-up, the keyboard is toggled. When
     * scrolling stops, bubbleState goes back to 0. The scroller starts with section 0 highlighted.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initBubbleScroller() {
        val bubbleScroller = getView<BubbleScroller>(R.id.bubbleScroller)
        bubbleScroller.setOnTouchListener(View.OnTouchListener { _, me: MotionEvent ->
            if (me.action == MotionEvent.ACTION_UP) {
                toggleKeyboard()
            }
            bubbleState = R.id.bubbleScroller
            false
        })
        bubbleScroller.setScrollerListener(object : ScrollerListener {
            override fun onSectionClicked(position: Int) {
                scrollToAlphabetPosition(position)
            }

            override fun onScrollStopped() {
                bubbleState = 0
            }

            override fun onScrollPositionChanged(positionOffset: Float, position: Int) {
                scrollToAlphabetPosition(position)
            }
        })
        // setData and RefreshAdapterJob later find this handler through sectionScrollAdapter. They
        // push sections into it only when that slot is null or holds a SectionIndexAdapter, so an
        // override returning another type stops those section updates.
        bubbleScroller.setSectionScrollAdapter(createBubbleHandler())
        bubbleScroller.showSectionHighlight(0)
    }

    /**
     * Sets up the app list. Touching it marks the list as the active scroller and toggles the
     * keyboard on finger-up; returning false leaves scrolling to RecyclerView. The adapter comes
     * from createAdapter, gets a diff callback and item animation. A scroll listener clears
     * autoScroll once scrolling goes idle. While the user drags, it keeps the bubble highlight on
     * the section of the first visible row.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initLaunchableRecyclerView() {
        val rv = getView<ScrollRecyclerView>(R.id.launchableRecyclerView)
        rv.setOnTouchListener(View.OnTouchListener { _, me: MotionEvent ->
            if (me.action == MotionEvent.ACTION_UP) {
                toggleKeyboard()
            }
            bubbleState = R.id.launchableRecyclerView
            false
        })
        rv.addScrollListener(this)
        rv.layoutManager = LauncherLinearLayoutManager(activity)
        rv.adapter = createAdapter()
        (rv.adapter as LaunchableAlphabetAdapter?)!!.setDiffCallback(LaunchInfoDiffCallback())
        (rv.adapter as LaunchableAlphabetAdapter?)!!.animationEnable = true
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reaching idle ends any jump that scrollToAlphabetPosition started, so the user's
                // next drag updates the bubble again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScroll = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 只在用户拖动列表时同步字母尺
                if (autoScroll || bubbleState != R.id.launchableRecyclerView) return
                // Example with sections A(start 0, count 2), B(2, 1) and C(3, 2): if the first
                // visible row is 3, sectionIndexOf returns 2 and C is highlighted.
                val layoutManager = recyclerView.layoutManager as? LauncherLinearLayoutManager ?: return
                getView<BubbleScroller>(R.id.bubbleScroller)?.showSectionHighlight(sectionIndexOf(layoutManager.findFirstVisibleItemPosition()))
            }
        })
    }

    /**
     * Launches the first row of the adapter's current, possibly filtered, data. When that data is
     * null or empty, null is passed as the item. The result of launchItem decides whether
     * onClearAll goes on to reset and hide the keyboard.
     */
    private fun selectFirstLaunchable(): Boolean {
        val rv = getView<ScrollRecyclerView>(R.id.launchableRecyclerView)
        if (rv.adapter as LaunchableAlphabetAdapter? != null) {
            val adapter = rv.adapter as LaunchableAlphabetAdapter?
            val items = adapter!!.data as MutableList<LaunchableInfo>?
            val first = if (items == null || items.isEmpty()) null else items[0]
            return (rv.adapter as LaunchableAlphabetAdapter?)!!.launchItem(true, 0, first)
        }
        return false
    }

    /**
     * Any section index out of range maps to row 0. This includes the -1 that sectionIndexOf
     * returns when there are no sections.
     */
    private fun sectionStartPosition(section: Int): Int {
        return if (section >= 0 && section < sections.size) sections[section].start else 0
    }

    /**
     * True while a scroll started by code is running, and also true at start. The list's
     * onScrolled skips bubble syncing while it is set.
     */
    internal var autoScroll = true
    /**
     * Pixel offset used when jumping to a section, set in initWidget to one third of the screen
     * height. It stays 0 until then.
     */
    private var itemWidth: Int = 0

    /**
     * Negative section indices are ignored. For others, the section's first row is placed
     * itemWidth pixels below the list top and the layout manager is switched to stack from end.
     * autoScroll is then raised so the scroll that follows does not move the bubble highlight.
     */
    internal fun scrollToAlphabetPosition(position: Int) {
        val rv = getView<ScrollRecyclerView>(R.id.launchableRecyclerView)
        if (rv.layoutManager is LauncherLinearLayoutManager && position >= 0) {
            (rv.layoutManager as LauncherLinearLayoutManager).scrollToPositionWithOffset(sectionStartPosition(position), itemWidth)
            (rv.layoutManager as LauncherLinearLayoutManager).setStackFromEnd(true)
            autoScroll = true
        }
    }

    /**
     * Returns the first section whose end (start plus count) lies beyond the row. With A(0,2),
     * B(2,1) and C(3,2), row 2 gives 1 because A ends at 2 and B ends at 3. Rows past every
     * section fall back to the last index, which is -1 when the list is empty.
     */
    internal fun sectionIndexOf(position: Int): Int {
        for (i in sections.indices) {
            val section = sections[i]
            if (position < section.start + section.count) return i
        }
        return sections.size - 1
    }

    /**
     * A null handler, such as a bubble scroller with no adapter attached, makes this a no-op.
     */
    internal fun updateBubbleSections(handler: SectionIndexAdapter?, list: List<IndexEntry>) {
        handler?.setSections(list)
    }

    /**
     * Every broadcast delivered through EventBus reloads the full list in a coroutine. It is
     * registered at the end of initWidget and unregistered in onDestroyCleanup.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            this@AppsByAlphabetFragment.launch { setData() }
        }
    }
    /**
     * Unfiltered snapshot of the apps shown by setData. Writers and the copy in updateVisibleApps
     * both lock on this list.
     */
    private val launchableInfos: MutableList<LaunchableInfo> = ArrayList()
    /**
     * Contiguous letter runs over the sorted app list. setData replaces the whole list at once.
     * Header lookup and scrolling read it.
     */
    private var sections: List<IndexEntry> = ArrayList()

    /**
     * Clears the input of whichever panel is in play: T9 when it is open, QWERTY otherwise.
     * Nothing is cleared when the activity is missing, finishing or destroyed.
     */
    fun resetKeyboardPanel() {
        if (t9LayoutView.isOpen) {
            // Input is cleared only while the activity is alive, and only on the open panel.
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                t9LayoutView.clearText()
            }
        } else {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                qwertLayoutView.clearText()
            }
        }
    }

    /**
     * Open hook for the bubble scroller's section adapter, bound to this fragment's bubbleScroller
     * view.
     */
    protected open fun createBubbleHandler(): SectionIndexAdapter {
        return SectionIndexAdapter(getView<BubbleScroller>(R.id.bubbleScroller))
    }

    /**
     * Open hook for the list adapter. Its headers come from findSectionAt, so they always follow
     * the current sections list.
     */
    protected open fun createAdapter(): LaunchableAlphabetAdapter {
        return LaunchableAlphabetAdapter(object : LaunchableAlphabetAdapter.IndexProvider {
            override fun getIndexAt(position: Int): IndexEntry? {
                return findSectionAt(position)
            }
        })
    }

    override fun onScrollDown(recycler: ScrollRecyclerView, position: Int) {
    }

    override fun onScrolledToTop() {
    }

    override fun onScrolledToBottom() {
    }

    override fun onScrollStateChanged(recycler: ScrollRecyclerView, position: Int) {
    }

    override fun onScrollUp(recycler: ScrollRecyclerView, position: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    /**
     * Same walk as sectionIndexOf, but it returns the entry. Rows past the end get the last
     * section, and an empty sections list gives null.
     */
    fun findSectionAt(position: Int): IndexEntry? {
        for (section in sections) {
            if (position < section.start + section.count) {
                return section
            }
        }
        val last = sections.size - 1
        // After the loop, last is at least 0 only when sections is not empty, so this returns null
        // for an empty list.
        return if (last >= 0 && last < sections.size) sections[last] else null
    }

    /**
     * Takes the first character of the pinyin, uppercased in the default locale. Null or empty
     * pinyin gives "#".
     */
    private fun firstLetterOf(li: LaunchableInfo): String {
        val p = li.pinyin
        return if (p == null || p.isEmpty()) "#" else p.substring(0, 1).uppercase(Locale.getDefault())
    }

    /**
     * Sorts the given list in place with LaunchableInfo.COMPARATOR; callers rely on this because
     * they hand the same list to the adapter. The list is then cut into runs of equal first
     * letter, and anything StringUtils.isLetters rejects counts as "#". indexList is built by
     * toSet over the sorted letters, which keeps first-seen order, so its last element is the
     * letter of the last app. Empty input gives an empty list.
     */
    private fun buildSectionList(launchableInfos: MutableList<LaunchableInfo>): List<IndexEntry> {
        val sections: MutableList<IndexEntry> = ArrayList()
        launchableInfos.sortWith(LaunchableInfo.COMPARATOR)
        var counter = 0
        var last: String? = null
        val total = launchableInfos.size

        // 去重后的首字母列表
        val indexList: List<String> = ArrayList(
            launchableInfos.map { li ->
                if (StringUtils.isLetters(firstLetterOf(li))) firstLetterOf(li) else "#"
            }.toSet()
        )

        // Example with letters A, A, B, C, C. A gets counter 2. B adds A(0, 2). The first C adds
        // B(2, 1). The second C matches the final letter and returns C(3, 2).
        for (i in 0 until total) {
            val letter = if (StringUtils.isLetters(firstLetterOf(launchableInfos[i]))) firstLetterOf(launchableInfos[i]) else "#"
            if (last == null) {
                last = letter
            }

            // 如果当前字母与上一个字母相同，继续统计
            if (last.compareTo(letter) == 0) {
                // 如果当前字母是最后一个字母，则直接添加并退出
                if (last == indexList[indexList.size - 1]) {
                    // Reached on the second app of the final letter group, or on the only app when
                    // the list has one entry. The count takes every remaining row.
                    val start = i - counter
                    sections.add(IndexEntry(start, last, total - start))
                    return sections
                }
                counter++
            } else {
                // 字母变化，添加上一个字母的索引
                sections.add(IndexEntry(i - counter, last, counter))
                last = letter
                counter = 1  // 重置当前字母的数量
            }
        }

        // 最后一组只有一个应用时补上
        if (last != null) {
            // Example with letters A, A, B: reaching B adds A(0, 2) and sets counter to 1. The
            // loop then ends, and this adds B(2, 1).
            sections.add(IndexEntry(total - counter, last, counter))
        }

        return sections
    }

    /**
     * Swaps panels. An open T9 panel is replaced by QWERTY and the board button shows the keyboard
     * icon; otherwise QWERTY is replaced by T9 and the button shows the dialpad icon. In both
     * cases the search bar is re-anchored above the panel just shown, and the icon tint follows
     * the theme.
     */
    fun updateKeyboardLayoutRules() {
        if (t9LayoutView.isOpen) {
            val activity = activity ?: return
            t9LayoutView.animateOut(activity)
            qwertLayoutView.animateIn(activity)
            getView<ImageView>(R.id.ivBoard)?.setImageResource(R.drawable.ic_keyboard_white_24dp)
            getView<ImageView>(R.id.ivBoard).imageTintList = ColorUtils.toColorStateList(if (!ThemeManager.isDarkTheme()) Color.BLACK else Color.WHITE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.qwertLayoutView)
        } else {
            val activity = activity ?: return
            qwertLayoutView.animateOut(activity)
            t9LayoutView.animateIn(activity)
            getView<ImageView>(R.id.ivBoard)?.setImageResource(R.drawable.ic_dialpad_white_24dp)
            getView<ImageView>(R.id.ivBoard).imageTintList = ColorUtils.toColorStateList(if (!ThemeManager.isDarkTheme()) Color.BLACK else Color.WHITE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.t9LayoutView)
        }
    }

    /**
     * Both are assigned in initWidget. Keyboard methods read isOpen, so calling them before then
     * throws an UninitializedPropertyAccessException.
     */
    lateinit var t9LayoutView: T9LayoutView
    lateinit var qwertLayoutView: QWERTLayoutView

    /**
     * Uses the blurred wallpaper when WallpaperResourceHolder has one. Otherwise it loads a 1px
     * transparent drawable and shows the theme's primary colour as the background.
     */
    protected open fun initBackground() {
        if (WallpaperResourceHolder.hasBlur()) {
            WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity?, getView<View>(R.id.background) as ImageView)
        } else {
            val imageLoader = ImageLoader.create()
            imageLoader.resource(R.drawable.trans_1px)
            imageLoader.into(getView<ImageView>(R.id.background))
            getView<ImageView>(R.id.background)?.setBackgroundColor(ThemeManager.getPrimaryColor())
        }
    }

    /**
     * Animates the QWERTY panel out and anchors the search bar above bottomBaseLine, the strip
     * sized to the navigation bar.
     */
    fun showQwertKeyboard() {
        val activity = activity
        if (activity != null) {
            qwertLayoutView.animateOut(activity)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.bottomBaseLine)
        }
    }

    /**
     * T9 counterpart of showQwertKeyboard: animates the T9 panel out and drops the search bar to
     * bottomBaseLine.
     */
    fun showT9Keyboard() {
        val activity = activity
        if (activity != null) {
            t9LayoutView.animateOut(activity)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.bottomBaseLine)
        }
    }

    /**
     * Hides the panel in use: T9 if it is open, QWERTY otherwise. The board icon is then reset
     * from the saved setting, so after hiding it shows the preferred layout rather than the last
     * toggled one.
     */
    fun toggleKeyboard() {
        if (t9LayoutView.isOpen) {
            showT9Keyboard()
        } else {
            showQwertKeyboard()
        }
        SettingData.getInt("alphabetSearchKeyboardItemsIndex", object : Callback<Int?> {
            override fun onResult(value: Int?) {
                val items = ResourceUtils.getStringArray(R.array.alphabet_search_keyboard_items_in_home)
                val index = value ?: 0
                // A stored value that is missing or outside the string array's range falls back to
                // 0, which selects the keyboard icon.
                val validIndex = if (index >= 0 && index < items.size) index else 0 //默认qwert
                getView<ImageView>(R.id.ivBoard)?.setImageResource(
                    if (validIndex == 0) R.drawable.ic_keyboard_white_24dp else R.drawable.ic_dialpad_white_24dp
                )
            }
        })
    }

    /**
     * Inflates the overflow menu anchored to the tapped view. All item clicks are handled by
     * OverflowMenuListener.
     */
    open fun showPopupMenu(v: View) {
        val popup = PopupMenu(activity, v)
        popup.setOnMenuItemClickListener(OverflowMenuListener())
        popup.menuInflater.inflate(R.menu.menu_in_apps_by_alphabet_fragment, popup.menu)
        popup.show()
    }

    /**
     * Animates the QWERTY panel in and anchors the search bar directly above it.
     */
    fun openQwertKeyboard() {
        val activity = activity
        if (activity != null) {
            qwertLayoutView.animateIn(activity)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.qwertLayoutView)
        }
    }

    /**
     * Animates the T9 panel in and anchors the search bar directly above it.
     */
    fun openT9Keyboard() {
        val activity = activity
        if (activity != null) {
            t9LayoutView.animateIn(activity)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ABOVE)
            (getView<View>(R.id.layoutSearch)?.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.t9LayoutView)
        }
    }

    /**
     * Opens the panel chosen by the saved setting: index 0, or any missing or out-of-range value,
     * gives QWERTY, and any other valid index gives T9.
     */
    fun openKeyboard() {
        SettingData.getInt("alphabetSearchKeyboardItemsIndex", object : Callback<Int?> {
            override fun onResult(value: Int?) {
                val items = ResourceUtils.getStringArray(R.array.alphabet_search_keyboard_items_in_home)
                val index = value ?: 0
                val validIndex = if (index >= 0 && index < items.size) index else 0 //默认qwert
                if (validIndex == 0) {
                    openQwertKeyboard()
                } else {
                    openT9Keyboard()
                }
            }
        })
    }

    override fun shouldAnimateEnter(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_apps_by_alphabet
    }

    override fun onKeyboardShown() {
    }

    override fun onKeyboardHidden() {
    }

    /**
     * Sets up the fragment's widgets. The list and background come first, then the overflow
     * button, status-bar margin and search-icon collapse. Next come the navigation-bar spacer, the
     * keyboards and their shared input listener, and the board button. Index widget setup and the
     * first data load wait for the list's first global layout. The method finishes by subscribing
     * to LaunchableLoader's LiveData and to EventBus, both of which reload through setData.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initWidget(layout: View) {
        super.initWidget(layout)
        // Sets the jump offset used by scrollToAlphabetPosition. For example, a 2400px-tall screen
        // gives 800.
        itemWidth = ScreenUtils.getScreenHeight(activity) / 3
        initLaunchableRecyclerView()
        initBackground()

        val ivOverflow = getView<ImageView>(R.id.ivOverflow)
        ivOverflow.imageTintList = ColorUtils.toColorStateList(if (ThemeManager.isDarkTheme()) Color.WHITE else Color.BLACK)
        ivOverflow.setOnClickListener { showPopupMenu(it) }

        //设置边距
        val lp = getView<View>(R.id.edgeTransparentView)!!.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = ScreenUtils.getStatusBarHeight(activity)

        // 以小球中心为圆心收起界面
        getView<View>(R.id.ivSearchBarIcon)?.setOnClickListener(View.OnClickListener {
            // Adds half the ball's width and height to its window position to get its centre. That
            // centre is stored so the reveal in onFirstShow collapses around it.
            val location = IntArray(2)
            getView<View>(R.id.ball)?.getLocationInWindow(location)
            location[0] += getView<View>(R.id.ball)!!.width / 2
            location[1] += getView<View>(R.id.ball)!!.height / 2
            IntArrayStore.setWeights(location)
            onFirstShow()
        })

        //设置键盘与navigation bar 无缝连接
        val bottomBaseLineLayoutParams = getView<View>(R.id.bottomBaseLine)?.layoutParams as RelativeLayout.LayoutParams
        val resourceConfig: ResourceConfig = ResourceConfig.getInstance()
        // In the default run mode the spacer has zero height, so the keyboards sit on the bottom
        // edge. Otherwise it takes the navigation bar's height.
        bottomBaseLineLayoutParams.height =
            if (resourceConfig.isDefaultRunMode) 0 else ScreenUtils.getNavigationBarHeight(activity)

        // 添加键盘点击事件
        val alphabetSearchKeyboardLayoutChangedListener: OnKeyInputListener = object : OnKeyInputListener {
            // Each keystroke makes the list stack from the end and refilters on the main
            // dispatcher.
            override fun onKeyInput(text: String) {
                val rv = getView<ScrollRecyclerView>(R.id.launchableRecyclerView)
                (rv.layoutManager as LauncherLinearLayoutManager).setStackFromEnd(true)
                this@AppsByAlphabetFragment.launchMain { updateVisibleApps() }
            }

            // The panel is cleared and hidden only when launching the first visible app reports
            // success.
            override fun onClearAll() {
                if (selectFirstLaunchable()) {
                    resetKeyboardPanel()
                    toggleKeyboard()
                }
            }

            // Clearing the input puts the list back to top-aligned stacking.
            override fun onInputCleared() {
                val rv = getView<ScrollRecyclerView>(R.id.launchableRecyclerView)
                (rv.layoutManager as LauncherLinearLayoutManager).setStackFromEnd(false)
            }

            override fun onCallPressed() {
                // The call key swaps between the T9 and QWERTY panels.
                updateKeyboardLayoutRules()
            }
        }

        //T9键盘
        t9LayoutView = getView<T9LayoutView>(R.id.t9LayoutView)!!
        // Both keyboards get the navigation-bar height plus 10dp of bottom padding.
        t9LayoutView.setBottomPadding(ScreenUtils.getNavigationBarHeight(activity) + DisplayUtils.dpToPxInt(10))
        t9LayoutView.setListener(alphabetSearchKeyboardLayoutChangedListener)

        //qwert键盘
        qwertLayoutView = getView<QWERTLayoutView>(R.id.qwertLayoutView)!!
        qwertLayoutView.setBottomPadding(ScreenUtils.getNavigationBarHeight(activity) + DisplayUtils.dpToPxInt(10))
        qwertLayoutView.setListener(alphabetSearchKeyboardLayoutChangedListener)

        val ivBoard = getView<ImageView>(R.id.ivBoard)
        if (ivBoard != null) {
            // 按设置显示键盘切换图标
            SettingData.getInt("alphabetSearchKeyboardItemsIndex", object : Callback<Int?> {
                override fun onResult(value: Int?) {
                    val items = ResourceUtils.getStringArray(R.array.alphabet_search_keyboard_items_in_home)
                    val index = value ?: 0
                    val validIndex = if (index >= 0 && index < items.size) index else 0 //默认qwert
                    ivBoard.setImageResource(if (validIndex == 0) R.drawable.ic_keyboard_white_24dp else R.drawable.ic_dialpad_white_24dp)
                }
            })

            // 键盘切换按钮
            ivBoard.setOnClickListener { updateKeyboardLayoutRules() }
            ivBoard.imageTintList = ColorUtils.toColorStateList(if (!ThemeManager.isDarkTheme()) Color.BLACK else Color.WHITE)
        }

        // The listener removes itself on the first callback, so index setup and the initial
        // setData run once per view. They are skipped if the activity is gone or closing by then.
        // Index 0 sets up the bubble scroller and 1 the wheel, each hiding the other. Any other
        // value sets up neither, but setData still runs.
        getView<ScrollRecyclerView>(R.id.launchableRecyclerView).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    getView<ScrollRecyclerView>(R.id.launchableRecyclerView).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (activity != null) {
                        if (!activity!!.isDestroyed) {
                            if (!activity!!.isFinishing) {
                                this@AppsByAlphabetFragment.launch {
                                    val index = SettingData.getObject("alphabetSearchIndexItemsIndex", Int::class.java) ?: 0
                                    if (index == 0) {
                                        withMain {
                                            initBubbleScroller()
                                            getView<BubbleScroller>(R.id.bubbleScroller)?.visibility = View.VISIBLE
                                            getView<RecyclerView>(R.id.horizontalWheelView).visibility = View.GONE
                                        }
                                    } else if (index == 1) {
                                        withMain {
                                            initAlphabetWheelView()
                                            getView<BubbleScroller>(R.id.bubbleScroller)?.visibility = View.GONE
                                            getView<RecyclerView>(R.id.horizontalWheelView).visibility = View.VISIBLE
                                        }
                                    }
                                    setData()
                                }
                            }
                        }
                    }
                }
            })

        // Each LiveData emission triggers a full reload from LauncherInfoManager. The emitted list
        // itself is not used.
        LaunchableLoader.launchableLiveData.observe(
            this,
            object : Observer<List<LaunchableInfo>> {
                override fun onChanged(list: List<LaunchableInfo>) {
                    this@AppsByAlphabetFragment.launch { setData() }
                }
            })

        //添加广播事件
        EventBus.register(broadcastReceiver)
    }

    /**
     * Filters the snapshot by the current keyword and pushes the result, with the keyword as
     * highlight text, to the adapter. The index widget is shown only while the keyword is empty.
     * Which panel is open is read once, so the keyword and the matching rule always come from the
     * same layout.
     */
    @SuppressLint("DefaultLocale")
    suspend fun updateVisibleApps() {
        var keyword: String? = null
        // An open T9 panel means T9 is active. It is read once, so the keyword and the matching
        // rule below come from the same layout.
        val isT9Layout = t9LayoutView.isOpen
        // If reading the input throws, keyword stays null and every app is shown.
        try {
            keyword = if (isT9Layout) t9LayoutView.getInputText() else qwertLayoutView.getInputText()
        } catch (e: Exception) {
        }

        // The index setting is read off the main thread, and the bubble or wheel visibility is
        // then switched on the main dispatcher.
        withIO {
            val index = SettingData.getObject("alphabetSearchIndexItemsIndex", Int::class.java) ?: 0
            withMain {
                if (index == 0) {
                    getView<BubbleScroller>(R.id.bubbleScroller).visibility =
                        if (StringUtils.isNullString(keyword)) View.VISIBLE else View.GONE
                } else if (index == 1) {
                    getView<RecyclerView>(R.id.horizontalWheelView).visibility =
                        if (StringUtils.isNullString(keyword)) View.VISIBLE else View.GONE
                }
            }
        }

        withIO {
            val input = keyword
            val visibleInfos: MutableList<LaunchableInfo> = ArrayList()
            // Iterates over a copy taken under the lock, so a concurrent setData replacing the
            // list cannot disturb the loop.
            for (info in synchronized(launchableInfos) { ArrayList(launchableInfos) }) {
                if (input == null || StringUtils.isNullString(input)) {
                    visibleInfos.add(info)
                    continue
                }
                // Once a keyword exists, apps without pinyin can never match and are skipped.
                val pinyin = info.pinyin ?: continue
                val lower = pinyin.lowercase(Locale.getDefault())
                // T9 键盘按数字键匹配拼音
                val target = if (isT9Layout) {
                    // Each letter a to z is replaced by the character at its alphabet offset in
                    // this string, and every other character is kept. That gives a digit string
                    // that typed T9 digits can be compared with.
                    lower.map { ch -> if (ch in 'a'..'z') "22233344455566677778889999"[ch - 'a'] else ch }.joinToString("")
                } else {
                    lower
                }
                // A match is a case-insensitive substring found anywhere in the lowercased pinyin,
                // or in its digit form under T9.
                if (target.contains(input.lowercase(Locale.getDefault()))) {
                    visibleInfos.add(info)
                }
            }
            (getView<ScrollRecyclerView>(R.id.launchableRecyclerView).adapter as LaunchableAlphabetAdapter?)
                ?.apply { setFilterText(input) }?.setLaunchableInfos(visibleInfos)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the exit reveal. When it ends, the root is hidden and the back stack popped.
     */
    override fun onFirstShow() {
        val animator = createRevealAnimator(false)
        animator?.start()
    }

    /**
     * Tears down view-bound state in order: hides the open keyboard, unregisters the receiver,
     * lets the adapter prepare and then detaches it, clears and detaches the bubble's section
     * adapter. Once the list adapter is null, setData no longer pushes to it.
     */
    override fun onDestroyCleanup() {
        super.onDestroyCleanup()

        toggleKeyboard()
        EventBus.unregister(broadcastReceiver)
        val adapter = getView<ScrollRecyclerView>(R.id.launchableRecyclerView).adapter as LaunchableAlphabetAdapter?
        adapter?.prepare()
        getView<ScrollRecyclerView>(R.id.launchableRecyclerView).adapter = null
        val indexAdapter = getView<BubbleScroller>(R.id.bubbleScroller).sectionScrollAdapter
        // clearScroller is called only when the attached adapter is a SectionIndexAdapter. The
        // cast on the next line passes for null as well, because it is a nullable cast.
        if (indexAdapter == null || indexAdapter is SectionIndexAdapter) {
            (getView<BubbleScroller>(R.id.bubbleScroller).sectionScrollAdapter as SectionIndexAdapter?)?.clearScroller()
        }
        getView<BubbleScroller>(R.id.bubbleScroller).setSectionScrollAdapter(null)
    }

    /**
     * Every resume puts the list back at its first row.
     */
    override fun onResume() {
        super.onResume()
        getView<ScrollRecyclerView>(R.id.launchableRecyclerView).scrollToPosition(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Starts the reveal here as a side effect and also returns a fade, so both animations run
     * together. An exit reveal ends by popping the back stack.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animator = createRevealAnimator(enter)
        animator?.start()
        return AnimationUtils.loadAnimation(
            activity,
            if (enter) R.anim.fade_in else R.anim.fade_out
        )
    }

    /**
     * Builds the alphabet wheel on the main dispatcher through the top-level helper that takes
     * this fragment.
     */
    suspend fun initAlphabetWheelView() {
        withMain {
            //初始化
            initAlphabetWheelView(this@AppsByAlphabetFragment)
        }
    }

    /**
     * Reloads everything off the main thread. It takes all installed apps, keeps group 0 from
     * splitByNotification, and rebuilds sections. It then pushes them to the bubble (setting 0) or
     * the wheel (setting 1), swaps the locked snapshot, and hands the apps to the adapter if one
     * is attached.
     */
    suspend fun setData() {
        withIO {
            // 加载数据
            val index = SettingData.getObject("alphabetSearchIndexItemsIndex", Int::class.java) ?: 0

            val allInfos = LauncherInfoManager.getAllInstalled()
            val groups = LaunchAdapterContract.splitByNotification(allInfos.toMutableList())
            val appInfos = groups[0] as MutableList<LaunchableInfo>

            // buildSectionList sorts appInfos in place, so the snapshot and the adapter both get
            // the same order the sections were computed from.
            sections = buildSectionList(appInfos)

            if (index == 0) {
                withMain {
                    val bubbleScroller = getView<BubbleScroller>(R.id.bubbleScroller)
                    if (bubbleScroller.sectionScrollAdapter == null || bubbleScroller.sectionScrollAdapter is SectionIndexAdapter) {
                        updateBubbleSections(
                            getView<BubbleScroller>(R.id.bubbleScroller).sectionScrollAdapter as SectionIndexAdapter?,
                            sections
                        )
                    }
                }
            } else if (index == 1) {
                setAlphabetWheelViewSectionList(sections)
            }

            // Uses the same lock as the copy in updateVisibleApps, so a filter pass never sees a
            // half-cleared list.
            synchronized(launchableInfos) {
                launchableInfos.clear()
                launchableInfos.addAll(appInfos)
            }

            // The adapter is null after onDestroyCleanup, and the update then stops here.
            val adapter = getView<ScrollRecyclerView>(R.id.launchableRecyclerView).adapter as LaunchableAlphabetAdapter?
                ?: return@withIO
            adapter.setLaunchableInfos(appInfos)
        }
    }

    /**
     * Turns sections into their titles, in order, and replaces the wheel adapter's data in place
     * before a full refresh. Nothing happens when the wheel's adapter is not a BaseQuickAdapter.
     */
    suspend fun setAlphabetWheelViewSectionList(sections: List<IndexEntry>) {
        val list: MutableList<String> = ArrayList()
        for (section in sections) {
            list.add(section.title)
        }
        val rv = getView<RecyclerView>(R.id.horizontalWheelView)
        withMain {
            @Suppress("UNCHECKED_CAST")
            val adapter = rv.adapter as? BaseQuickAdapter<String, *>
            if (adapter != null) {
                val titles = adapter.data as MutableList<String>
                titles.clear()
                titles.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Handles the overflow menu. Settings, app management and About are started through
     * IntentUtils with the application context. System settings open through AppLauncher. Unknown
     * ids, a null item or id 0 do nothing, and exceptions while starting are only printed.
     */
    class OverflowMenuListener : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            if (item != null && item.itemId != 0) {
                try {
                    val intentUtils: IntentUtils
                    val context: Context
                    if (R.id.action_settings == item.itemId) {
                        intentUtils = IntentUtils.getInstance()
                        intentUtils.setTarget(AppMaster.getInstance().context, "TARGET_SETTINGS")
                        context = AppMaster.getInstance().context
                    } else if (R.id.action_system_settings == item.itemId) {
                        // System settings return before the shared start call below, since no
                        // IntentUtils target was set.
                        AppLauncher.openSettings(AppMaster.getInstance().context)
                        return false
                    } else if (R.id.action_manage_apps == item.itemId) {
                        intentUtils = IntentUtils.getInstance()
                        intentUtils.setTarget(AppMaster.getInstance().context, "TARGET_MANAGE_APPS")
                        context = AppMaster.getInstance().context
                    } else if (R.id.action_about == item.itemId) {
                        intentUtils = IntentUtils.getInstance()
                        intentUtils.setTarget(AppMaster.getInstance().context, AboutActivity::class.java)
                        context = AppMaster.getInstance().context
                    } else {
                        return false
                    }
                    intentUtils.start(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Every click path returns false.
            return false
        }
    }

    /**
     * Refreshes the list from a given app list. It keeps group 0 of splitByNotification, rebuilds
     * sections, and updates the bubble or wheel according to the index setting. It then hands the
     * apps to the adapter and scrolls to the top on the main dispatcher.
     */
    private inner class RefreshAdapterJob(private val list: ArrayList<LaunchableInfo>) {

        suspend fun run() {
            val launchableInfos = LaunchAdapterContract.splitByNotification(list)[0] as MutableList<LaunchableInfo>
            val sectionList = buildSectionList(launchableInfos)
            val launchableIndex = SettingData.getObject(
                "alphabetSearchIndexItemsIndex", Int::class.java) ?: 0
            // 0: sections shown in the bubble scroller, 1: sections shown in the alphabet wheel
            if (launchableIndex == 0) {
                val bubbleScroller: BubbleScroller = getView(ViewIds.bubbleScroller)
                val scrollAdapter = bubbleScroller.sectionScrollAdapter
                if (scrollAdapter == null || scrollAdapter is SectionIndexAdapter) {
                    withMain { updateBubble(this@AppsByAlphabetFragment, sectionList) }
                }
            } else if (launchableIndex == 1) {
                setAlphabetWheelViewSectionList(sectionList)
            }

            val recyclerView: ScrollRecyclerView = getView(ViewIds.launchableRecyclerView)
            val launchableAlphabetAdapter = recyclerView.adapter as LaunchableAlphabetAdapter?
            launchableAlphabetAdapter?.setLaunchableInfos(launchableInfos)
            withMain { scrollToTop(this@AppsByAlphabetFragment) }
        }
    }

    /**
     * Filters the snapshot against the text held in searchRef. When showAll is true, the text is
     * matched as T9 against keys built from the name and from alphabet4Pinyin. Otherwise it is a
     * case-insensitive substring test on name, pinyin or alphabet4Pinyin. A blank text keeps every
     * app. The result always goes through RefreshAdapterJob.
     */
    private inner class UpdateVisibleAppsJob(private val searchRef: Ref.ObjectRef<String?>, private val showAll: Boolean) {

        suspend fun run() {
            // A null search text ends the job with nothing changed. Otherwise the adapter's
            // highlight text is set before matching.
            val searchString = searchRef.element ?: return
            val recyclerView: ScrollRecyclerView = getView(ViewIds.launchableRecyclerView)
            (recyclerView.adapter as LaunchableAlphabetAdapter?)
                ?.setFilterText(searchString)

            val arrayList = ArrayList<LaunchableInfo>()
            if (searchString.isNullOrBlank()) {
                arrayList.addAll(launchableInfos)
            } else {
                if (showAll) {
                    // The input is matched as T9 digits against keys built from the name and the pinyin initials
                    for (i in launchableInfos) {
                        val appTitle = i.name
                        // A blank name gets the key "#". Otherwise the key is built from the name,
                        // with the lowercased pinyin supplied as its reading.
                        val pinyinT9Key = if (appTitle.isNullOrBlank()) "#" else T9Utils.buildT9Key(i.name) {
                            arrayOf(i.pinyin.lowercase(Locale.getDefault()))
                        }
                        val pinyinMatch = T9Matcher.matches(pinyinT9Key, searchString)
                        val alphabetT9Key = if (i.alphabet4Pinyin.isNullOrBlank()) "#" else T9Utils.buildT9Key(i.alphabet4Pinyin) {
                            arrayOf(i.alphabet4Pinyin.lowercase(Locale.getDefault()))
                        }
                        val alphabetMatch = T9Matcher.matches(alphabetT9Key, searchString)
                        if(pinyinMatch.isMatched() || alphabetMatch.isMatched()) {
                            // The contains check keeps each app at most once in the result.
                            if (!arrayList.contains(i)) {
                                arrayList.add(i)
                            }
                        }
                    }
                } else {
                    for (i in launchableInfos) {
                        val title = i.name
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
            // Results go through RefreshAdapterJob, which re-splits them, recomputes sections over
            // the matches, and scrolls the list to the top.
            withIO { RefreshAdapterJob(arrayList).run() }
        }
    }
}
