/*
 * Sets up the horizontal letter wheel as a scaling, centre-snapping RecyclerView whose items are
 * letter strings. Touches and item clicks record the wheel's view id as the bubble state. While
 * that state holds, each wheel scroll passes the wheel's current position to
 * scrollToBubblePosition. The state drops back to 0 when scrolling goes idle, and lifting a finger
 * also toggles the keyboard.
 */
package com.normevia.withu.search

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.DisplayUtils
import com.leochuan.CenterSnapHelper
import com.leochuan.ScaleLayoutManager
import com.leochuan.ScrollHelper
import com.normevia.withu.app.adapter.QuickAdapter

/**
 * 首字母搜索 接口
 */
internal fun initAlphabetWheelView(fragment: AppsByAlphabetFragment): RecyclerView =
    fragment.getView<RecyclerView>(ViewIds.horizontalWheelView)
        .apply {
            //触摸时将滚轮设为当前滚动来源，抬起时切换键盘
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    fragment.toggleKeyboard()
                }
                // The state is set on every touch action, not only on down, so a drag that starts
                // before any other event still marks the wheel as the scroll source.
                setBubbleState(fragment, ViewIds.horizontalWheelView)
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and item clicks still fire.
                false
            }
            val layoutManager = ScaleLayoutManager.Builder(this.context, DisplayUtils.dpToPx(10f))
                .setMinScale(.5f)
                .setMaxAlpha(.9f)
                .setMinAlpha(.7f)
                .build()
            layoutManager.setEnableBringCenterToFront(true)
            this.layoutManager = layoutManager

            this.adapter = object : QuickAdapter<String, Any, Any, QuickAdapter.QuickViewHolder>(LayoutRes2.item_alphabet_wheel_text) {
                override fun convert(helper: QuickViewHolder, item: String?) {
                    helper.getTextView(ViewIds.text)?.text = item
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Marking the wheel as source before the smooth scroll lets onScrolled
                            // forward the resulting motion to the bubble.
                            setBubbleState(fragment, ViewIds.horizontalWheelView)
                            ScrollHelper.smoothScrollToTargetView(
                                fragment.getView<RecyclerView>(ViewIds.horizontalWheelView),
                                helper.itemView
                            )
                        }
                    })
                }
            }

            // Snapping makes a scroll settle with one letter at the centre, which is the position
            // onScrolled reads.
            CenterSnapHelper().attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) setBubbleState(fragment, 0)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Wheel scrolls driven by the main list happen while another view is the
                    // source, so this check keeps them from moving the bubble back.
                    if (getBubbleState(fragment) == ViewIds.horizontalWheelView) {
                        val layoutManager = recyclerView.layoutManager as ScaleLayoutManager
                        val position = layoutManager.currentPosition
                        scrollToBubblePosition(fragment, position)
                    }
                }
            })
        }
