/*
 * Adds a pull-down menu to a scrolling list. setMenu attaches a menu container to the list's
 * RelativeLayout parent and registers the list as its own touch listener. Dragging downward then
 * grows that container with the finger, and dragging past maxOffset highlights one stacked item
 * per itemHeight band. On release, onRelease is called first, then onItemSelected, onMenuExpand or
 * onMenuCollapse may follow, and resetState collapses the container. onTouch, resetState and
 * highlightItem share the gesture fields. When a config flag is on, moves along the right screen
 * edge go to RightSwipeListener instead of the list.
 */
package com.normevia.withu.app.widget.recyclerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.TimeUtils
import app.logging.LogUtils
import app.config2.ResourceConfig
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import kotlin.math.abs

/**
 * Acts as its own View.OnTouchListener. onTouch only sees events after a successful setMenu, while
 * onInterceptTouchEvent runs for every gesture. Only the ten item slots below can hold menu
 * entries.
 */
class SailfishOSMenuRecyclerView(context: Context, attrs: AttributeSet?) : ScrollRecyclerView(context, attrs),
    View.OnTouchListener {

    /**
     * Once dragOffset has reached maxOffset, each pixel of finger movement adds 1.6 pixels, so a
     * 10 px move past that point grows the menu by 16 px.
     */
    private val dragFactor = 1.6f
    /**
     * Item view ids are baseId plus the item index, so each item can anchor itself above the
     * previous one's id.
     */
    private val baseId = 10000
    /**
     * The container is inflated once and reused by later setMenu calls. It lives in this view's
     * parent, not inside the list.
     */
    private var menuView: View? = null
    /**
     * Slots item0 to item9 hold the item views by index; addItemView fills them, and
     * getSelectedView and highlightItem read them.
     */
    private var item0: TextView? = null
    private var item1: TextView? = null
    private var item2: TextView? = null
    private var item3: TextView? = null
    private var item4: TextView? = null
    private var item5: TextView? = null
    private var item6: TextView? = null
    private var item7: TextView? = null
    private var item8: TextView? = null
    private var item9: TextView? = null
    /**
     * Set to 40 dp in setMenu and added once to menuHeight. Because it equals itemHeight, the top
     * reachable selection band is the last item's.
     */
    private var footerHeight = 0
    private var itemHeight = 0
    /**
     * Receives offset, selection, expand, collapse and release events from onTouch; may be null,
     * in which case they are dropped.
     */
    private var menuCallback: MenuCallback? = null
    private var rightSwipeListener: RightSwipeListener? = null
    /**
     * Holds the list last passed to setMenu; item text comes from it only while views are being
     * built.
     */
    private var items: List<String>? = null
    /**
     * Drag height at which the menu starts its first selection band, minus one itemHeight. A drag
     * shorter than maxOffset plus itemHeight selects nothing.
     */
    private var maxOffset = 0
    /**
     * Upper clamp for dragOffset: all item heights plus footerHeight plus maxOffset, rebuilt from
     * zero on each setMenu.
     */
    private var menuHeight = 0
    /**
     * Raw screen x and y of the last ACTION_DOWN, recorded in onInterceptTouchEvent for the
     * right-edge check in dispatchTouch.
     */
    private var touchDownPos: Array<Float> = arrayOf(0.0f, 0.0f)
    /**
     * Time of the first ACTION_MOVE of the gesture, or -1 after a reset.
     */
    private var downTime = -1L
    /**
     * A value of 0 means no move has been seen since the last reset, so the next ACTION_MOVE seeds
     * startY, lastY and downTime.
     */
    private var startY = 0.0f
    private var lastY = 0.0f
    /**
     * Current menu height in pixels that follows the finger. It is set as the container's height
     * on each dragging move and goes back to 0 in resetState.
     */
    private var dragOffset = 0.0f
    /**
     * True once a downward move has passed the touch slop. While true, onTouch consumes
     * ACTION_MOVE and the menu follows the finger.
     */
    private var dragging = false
    private var dragAllowed = true
    private val touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Latches on any upward move during the gesture and picks collapse instead of expand on
     * release.
     */
    private var swipedUp = false
    /**
     * 50 dp minimum drag, below the first item band, for a release to expand the menu.
     */
    private var expandThreshold = 0
    /**
     * -1 means no item is highlighted; otherwise it is the index of the highlighted item slot.
     */
    private var selectedIndex = -1
    /**
     * When null, highlightItem uses a drawable resource instead.
     */
    private var selectedBackground: Drawable? = null

    init {
        // An empty click listener marks the view clickable without giving clicks any action.
        setOnClickListener { }
    }

    /**
     * Builds one row. In RelativeLayout rules, 12 is ALIGN_PARENT_BOTTOM and 2 is ABOVE, so item 0
     * sits at the container's bottom and each later item sits directly above the one before. The
     * list therefore grows upward as the container gets taller.
     */
    private fun addItemView(itemView: TextView, name: String?, viewId: Int) {

        itemView.text = name ?: ""
        // Height is counted even when the parent is not a RelativeLayout, or the index is above 9
        // and matches no branch; in both cases the view is neither stored nor added.
        menuHeight += itemHeight
        // The casts to RelativeLayout in each branch need the inflated menu layout's root to be a
        // RelativeLayout.
        if (parent is RelativeLayout) {
            var params: RelativeLayout.LayoutParams? = null
            //menuContainer原始高度为0，保证最初不显示
            when (viewId) {
                0 -> {
                    item0 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params.addRule(12)
                    itemView.id = baseId + 0
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                1 -> {
                    item1 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    // Item 1 is anchored above the view with id baseId + 0, which is item 0; each
                    // later branch follows the same pattern with the previous id.
                    params!!.addRule(2, baseId + 0)
                    itemView.id = baseId + 1
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                2 -> {
                    item2 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 1)
                    itemView.id = baseId + 2
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                3 -> {
                    item3 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 2)
                    itemView.id = baseId + 3
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                4 -> {
                    item4 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 3)
                    itemView.id = baseId + 4
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                5 -> {
                    item5 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 4)
                    itemView.id = baseId + 5
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                6 -> {
                    item6 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 5)
                    itemView.id = baseId + 6
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                7 -> {
                    item7 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 6)
                    itemView.id = baseId + 7
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                8 -> {
                    item8 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 7)
                    itemView.id = baseId + 8
                    (menuView as RelativeLayout).addView(itemView, params)
                }
                9 -> {
                    item9 = itemView
                    params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    params!!.addRule(2, baseId + 8)
                    itemView.id = baseId + 9
                    (menuView as RelativeLayout).addView(itemView, params)
                }
            }
        }
    }

    /**
     * Called with each qualifying right-edge move event; see dispatchTouch for the conditions.
     */
    interface RightSwipeListener {
        fun onRightSwipe(ev: MotionEvent)
    }

    /**
     * Returns true for any ACTION_MOVE inside the right-edge strip, whether or not the listener
     * fired, and false for everything else. Both callers then return false, so the list neither
     * intercepts nor drags for those moves. The check is off entirely when the config value is 0.
     */
    private fun dispatchTouch(action: String, ev: MotionEvent?): Boolean {
        ev ?: return false
        if (ResourceConfig.getInstance().edgeRightUpDownInHomeIndex == 0) {
            return false
        }
        LogUtils.log("ZhaoTouch", "SailfishOSMenuRecyclerView ${action} ${ev.action}")
        // right edge start
        if (ev.rawX > ScreenUtils.getScreenWidth(context) - ResourceUtils.getDimension(DimenRes2.hot_view_size) && ev.action == MotionEvent.ACTION_MOVE) {
            LogUtils.log("ZhaoTouch", "SailfishOSMenuRecyclerView ${action} ACTION_MOVE false")
            // 在右边缘上下移动，且横向移动不大
            if (abs(ev.rawY - touchDownPos[1]) > 10) {
                if (abs(ev.rawX - touchDownPos[0]) < DisplayUtils.dpToPxInt(50)) {
                    rightSwipeListener?.onRightSwipe(ev)
                    LogUtils.log("ZhaoTouch", "SailfishOSMenuRecyclerView ${action} touch right ok")
                }
            }
            // right edge end
            return true
        }
        return false
    }

    /**
     * Meaningful only after setMenu; before that it is 0.
     */
    fun getMaxOffset(): Int {
        return maxOffset
    }

    /**
     * Must be called after this view has a RelativeLayout parent, or the menu is never attached
     * and no item views are added. A later call rebuilds the whole menu in the same container.
     */
    fun setMenu(menuOffset: Int, menuItems: List<String>?, @LayoutRes layoutResId: Int) {
        // A null or empty list returns early and leaves any earlier menu, sizes and touch listener
        // in place.
        if (menuItems.isNullOrEmpty())
            return
        items = menuItems
        //菜单最大可拖动高度（footer不在其内）
        maxOffset = if (menuOffset <= 0) {
            // A non-positive menuOffset falls back to a third of the screen height; for example, a
            // 2400 px screen gives 800.
            ScreenUtils.getScreenHeight(context) * 1 / 3
        } else {
            menuOffset
        }
        val iterator = menuItems.iterator()
        if (menuView == null) {
            menuView = LayoutInflater.from(context).inflate(LayoutRes2.layout_sailfish_os_menu_view, null)
        }
        // A reused menu is rebuilt from no items and no height.
        (menuView as ViewGroup).removeAllViews()
        menuHeight = 0
        // Detaching the container from any earlier parent lets it be added again below without an
        // already-has-a-parent failure.
        val parent = menuView?.parent
        if (parent is ViewGroup) {
            parent.removeView(menuView)
        }
        var idx = 0
        // The container starts at height 0, so nothing shows until onTouch sets its height to
        // dragOffset.
        if (this.parent is RelativeLayout) {
            // 向父类添加menuContainer
            val layout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            (this.parent as RelativeLayout).addView(menuView, layout)
            menuView!!.setPadding(0, 0, 0, menuOffset)
        }

        //菜单项加上footer的高度
        itemHeight = DisplayUtils.dpToPxWithContext(context, 40f)
        footerHeight = DisplayUtils.dpToPxWithContext(context, 40f)
        // Item and footer heights are both 40 dp; 50 dp is the expand threshold.
        expandThreshold = DisplayUtils.dpToPxWithContext(context, 50f)

        //添加每一个TextView
        while (iterator.hasNext()) {
            // itemHeight is assigned above before this loop runs, because addItemView reads it for
            // each row's height and for menuHeight.
            val inflate = LayoutInflater.from(context).inflate(layoutResId, null) as TextView
            inflate.height = itemHeight
            // idx sets both the slot and the anchoring rule, so the first list entry ends up at
            // the bottom of the menu.
            addItemView(inflate, iterator.next(), idx)
            ++idx
        }

        //菜单项将依次加入，最下方为footer
        menuHeight += (footerHeight + maxOffset)
        // For example, 3 items at 110 px, a 110 px footer and a maxOffset of 800 give a menuHeight
        // of 1240.
        setOnTouchListener(this)
    }

    /**
     * onOffsetChanged gets the clamped drag height on each dragging move. onItemSelected gets the
     * highlighted index and its view, and onRelease comes before any other release callback.
     */
    interface MenuCallback {
        fun onItemSelected(index: Int, item: TextView, menuView: View)
        fun onRelease()
        fun onOffsetChanged(offset: Float)
        fun onMenuCollapse(menuView: View)
        fun onMenuExpand(menuView: View)
    }

    fun setMenuCallback(menuCallback: MenuCallback?) {
        this.menuCallback = menuCallback
    }

    fun setRightSwipeListener(rightSwipeListener: RightSwipeListener?) {
        this.rightSwipeListener = rightSwipeListener
    }

    /**
     * The drawable is applied only to the highlighted item; the others get a transparent resource.
     */
    fun setSelectedBackground(selectedBackground: Drawable?) {
        this.selectedBackground = selectedBackground
    }

    /**
     * Runs before onTouch for every event, so the down position is always fresh for dispatchTouch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchDownPos[0] = ev.rawX
            touchDownPos[1] = ev.rawY
        }
        // Right-edge moves are never intercepted, so the list does not scroll them; other events
        // go through the normal RecyclerView interception.
        return if (dispatchTouch("onInterceptTouchEvent", ev)) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Returns true only for moves while dragging, which keeps those events from the list's own
     * scrolling. Cancel and up always return false.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (dispatchTouch("onTouch", motionEvent)) {
            return false
        }
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // The first move seeds startY and lastY at the finger position and starts the
                // timer for the quick-release check.
                if (startY == 0.0f) {
                    downTime = TimeUtils.now()
                    startY = motionEvent.y
                    lastY = motionEvent.y
                }
                // lastY only advances while dragging, so the first dragging move adds the whole
                // distance from startY. For example, startY 300, touch slop 24 and a move to 330
                // give a delta of 30, start dragging and set dragOffset to 30.
                val delta = (motionEvent.y - lastY) * if (dragOffset < maxOffset) {
                    1.0f
                } else {
                    dragFactor
                }
                if (delta < 0) {
                    swipedUp = true
                }
                // An upward move before dragging starts leaves the gesture to the list. A downward
                // move past the touch slop, with startY and y both positive, starts the drag.
                if (!dragging && delta < 0) {
                    // Maybe swipe up, let the list view do it's job
                    dragging = false
                } else if (abs(motionEvent.y - startY) > abs(touchSlop) && startY > 0 && motionEvent.y > 0 && dragAllowed) {
                    dragging = true
                    dragAllowed = true
                }
                if (dragging) {
                    dragOffset += delta
                    // Pushing the menu back above zero ends the gesture. The same MotionEvent is
                    // rewritten to ACTION_UP and fed back through onTouch so the release path
                    // runs; the negative offset there leads only to a reset.
                    if (dragOffset < 0) {
                        motionEvent.setAction(MotionEvent.ACTION_UP)
                        onTouch(view, motionEvent)
                        return false
                    }
                    // With the footer equal to itemHeight, the clamp at menuHeight makes index
                    // count minus one the top reachable band.
                    if (dragOffset > menuHeight) {
                        dragOffset = menuHeight.toFloat()
                    }
                    lastY = motionEvent.y
                    menuCallback?.onOffsetChanged(dragOffset)

                    // Band k (index k-1) is maxOffset+k*itemHeight < dragOffset <=
                    // maxOffset+(k+1)*itemHeight. For example, maxOffset 800 and itemHeight 110
                    // give index 0 at 950 and index 1 at 1100. An offset exactly equal to
                    // maxOffset+itemHeight matches no branch and keeps the current selection.
                    if (dragOffset < maxOffset + itemHeight) {
                        // Each branch repaints only when the index changes, so the backgrounds are
                        // not reset on every move.
                        if (selectedIndex != -1) {
                            highlightItem(-1)
                        }
                        selectedIndex = -1
                    } else if (dragOffset > maxOffset + itemHeight * 1 && dragOffset <= maxOffset + itemHeight * 2) {
                        if (selectedIndex != 0) {
                            highlightItem(0)
                        }
                        selectedIndex = 0
                    } else if (dragOffset > maxOffset + itemHeight * 2 && dragOffset <= maxOffset + itemHeight * 3) {
                        if (selectedIndex != 1) {
                            highlightItem(1)
                        }
                        selectedIndex = 1
                    } else if (dragOffset > maxOffset + itemHeight * 3 && dragOffset <= maxOffset + itemHeight * 4) {
                        if (selectedIndex != 2) {
                            highlightItem(2)
                        }
                        selectedIndex = 2
                    } else if (dragOffset > maxOffset + itemHeight * 4 && dragOffset <= maxOffset + itemHeight * 5) {
                        if (selectedIndex != 3) {
                            highlightItem(3)
                        }
                        selectedIndex = 3
                    } else if (dragOffset > maxOffset + itemHeight * 5 && dragOffset <= maxOffset + itemHeight * 6) {
                        if (selectedIndex != 4) {
                            highlightItem(4)
                        }
                        selectedIndex = 4
                    } else if (dragOffset > maxOffset + itemHeight * 6 && dragOffset <= maxOffset + itemHeight * 7) {
                        if (selectedIndex != 5) {
                            highlightItem(5)
                        }
                        selectedIndex = 5
                    } else if (dragOffset > maxOffset + itemHeight * 7 && dragOffset <= maxOffset + itemHeight * 8) {
                        if (selectedIndex != 6) {
                            highlightItem(6)
                        }
                        selectedIndex = 6
                    } else if (dragOffset > maxOffset + itemHeight * 8 && dragOffset <= maxOffset + itemHeight * 9) {
                        if (selectedIndex != 7) {
                            highlightItem(7)
                        }
                        selectedIndex = 7
                    } else if (dragOffset > maxOffset + itemHeight * 9 && dragOffset <= maxOffset + itemHeight * 10) {
                        if (selectedIndex != 8) {
                            highlightItem(8)
                        }
                        selectedIndex = 8
                    } else if (dragOffset > maxOffset + itemHeight * 10) {
                        if (selectedIndex != 9) {
                            highlightItem(9)
                        }
                        selectedIndex = 9
                    }
                    // Resizing the container to dragOffset reveals the bottom-anchored items from
                    // the bottom up as the finger moves down.
                    menuView?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dragOffset.toInt())
                }
            }
            // A cancelled gesture reports only onRelease, never a selection, expand or collapse.
            MotionEvent.ACTION_CANCEL -> {
                menuCallback?.onRelease()
                resetState()
                return false
            }
            MotionEvent.ACTION_UP -> {
                menuCallback?.onRelease()
                // A release less than 40 ms after the first move only resets, with no selection,
                // expand or collapse. If no move was seen, downTime is -1 and this check never
                // holds.
                if ((TimeUtils.now() - downTime) < 40) {
                    resetState()
                    return false
                }
                // A highlighted item wins over expand and collapse; getSelectedView looks up the
                // view that was highlighted.
                if (selectedIndex >= 0) {
                    menuCallback?.onItemSelected(selectedIndex, getSelectedView(), menuView!!)
                } else if (dragOffset > 0 && dragOffset < maxOffset + itemHeight) {
                    // With no upward move during the gesture, a drag past 50 dp expands; any
                    // upward move collapses, whatever the offset.
                    if (!swipedUp) {
                        if (dragOffset > (expandThreshold)) {
                            menuCallback?.onMenuExpand(menuView!!)
                        }
                    } else {
                        menuCallback?.onMenuCollapse(menuView!!)
                    }
                }
                resetState()
                return false
            }
        }
        return dragging
    }

    /**
     * Maps selectedIndex to its slot. An index outside 0..9 falls back to item0, and a slot that
     * was never filled throws NullPointerException.
     */
    private fun getSelectedView(): TextView {
        val item: TextView = when (selectedIndex) {
            0 -> {
                item0!!
            }
            1 -> {
                item1!!
            }
            2 -> {
                item2!!
            }
            3 -> {
                item3!!
            }
            4 -> {
                item4!!
            }
            5 -> {
                item5!!
            }
            6 -> {
                item6!!
            }
            7 -> {
                item7!!
            }
            8 -> {
                item8!!
            }
            9 -> {
                item9!!
            }
            else -> {
                item0!!
            }
        }
        return item
    }

    //状态重置
    private fun resetState() {
        // Collapsing the container to 0 hides the menu again between gestures.
        menuView?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        downTime = -1
        startY = 0.0f
        lastY = 0.0f
        // lastY was zeroed just above, so dragOffset also goes back to 0.
        dragOffset = lastY
        dragging = false
        swipedUp = false
        // Clearing the highlight here means a new gesture always starts with every item
        // transparent.
        if (selectedIndex != -1) {
            highlightItem(-1)
        }
        selectedIndex = -1
    }

    //给选中的item高亮显示
    private fun highlightItem(selectPos: Int) {
        // Exactly one slot gets the selected background and the other nine go transparent. Slots
        // that were never filled are skipped by the safe calls.
        LogUtils.i("textViewSelected:$selectPos")
        when (selectPos) {
            0 -> {
                // The fallback drawable is looked up on each call when selectedBackground is null.
                item0?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            1 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            2 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            3 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            4 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            5 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            6 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            7 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            8 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
                item9?.setBackgroundResource(DrawableIds.transparent)
            }
            9 -> {
                item0?.setBackgroundResource(DrawableIds.transparent)
                item1?.setBackgroundResource(DrawableIds.transparent)
                item2?.setBackgroundResource(DrawableIds.transparent)
                item3?.setBackgroundResource(DrawableIds.transparent)
                item4?.setBackgroundResource(DrawableIds.transparent)
                item5?.setBackgroundResource(DrawableIds.transparent)
                item6?.setBackgroundResource(DrawableIds.transparent)
                item7?.setBackgroundResource(DrawableIds.transparent)
                item8?.setBackgroundResource(DrawableIds.transparent)
                item9?.background = selectedBackground ?: ResourceUtils.getDrawable(DrawableIds.bg_sailfish_line)
            }
            // -1 clears every highlight.
            else -> listOf(item0, item1, item2, item3, item4, item5, item6, item7, item8, item9).forEach { it?.setBackgroundResource(DrawableIds.transparent) }
        }
    }

}
