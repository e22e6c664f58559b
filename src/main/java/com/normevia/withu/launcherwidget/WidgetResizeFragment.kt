/*
 * Shows a full-screen editor where one app widget can be resized and then reports the new size
 * when it closes. newInstance stashes the widget wrapper and side margin in a parameter cache and
 * holds the host view factory weakly. readArguments reads those values back, and initWidget lays
 * out the screen and calls setupWidgetView, which wraps the widget's host view in a rounded card
 * inside a drag-resize container. Dragging rewrites the aspect ratio and pinching rewrites the
 * four equal margins, both inside the shared widgetInfo. Closing runs a shrinking circular reveal
 * whose end calls popBackStackIfAlive, which sends those values as an event before the fragment
 * pops.
 */
package com.normevia.withu.launcherwidget

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.utils.intent.FragmentIntentManager
import com.normevia.withu.app.ui.SimpleFragment
import com.normevia.withu.app.widget.drag.OneViewDragResizeLayout
import com.normevia.withu.app.widget.draglayout.DragResizeListener
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerRelativeLayout
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper

import app.receiver.EventBus as ActionEventSender
import app.image.ImageLoader as ImageLoadRequest
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.launcher.R
import app.util.DecimalUtils
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.location2.IntArrayStore
import app.config2.WallpaperResourceHolder

import java.lang.ref.WeakReference

class WidgetResizeFragment : SimpleFragment() {

    /**
     * Held weakly so this fragment does not keep the factory alive; if it has been collected,
     * setupWidgetView shows the error view instead of the widget.
     */
    private var hostRef: WeakReference<LauncherAppWidgetHostViewFactory>? = null
    /**
     * Edited in place by the drag and pinch callbacks and read once more when the fragment pops,
     * so the values sent are the last ones the user set.
     */
    private var widgetInfo: AppWidgetProviderInfoWrapper? = null
    /**
     * Horizontal inset from the screen edge on each side; twice this value is taken off the screen
     * width to get the widest the card may be.
     */
    private var marginStartAndEnd = 0f
    private var fadeOutEnabled = true

    /**
     * Returns null, so nothing animates, when the fragment is leaving or hidden, the root view is
     * gone or no reveal centre is stored; callers must cope with no animation running.
     */
    private fun createRevealAnimator(show: Boolean): Animator? {
        if (isRemoving || !isVisible) return null
        val target = getView<View>(R.id.layoutRoot) ?: return null
        if (IntArrayStore.getHeights() == null) return null
        // Centre comes from the first two stored ints; opening grows the radius from 0 to
        // maxScreenDimension and closing shrinks it back to 0.
        val anim =
            ViewAnimationUtils.createCircularReveal(
                target, IntArrayStore.getHeights()[0], IntArrayStore.getHeights()[1],
                if (show) 0f else maxScreenDimension,
                if (show) maxScreenDimension else 0f
            ).setDuration(animDuration.toLong())
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                val view = getView<View>(R.id.layoutRoot)
                if (view != null) {
                    // The root is made visible at the start so an opening reveal has something to
                    // uncover.
                    view.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                if (!isAlive) return
                // Only the closing reveal ends the screen: it hides the root and then pops, so
                // every animated close goes through popBackStackIfAlive.
                if (!show) {
                    val view = getView<View>(R.id.layoutRoot)
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                    popBackStackIfAlive()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        return anim
    }

    /**
     * Creates the widget host view and places it in the drag-resize layout.
     * Shows an error view when no host view is available.
     */
    private fun setupWidgetView() {
        val sourceInfo = widgetInfo ?: return
        val host = hostRef?.get()
        val view = host?.createHostView(sourceInfo)
        if (view == null) {
            val context = AppMaster.getInstance()
            val errorView =
                LayoutInflater.from(context.context)
                    .inflate(R.layout.errorview_appwidget, null, false)
            getView<ViewGroup>(R.id.container).addView(errorView)
            return
        }

        // A view can have only one parent, and addView throws if it already has one, so the host
        // view is taken out of any earlier container first.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeAllViews()
        }

        val minWidth = sourceInfo.info?.minResizeWidth ?: ResourceUtils.getDimension(R.dimen.widget_min_size).toInt()
        val minHeight = sourceInfo.info?.minResizeHeight ?: ResourceUtils.getDimension(R.dimen.widget_min_size).toInt()
        val maxWidth = (ScreenUtils.getScreenWidth(context) - marginStartAndEnd * 2).toInt()
        // Height follows the stored ratio, e.g. a 1080 px screen with a 40 px side margin gives
        // maxWidth 1000, and ratio 2 then gives maxHeight 500.
        val maxHeight = (maxWidth / sourceInfo.aspectRatio).toInt()

        val cardLayout = RoundCornerRelativeLayout(activity)

        // Stored margins are subtracted from the card size, so margins below zero make the widget
        // larger than the card, e.g. -10 on each side turns 1000 px into 1020 px.
        val cardLp = RelativeLayout.LayoutParams(
            maxWidth - (sourceInfo.startMargin + sourceInfo.endMargin).toInt(),
            maxHeight - (sourceInfo.topMargin + sourceInfo.bottomMargin).toInt()
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            setMargins(sourceInfo.startMargin.toInt(), sourceInfo.topMargin.toInt(), sourceInfo.endMargin.toInt(), sourceInfo.bottomMargin.toInt())
        }
        cardLayout.addView(view, cardLp)

        // Min and max are the same, so the provider sees one fixed size, in dp as the host view
        // takes it.
        val cardWidthDp = DisplayUtils.pxToDp(context, cardLp.width.toFloat())
        val cardHeightDp = DisplayUtils.pxToDp(context, cardLp.height.toFloat())
        view.updateAppWidgetSize(null, cardWidthDp, cardHeightDp, cardWidthDp, cardHeightDp)

        cardLayout.setBackgroundResource(R.drawable.bg_round_corner_ripple_trans_1)

        val container = getView<OneViewDragResizeLayout>(R.id.container)
        container.setTargetView(cardLayout)
        container.setTargetWidth(maxWidth)
        container.setTargetHeight(maxHeight)

        container.setDragResizeListener(object : DragResizeListener {
            override fun onResize(startX: Int, startY: Int, height: Int) {
                // Only height follows the drag; width stays at maxWidth, so each drag step changes
                // the aspect ratio.
                cardLayout.layoutParams.height = height
                view.layoutParams.height = height
                val widthDp = DisplayUtils.pxToDp(context, maxWidth.toFloat())
                val heightDp = DisplayUtils.pxToDp(context, height.toFloat())
                view.updateAppWidgetSize(null, widthDp, heightDp, widthDp, heightDp)
                view.requestLayout()
                cardLayout.requestLayout()
                // Stores width over the new height, the same ratio that setupWidgetView divides
                // maxWidth by to rebuild the height next time.
                widgetInfo!!.aspectRatio = DecimalUtils.divideInts(maxWidth, height).toFloat()
            }

            override fun onPinchChanged(dx: Float, dy: Float) {
                // A tenth of the horizontal pinch moves the margin, and the clamp keeps it at zero
                // or below, so the widget can grow past the card but never shrink inside it.
                var marginChange = widgetInfo!!.startMargin - dx / 10
                if (marginChange > 0f) marginChange = 0f
                // At zero margin a pinch that would shrink further has nothing to change, so it
                // returns without touching layout or size.
                if (widgetInfo!!.startMargin == 0f && marginChange == 0f) return
                // Width and height grow by twice the change of the margin's magnitude, one share
                // for each side.
                val newWidth = view.layoutParams.width + ((-marginChange).toInt() - (-widgetInfo!!.startMargin).toInt()) * 2
                // Worked case: margin -20 and dx 50 give -25, so width and height each grow by (25
                // - 20) * 2 = 10 px; dx -300 clamps to 0 and shrinks both by 40 px.
                val newHeight = view.layoutParams.height + ((-marginChange).toInt() - (-widgetInfo!!.startMargin).toInt()) * 2
                val params = view.layoutParams as RelativeLayout.LayoutParams
                // All four sides share one margin value, and the same value goes to all four
                // stored margins below.
                params.setMargins(marginChange.toInt(), marginChange.toInt(), marginChange.toInt(), marginChange.toInt())
                view.layoutParams.width = newWidth
                view.layoutParams.height = newHeight
                widgetInfo!!.startMargin = marginChange
                widgetInfo!!.endMargin = marginChange
                widgetInfo!!.topMargin = marginChange
                widgetInfo!!.bottomMargin = marginChange
                val newWidthDp = DisplayUtils.pxToDp(context, newWidth.toFloat())
                val newHeightDp = DisplayUtils.pxToDp(context, newHeight.toFloat())
                view.updateAppWidgetSize(null, newWidthDp, newHeightDp, newWidthDp, newHeightDp)
                view.requestLayout()
            }
        })
        container.setup()
    }

    private fun setHost(host: LauncherAppWidgetHostViewFactory?) {
        this.hostRef = WeakReference(host)
    }

    override fun popBackStackIfAlive() {
        // The event is sent only while the activity is neither finishing nor destroyed; the pop in
        // the parent class runs either way.
        if (null != activity && !requireActivity().isFinishing && !requireActivity().isDestroyed && isAlive()) {
            val wi = widgetInfo
            // Each of the three type codes selects its own action name with the same extras; any
            // other type, or no widget, sends nothing.
            when {
                wi != null && wi.type == 60006 -> {
                    val bus = ActionEventSender.getInstance()
                    bus.setAction("ACTION_QUICK_APP_WIDGET_EDITED")
                    bus.putExtra("appWidgetId", wi.appWidgetId)
                    bus.putExtra("aspectRatio", wi.aspectRatio)
                    bus.putExtra("startMargin", wi.startMargin)
                    bus.putExtra("endMargin", wi.endMargin)
                    bus.putExtra("topMargin", wi.topMargin)
                    bus.putExtra("bottomMargin", wi.bottomMargin)
                    bus.send()
                }
                wi != null && wi.type == 60008 -> {
                    val bus = ActionEventSender.getInstance()
                    bus.setAction("ACTION_HOME_WINDOW_WIDGET_EDITED")
                    bus.putExtra("appWidgetId", wi.appWidgetId)
                    bus.putExtra("aspectRatio", wi.aspectRatio)
                    bus.putExtra("startMargin", wi.startMargin)
                    bus.putExtra("endMargin", wi.endMargin)
                    bus.putExtra("topMargin", wi.topMargin)
                    bus.putExtra("bottomMargin", wi.bottomMargin)
                    bus.send()
                }
                wi != null && wi.type == 60007 -> {
                    val bus = ActionEventSender.getInstance()
                    bus.setAction("ACTION_CARDS_FLOW_WIDGET_EDITED")
                    bus.putExtra("appWidgetId", wi.appWidgetId)
                    bus.putExtra("aspectRatio", wi.aspectRatio)
                    bus.putExtra("startMargin", wi.startMargin)
                    bus.putExtra("endMargin", wi.endMargin)
                    bus.putExtra("topMargin", wi.topMargin)
                    bus.putExtra("bottomMargin", wi.bottomMargin)
                    bus.send()
                }
            }
        }
        super.popBackStackIfAlive()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The reveal runs alongside the returned view animation; with no reveal possible only the
        // fade plays.
        createRevealAnimator(enter)?.start()
        val animResId = if (enter) {
            R.anim.fade_in
        } else if (fadeOutEnabled) {
            R.anim.fade_out
        } else {
            val view = getView<View>(R.id.layoutRoot)
            if (view != null) {
                view.visibility = View.GONE
            }
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        return AnimationUtils.loadAnimation(activity, animResId)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_widget_resize

    override fun readArguments() {
        val paramsCache = FragmentIntentManager.getInstance().getCache(this)
        if (null != paramsCache) {
            if (paramsCache.hasKey("AppWidgetProviderInfoWrapper")) {
                // Keys must match those written in newInstance, or the values stay unset.
                widgetInfo = paramsCache.getValue("AppWidgetProviderInfoWrapper") as AppWidgetProviderInfoWrapper?
            }
            if (paramsCache.hasKey("marginStartAndEnd")) {
                marginStartAndEnd = (paramsCache.getValue("marginStartAndEnd") as Number).toFloat()
            }
        }
        // Without a widget to edit, the fragment starts its own closing path straight away.
        if (widgetInfo == null) {
            checkIfPopSelfOnTouchOutSide()
        }
    }

    override fun initWidget(layout: View) {
        super.initWidget(layout)
        layout.setOnTouchListener(this)

        val navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity)
        val bottomLp = getView<View>(R.id.baselineBottom).layoutParams as RelativeLayout.LayoutParams
        // The baseline sits above the navigation bar, e.g. 48 px of bar gives a 48 px margin; when
        // there is no bar a fixed dimension is used instead.
        bottomLp.bottomMargin = navigationBarHeight + if (0 == navigationBarHeight) {
            ResourceUtils.getDimension(R.dimen.bottom_navigation_margin).toInt()
        } else {
            0
        }

        // A blurred wallpaper is shown behind the editor when one exists; otherwise a transparent
        // image over the theme's primary colour fills the background.
        if (WallpaperResourceHolder.hasBlur()) {
            WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity?, getView<ImageView>(R.id.background))
        } else {
            val imageLoader = ImageLoadRequest.create()
            imageLoader.resource(R.drawable.trans_1px)
            imageLoader.into(getView<ImageView>(R.id.background))
            getView<ImageView>(R.id.background)?.setBackgroundColor(ThemeManager.getPrimaryColor())
        }

        val containerLp = getView<View>(R.id.container).layoutParams as RelativeLayout.LayoutParams
        // Keeps the container 10 dp below the status bar.
        containerLp.topMargin = ScreenUtils.getStatusBarHeight(activity) + DisplayUtils.dpToPxInt(10)

        // consumes clicks on the root so they do not reach views underneath
        getView<View>(R.id.layoutRoot).setOnClickListener { }
        // Tapping outside the card or on the app name closes the screen through the animated
        // reveal.
        getView<View>(R.id.backArea)?.clickWithQuickCheck {
            checkIfPopSelfOnTouchOutSide()
        }
        getView<TextView>(R.id.tvAppName).text = widgetInfo?.label
        getView<View>(R.id.tvAppName)?.clickWithQuickCheck {
            checkIfPopSelfOnTouchOutSide()
        }

        // Runs after the layout params above are set, then asks the container to lay out again
        // with the new card.
        setupWidgetView()
        getView<View>(R.id.container).requestLayout()
    }

    override fun checkIfPopSelfOnTouchOutSide() {
        // Closing only starts the shrinking reveal; the pop happens when that animation ends, and
        // nothing closes if no animator can be made.
        createRevealAnimator(false)?.start()
    }

    override fun onDetach() {
        // Empties the container so the widget's host view is detached from this fragment's layout
        // before it goes.
        getView<ViewGroup>(R.id.container)?.removeAllViews()
        super.onDetach()
    }

    companion object {

        /**
         * The host is set directly on the new instance, while the wrapper and margin pass through
         * the intent manager and are stashed for this fragment for readArguments to read.
         */
        fun newInstance(widgetInfo: AppWidgetProviderInfoWrapper, host: LauncherAppWidgetHostViewFactory?, marginStartAndEnd: Float): WidgetResizeFragment {
            val fragment = WidgetResizeFragment()
            fragment.setHost(host)
            val intentManager = FragmentIntentManager.getInstance()
            intentManager.putParam("AppWidgetProviderInfoWrapper", widgetInfo)
            intentManager.putParam("marginStartAndEnd", marginStartAndEnd)
            intentManager.stashParams(fragment)
            return fragment
        }
    }
}
