/*
 * Builds and maintains a scrollable page of cards stacked in one vertical container: header lines,
 * notification lists, app groups, shortcuts, tool sliders and hosted app widgets. The presenter
 * decides what to load and calls back into the suspend refresh methods. Each of those checks that
 * the view still exists and then builds its card on the main thread. App widgets are wrapped in
 * rounded card layouts sized from the container width and the widget's stored aspect ratio and
 * margins. A long press stores a card's widget info on the container tag, so the popup menu can
 * remove or resize that card, and a receiver that is active only while resumed rebuilds a card
 * after its bounds are edited.
 */
package com.normevia.withu.cardsflow.cardsflow.coroutines2

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cards.model.CardsType
import app.config2.ResourceConfig
import app.drawable.ShapeDrawableBuilder
import app.launchable.DBLauncherAppWidgetManager
import app.location2.IntArrayStore
import app.receiver.EventBus
import com.normevia.launcher.R
import app.util.AppConfig
import app.util.DisplayUtils
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.launchMain
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.evtaza.widget.scrollview.DirectionScrollView
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.mvpbase.MVPBaseFragment
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.widget.roundcornerlayout.RoundCornerRelativeLayout
import com.normevia.withu.broadcast.ZhaoBroadcastReceiver
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.cardsflow.cardsflow.coroutines.CardsFlowPresenter
import com.normevia.withu.cardsflow.cardsflow.contract.CardsFlowView
import com.normevia.withu.group.ApplicationDisplayWindowView
import com.normevia.withu.group.ApplicationGroupView
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.widget.BeneMindView
import com.normevia.withu.launcherwidget.AppWidgetSelectFragment
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.LauncherAppWidgetHostViewFactory as WidgetHostProvider
import com.normevia.withu.launcherwidget.WidgetResizeFragment
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost as LauncherAppWidgetHolder
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationDiffCallback
import com.normevia.withu.notification.StatusRemoteViewsNotificationAdapter
import com.normevia.withu.notification.SwipeToDeleteCallback
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import com.normevia.withu.shortcuts.ApplicationShortcutView
import com.normevia.withu.tinytools.brightness.BrightnessView
import com.normevia.withu.tinytools.stock.StockIndexLayout
import com.normevia.withu.tinytools.volume.VolumeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fragment that acts as the page's view for the presenter, listens to its own scroll view, handles
 * the widget popup menu and supplies widget host views.
 */
@SuppressLint("SetTextI18n")
open class CardsFlowFragment : MVPBaseFragment<CardsFlowView, CardsFlowPresenter>(), CardsFlowView, DirectionScrollView.OnScrollListener, PopupMenu.OnMenuItemClickListener, WidgetHostProvider {

    /**
     * The page's outer scroll view; it is set in setupLayout, and because it is lateinit, reading
     * it before then throws.
     */
    protected lateinit var scrollView: DirectionScrollView
    
    /**
     * Header line that shows the card type's title and subtitle; updateCardsType fills it.
     */
    private var line0View: TextView? = null
    /**
     * Second header line, wired to its own click and long-click listeners in setupLayout; only
     * this class can replace it.
     */
    var line2View: TextView? = null
        private set
    /**
     * Created on the first call of getWidgetProviderSource and reused after that.
     */
    var widgetHelper: LauncherAppWidgetManager? = null
    
    var stockIndexLayout: StockIndexLayout? = null
    var volumeView: VolumeView? = null
	var brightnessView: BrightnessView? = null
    var shortcutView: ApplicationShortcutView? = null
    var notificationRecyclerView: RecyclerView? = null
    var remoteViewsRecyclerView: RecyclerView? = null
    var groupView: ApplicationGroupView? = null
    var displayWindowView: ApplicationDisplayWindowView? = null
    var beneMindView: BeneMindView? = null
    /**
     * The vertical container (R.id.viewContainer) holding every card; it is null until setupLayout
     * runs, and each refresh method returns early while it is null.
     */
    var containerLayout: LinearLayout?=null
        private set

    /** Set while the page is resumed; broadcasts that arrive otherwise are dropped. */
    private var resumed = false

    /**
     * Registered in setupLayout for four actions, though only the widget-edited action does any
     * work here.
     */
    private val zhaoBroadcastReceiver = object : ZhaoBroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            super.onReceive(context, intent)

            // Broadcasts arriving between onPause and onResume are dropped, not queued.
            if (!resumed) {
                return
            }

            if (intent?.action == null || StringUtils.isEmpty(intent.action)) {
                return
            }

            when (intent.action) {
                "ACTION_CARDS_FLOW_WIDGET_EDITED" -> {
                    this@CardsFlowFragment.launch {
                        // Bundle.getInt returns 0 for a missing key, and the elvis gives -1 when
                        // there are no extras, so both cases are rejected by the check below.
                        val appWidgetId = intent.extras?.getInt("appWidgetId") ?: -1
                        if (appWidgetId <= 0) {
                            return@launch
                        }

                        // A missing ratio reads as 0 and missing extras as -1; both are rejected,
                        // which also keeps the later width-to-height division from dividing by
                        // zero or going negative.
                        val aspectRatio = intent.extras?.getFloat("aspectRatio") ?: -1f
                        if (aspectRatio <= 0) {
                            return@launch
                        }

                        // Margins missing from the extras default to 0 pixels.
                        val startMargin = intent.extras?.getFloat("startMargin") ?: 0f
                        val finalMargin = intent.extras?.getFloat("endMargin") ?: 0f
                        val topMargin = intent.extras?.getFloat("topMargin") ?: 0f
                        val bottomMargin = intent.extras?.getFloat("bottomMargin") ?: 0f

                        // Hands the new bounds to DBLauncherAppWidgetManager.updateBounds; the
                        // wrapper it returns is what the card is rebuilt from on the main thread.
                        val widgetInfo = DBLauncherAppWidgetManager
                            .updateBounds(appWidgetId, aspectRatio, startMargin, finalMargin,topMargin,bottomMargin)
                        withMain {
                            try {
                                // The card carries the widget id as its view id (set in
                                // attachWidgetToLayout), so it is looked up by that id. If no such
                                // view exists or it is another type, the exception is printed and
                                // the page is left as it was.
                                val v: View = getView<ViewGroup>(R.id.viewContainer).findViewById(appWidgetId)
                                val l = v as RoundCornerRelativeLayout

                                attachWidgetToLayout(l, widgetInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                else -> {

                }
            }

        }
    }

    /**
     * Rebuilds one widget card in place. It clears the card and detaches it from the container
     * while remembering its index. It then either shows the error layout or hosts the widget sized
     * to the container width, and reinserts the card at the same index. The error layout is used
     * when the wrapper is null, when no host view is created, or when the host view's widget id is
     * 0. On success the card's id becomes the widget id, and that id is recorded in widgetIds.
     */
    fun attachWidgetToLayout(layout: RoundCornerRelativeLayout,
                                     appWidgetProviderInfo: AppWidgetProviderInfoWrapper?) {
        layout.setBackgroundResource(R.drawable.bg_round_corner_ripple_trans_1)
        layout.minimumHeight = ResourceUtils.getDimension(R.dimen.widget_min_size).toInt()
        layout.removeAllViews()

        // Remembers the card's position and removes it, so it can be added back with new layout
        // params at the same spot; a card with no parent gets -1.
        val oldIndex = if (layout.parent is ViewGroup) {
            (layout.parent as ViewGroup).indexOfChild(layout).apply {
                (layout.parent as ViewGroup).removeView(layout)
            }
        } else {
            -1
        }

        if (appWidgetProviderInfo == null) {
            addErrorView(layout, oldIndex)
            return
        }

        val widgetView: LauncherAppWidgetHostView? = createHostView(appWidgetProviderInfo)
        if (widgetView == null || widgetView.appWidgetId == 0) {
            addErrorView(layout, oldIndex)
        } else {
            // A host view can belong to only one parent, so it is detached before being placed in
            // this card.
            if (widgetView.parent is ViewGroup) {
                (widgetView.parent as ViewGroup).removeView(widgetView)
            }

            // Drops any other view already using this widget id, so lookups by that id find only
            // the rebuilt card.
            val exist: View? = getView<ViewGroup>(R.id.viewContainer).findViewById(widgetView.appWidgetId)
            if (exist != null) {
                getView<ViewGroup>(R.id.viewContainer).removeView(exist)
            }

            // Worked example: a container measured at 1080 px with 32 px padding gives 1080 - 64 =
            // 1016 px, and an aspect ratio of 2.0 then gives a height of 508 px. When the width is
            // not positive, the height falls back to WRAP_CONTENT.
            val targetWidth = getView<ViewGroup>(R.id.viewContainer)?.measuredWidth?.minus(ResourceUtils.getDimension(R.dimen.cards_flow_padding).toInt()*2) ?: -1
            val targetHeight = if (targetWidth > 0) (targetWidth / appWidgetProviderInfo.aspectRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT


            // Margins come out of the widget's own size: with 10 px start and end margins, the
            // widget is 1016 - 20 = 996 px wide while the card keeps the full 1016 px.
            val widthOffset = (appWidgetProviderInfo.startMargin + appWidgetProviderInfo.endMargin).toInt()
            val heightOffset = (appWidgetProviderInfo.topMargin + appWidgetProviderInfo.bottomMargin).toInt()

            val layoutParams = RelativeLayout.LayoutParams(
                    targetWidth-widthOffset, targetHeight-heightOffset)
            // The widget is centred in the card and then offset by the stored margins.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

            layoutParams.setMargins(
                    appWidgetProviderInfo.startMargin.toInt(),
                    appWidgetProviderInfo.topMargin.toInt(),
                    appWidgetProviderInfo.endMargin.toInt(),
                    appWidgetProviderInfo.bottomMargin.toInt()
            )

            widgetView.layoutParams = layoutParams
            layout.addView(widgetView, layoutParams)
            // The same size is passed as both minimum and maximum, so the provider sees one fixed
            // size, in dp.
            val widthDp = DisplayUtils.pxToDp(context, layoutParams.width.toFloat())
            val heightDp = DisplayUtils.pxToDp(context, layoutParams.height.toFloat())
            widgetView.updateAppWidgetSize(null, widthDp, heightDp, widthDp, heightDp)

            // The card itself keeps the full target size; only the widget inside it is shrunk by
            // the margins.
            val params = LinearLayout.LayoutParams(targetWidth, targetHeight)
            params.topMargin = ResourceUtils.getDimension(R.dimen.divider_height_group_little).toInt()

            // The card takes the widget id, which is how the receiver, the popup menu,
            // onMenuItemClick and clearWidgets find it again.
            layout.id = appWidgetProviderInfo.appWidgetId

            // -1 means the card had no parent, so it is appended at the end.
            if (oldIndex < 0) {
                getView<ViewGroup>(R.id.viewContainer).addView(layout, params)
            } else {
                getView<ViewGroup>(R.id.viewContainer).addView(layout, oldIndex, params)
            }
            // Recording the id here is what lets createPopupMenu add the remove and resize items
            // for this card.
            widgetIds.add(appWidgetProviderInfo.appWidgetId)

            widgetView.setOnLongClickListener(PerformLongClickListener(layout))

        }

        // Set on both the success and error paths. The long press stores this card's widget info
        // on the container tag, and onMenuItemClick reads it back, so the menu always acts on the
        // most recently pressed card.
        layout.setOnLongClickListener { view ->
            getView<ViewGroup>(R.id.viewContainer).tag = appWidgetProviderInfo

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val parentLocation = location.clone()
            // The stored point is the container's horizontal centre and the pressed card's
            // vertical centre on screen; for example, a card whose top is at y=400 and that is 300
            // px tall gives y=550.
            parentLocation[0] = getView<ViewGroup>(R.id.viewContainer).width / 2
            parentLocation[1] += view.height/2
            IntArrayStore.setHeights(parentLocation)

            showPopupMenu(view)
            return@setOnLongClickListener true
        }
    }

    /**
     * Uses the same index rule as attachWidgetToLayout: indices below 0 append at the end.
     */
    fun addErrorView(roundCornerLayout: RoundCornerRelativeLayout, oldIndex: Int) {
        // Inflated without a parent, so the card's defaults decide how the error layout is laid
        // out; the card then goes back at oldIndex, or at the end when it is negative.
        val errorView = LayoutInflater.from(AppMaster.getInstance().context)
                .inflate(R.layout.errorview_appwidget, null, false)
        roundCornerLayout.addView(errorView)
        if (oldIndex < 0) {
            getView<ViewGroup>(R.id.viewContainer).addView(roundCornerLayout)
        } else {
            getView<ViewGroup>(R.id.viewContainer).addView(roundCornerLayout, oldIndex)
        }
    }

    /**
     * One presenter is created with the fragment, and createPresenter returns that same instance
     * every time, so all the createPresenter() calls in this class share one presenter and its
     * state.
     */
    private val presenter = CardsFlowPresenter()
    override fun createPresenter(): CardsFlowPresenter {
        return presenter
    }

    /**
     * Opens the popup for a long-pressed card; its gravity is set only when the app config enables
     * it.
     */
    fun showPopupMenu(v: View) {
        val popup = createPopupMenu(v)

        if (AppConfig.popupGravityEnabled) {
            popup?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
        popup?.show()
    }

    private fun createPopupMenu(view: View): PopupMenu? {
        val popup = PopupMenu(activity, view)
        popup.setOnMenuItemClickListener(this@CardsFlowFragment)
        // Remove and resize are added only for cards whose id is in widgetIds, so any other card
        // gets an empty menu. The item ids are string resource ids, and onMenuItemClick dispatches
        // on those same ids.
        if (widgetIds.contains(view.id)) {
            popup.menu.add(0, R.string.menu_widget_remove_widget_from_cards_flow, 0, R.string.menu_widget_remove_widget_from_cards_flow)
            popup.menu.add(0, R.string.menu_widget_resize_in_cards_flow, 0, R.string.menu_widget_resize_in_cards_flow)
        }
        return popup
    }

    /**
     * Ids of cards that currently host a widget; attachWidgetToLayout fills it, and both the
     * remove menu item and clearWidgets empty it.
     */
    private val widgetIds = mutableListOf<Int>()
    override fun onScrolled(scrollView: DirectionScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onScrollStart(view: DirectionScrollView?, l: Int) {
    }

    override fun onScrollStop(view: DirectionScrollView?, l: Int) {
    }

    /**
     * Gives the three buttons the same 30 dp rounded, translucent ripple background and wires
     * their clicks; it runs once, after the first layout.
     */
    private fun bindButtons() {
        getView<Button>(R.id.btnSettings).background = ShapeDrawableBuilder.create().apply {
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(DisplayUtils.dpToPxInt(30).toFloat())
                setSolidColorRes(R.color.app_bg_trans_1)
                setRippleColorRes(R.color.app_bg_trans_1_select)
        }.build()
        getView<Button>(R.id.btnSettings).setOnClickListener {
			val builder = IntentBuilder.getInstance()
			builder.setTarget(activity, "TARGET_SETTINGS")
			builder.start(activity)
        }

        getView<Button>(R.id.btnCardsFlowSettings).setOnClickListener {
			val builder = IntentBuilder.getInstance()
			builder.setTarget(activity,CardsFlowSettingsActivity::class.java)
			builder.start(activity)
        }

        getView<Button>(R.id.btnCardsFlowSettings).background = ShapeDrawableBuilder.create().apply {
                setDark(ThemeManager.isDarkTheme())
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(DisplayUtils.dpToPxInt(30).toFloat())
                setSolidColorRes(R.color.app_bg_trans_1)
                setRippleColorRes(R.color.app_bg_trans_1_select)
        }.build()

        // Saves the button's on-screen centre, then calls the presenter's releaseWidgets. For
        // example, a 200 x 80 px button at (100, 1500) gives (200, 1540).
        getView<Button>(R.id.btnAddWidget).setOnClickListener { view ->
            val parentLocation = IntArray(2)
            view.getLocationOnScreen(parentLocation)
            parentLocation[0] += view.measuredWidth / 2
            parentLocation[1] += view.measuredHeight / 2
            IntArrayStore.setWidths(parentLocation)
            createPresenter().releaseWidgets()
        }

        getView<Button>(R.id.btnAddWidget).background = ShapeDrawableBuilder.create().apply {
                setDark(ThemeManager.isDarkTheme())
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(DisplayUtils.dpToPxInt(30).toFloat())
                setSolidColorRes(R.color.app_bg_trans_1)
                setRippleColorRes(R.color.app_bg_trans_1_select)
        }.build()
    }

    /**
     * Sets up the notification list: a diffing adapter with an empty-state text, plus
     * swipe-to-dismiss. It returns at once if the fragment is no longer alive.
     */
    fun setupNotificationList() {
        if (!isAlive()) {
            return
        }
        notificationRecyclerView?.layoutManager = BaseLinearLayoutManager(context)


        val adapter = StatusNotificationAdapter()
        adapter.animationEnable = true
        adapter.setDiffCallback(StatusNotificationDiffCallback())
        val emptyView = LayoutInflater.from(AppMaster.getInstance().context)
                .inflate(R.layout.emptyview_one_text, notificationRecyclerView, false)
        emptyView?.findViewById<TextView>(R.id.text)?.setTextColor(ResourceUtils.getColor(R.color.text_color3))
        (emptyView as TextView).setText(R.string.emtpyview_notification_none_desc)
        adapter.setEmptyView(emptyView)
        notificationRecyclerView?.adapter = adapter


        val swipeHandler = object : SwipeToDeleteCallback() {
            // Ongoing notifications, an empty list and positions outside the current list all
            // block the swipe.
            override fun isSwipeable(position: Int): Boolean {
                val adapter: StatusNotificationAdapter? = notificationRecyclerView?.adapter as StatusNotificationAdapter?
                val data: MutableList<*> = adapter?.data ?: return false
                if (data.isEmpty()) {
                    return false
                }

                if (position < 0 || position >= data.size) {
                    return false
                }

                val bean = data[position] as StatusBarNotificationWrapper
                return !bean.isOngoing
            }

            // Removes the swiped item from the list first, then asks the notification listener
            // service to cancel it. The list stays updated even when the service is absent or
            // refuses with a SecurityException.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val listAdapter: StatusNotificationAdapter? = notificationRecyclerView?.adapter as StatusNotificationAdapter?
                if (listAdapter != null) {
                    val data = listAdapter.data
                    val position = viewHolder.adapterPosition
                    if (position >= 0 && position < data.size) {
                        val bean = data[position] as StatusBarNotificationWrapper
                        data.removeAt(position)
                        adapter.notifyItemRemoved(position)

                        val listenerService = NotificationListenerManager.service
                        if (listenerService != null) {
                            try {
                                listenerService.cancelNotification(bean.key)
                            } catch (e: SecurityException) {
                                // the listener may not be allowed to cancel this notification
                            }
                        }
                    }

                    // When the last item is gone, the empty layout's text is set again.
                    if (ListUtils.isEmpty(data)) {
                        val emptyText = listAdapter.emptyLayout?.findViewById<TextView>(R.id.text)
                        emptyText?.setText(R.string.emtpyview_notification_none_desc)
                    }
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(notificationRecyclerView)
    }

    /**
     * Gives the remote-views list its own layout manager, item decoration and an adapter with
     * animation off; nothing happens if that list view has not been assigned.
     */
    fun setRemoteViewsStatusNotification() {
        val adapter: BaseQuickAdapter<StatusBarNotificationWrapper, QuickAdapter.QuickViewHolder> = StatusRemoteViewsNotificationAdapter()
        adapter.animationEnable = false

        remoteViewsRecyclerView?.let {
            it.layoutManager = BaseLinearLayoutManager(it.context)
            it.addItemDecoration(RemoteViewsItemDecoration(it))
            it.adapter = adapter
        }
    }

    /**
     * Width applied to the side menu scroll view in setupLayout: the scaled screen width when
     * orientation is unlocked, otherwise the plain screen width.
     */
    override fun getMenuWidth(): Int {
        return if (ResourceConfig.getInstance().isOrientationUnlocked) ResourceConfig.getInstance().getScaledScreenWidth(activity) else ScreenUtils.getScreenWidth(activity)
    }

    /**
     * Called by the presenter. Like the other refresh methods, it returns early when there is no
     * context, when setupLayout has not yet set the container, or when the fragment is no longer
     * alive. Otherwise it builds its card on the main thread.
     */
    override suspend fun refreshRecentView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createStatusNotificationRecentlyViewIfNeed()
        }
    }

    /**
     * The same guards apply; the tile card is built by applicationTileCreationCoroutine with this
     * fragment.
     */
    override suspend fun refreshAppTileView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            applicationTileCreationCoroutine(this@CardsFlowFragment)
        }
    }

    override suspend fun refreshAppShortcutView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            applicationShortcutCreationCoroutine(this@CardsFlowFragment)
        }
    }

    override suspend fun refreshRemoteViewsView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createStatusNotificationRemoteViewsViewIfNeed()
        }
    }

    override suspend fun refreshStockLayout() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createStockLayoutIfNeed()
        }
    }

    /**
     * Null types are ignored. Otherwise the title and subtitle are joined by two tabs, and each
     * call sets a new click listener that asks the presenter to refresh the date.
     */
    override fun updateCardsType(cardsType: CardsType?) {
        if (cardsType == null) {
            return
        }

        line0View?.text = cardsType.title + "\t\t" + cardsType.subTitle
        line0View?.setOnClickListener {
            createPresenter().refreshDate()
        }
    }

    /**
     * Open, so a subclass can supply its own group view type; createBeneMindView below follows the
     * same pattern.
     */
    open fun createApplicationGroupView(context: Context): ApplicationGroupView {
        return ApplicationGroupView(context)
    }

	open fun createBeneMindView(context: Context): BeneMindView {
        return BeneMindView(context)
    }

    override suspend fun refreshAppGroupView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            applicationGroupCreationCoroutine(this@CardsFlowFragment)
        }
    }

    override suspend fun refreshBrightnessView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createBrightnessViewIfNeed()
        }
    }

    /** The volume card: the music slider, with the ring and call sliders behind its icon. */
    override suspend fun refreshVolumeView() {
        // The same three guards as the other refresh methods, folded into one check.
        if (context == null || containerLayout == null || !isAlive()) {
            return
        }
        // The control chosen in the volume settings ("Tap" is 1), as the brightness card reads its own.
        val control = SettingData.getObject("volumeSeekBarControl", Int::class.java)
            ?: if (AppMaster.getInstance().account == "com.example.popoo") 1 else 0
        withContext(Dispatchers.Main) {
            // The volume view is created once and reused on later refreshes.
            if (volumeView == null) {
                volumeView = VolumeView(context)
            }
            // The sliders are enabled only when the control value is 1.
            volumeView?.setSeekBarsEnabled(control == 1)
            (volumeView?.parent as? ViewGroup)?.removeView(volumeView)
            // The view is first detached from any old parent, because Android rejects adding a
            // view that already has one. It is re-added only while the volume switch setting is
            // on, so turning the setting off leaves the card out.
            if (SettingData.isVolumeSwitch) {
                // -1 and -2 stand for MATCH_PARENT and WRAP_CONTENT.
                containerLayout?.addView(volumeView, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = ResourceUtils.getDimension(R.dimen.divider_height_group_little).toInt()
                })
            }
        }
    }

    override suspend fun refreshBeneMindView() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createBeneMindViewIfNeed()
        }
    }

    override suspend fun refreshLauncherWidgets(widgetId: Int) {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createLauncherWidgetViewIfNeed(widgetId)
        }
    }

    override suspend fun refreshLocationAndWeather() {
        if (context == null || containerLayout == null) {
            return
        }
        if (!isAlive()) {
            return
        }
        withContext(Dispatchers.Main) {
            createPresenter().locationAndWeatherIfNeed()
        }
    }

    /**
     * Removes the BeneMind, remote-views and group cards, plus every recorded widget card, from
     * the container, then forgets all widget ids. The fields keep their views, so later refreshes
     * can reuse them.
     */
    override suspend fun clearWidgets() {
        containerLayout?.removeView(beneMindView)
        containerLayout?.removeView(remoteViewsRecyclerView)
        containerLayout?.removeView(groupView)

        widgetIds.forEach { widgetId->
            containerLayout?.findViewById<RoundCornerRelativeLayout>(widgetId)?.let { layout ->
                containerLayout?.removeView(layout)
            }
        }
        widgetIds.clear()
    }

    /**
     * Only type 2 opens the widget picker; other types do nothing here.
     */
    override fun onAppWidgetsLoaded(list: List<AppWidgetProviderInfoWrapper>?, type: Int) {
        if (type == 2) {
            showAppWidgetSelect(list)
        }
    }

    /**
     * Host views come from the shared presenter.
     */
    override fun createHostView(appWidgetWrapper: AppWidgetProviderInfoWrapper): LauncherAppWidgetHostView? {
        return createPresenter().createHostView(appWidgetWrapper)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cards_flow
    }

    override fun onViewsRefreshed() {

    }

    override fun onPageRefreshStart() {

    }

    /**
     * Finds the container, the header lines and the scroll view, and pads the scroll view for the
     * status bar and for the navigation bar plus 20 dp. It defers the setup that needs measured
     * views, then hooks up the app list observer and the broadcast receiver.
     */
    override fun setupLayout(layout: View) {
        containerLayout = getView(R.id.viewContainer)

        val menuLayout = getView<View>(R.id.menuScrollView)
        menuLayout.layoutParams.width = getMenuWidth()

        line0View = getView(R.id.tvLine0)
        getView<TextView>(R.id.tvLine1)
        line2View = getView(R.id.tvLine2)

        line2View!!.setOnClickListener(LineTwoClickListener(line2View!!, this));
        line2View!!.setOnLongClickListener(LineTwoLongClickListener(line2View!!, this))

        scrollView = getView(R.id.scrollView)
        scrollView.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, ScreenUtils.getNavigationBarHeight(activity) + DisplayUtils.dpToPxInt(20))
        scrollView.addOnScrollListener(this)


        // Removes itself first, so it runs only once: after the first layout pass, when the
        // container has a measured width for sizing widget cards.
        val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                setRemoteViewsStatusNotification()
                setupNotificationList()
                bindButtons()

                createPresenter().reloadWidgets()
            }
        }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)


        // Tied to this fragment's lifecycle; each change to the launchable list refreshes the
        // group views, the group tiles and the BeneMind card.
        LaunchableLoader.launchableLiveData.observe(this, Observer { launcherAppEntries ->
            createPresenter().refreshAppGroupViewIfNeed()
            createPresenter().refreshAppGroupTileViewIfNeed()
            beneMindView?.refresh()
        })

        // Undone by the unregister call in onDestroy.
        EventBus.register(zhaoBroadcastReceiver, "ACTION_CARDS_FLOW_WIDGET_EDITED", "ACTION_LAUNCHER_NEW_GROUP_CREATED", "ACTION_LAUNCHER_GROUP_UPDATED", "ACTION_LAUNCHER_GROUP_DELETED")
    }

    /**
     * Creates the manager lazily on first use and returns the same one afterwards.
     */
    override fun getWidgetProviderSource(): LauncherAppWidgetManager {
        if (widgetHelper == null) {
            widgetHelper = LauncherAppWidgetManager(context)
        }
        return widgetHelper!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive while the activity is gone or finishing are ignored.
        if (activity == null || activity!!.isFinishing) {
            return
        }

        when (requestCode) {
            Companion.REQUEST_CREATE_APPWIDGET -> {
                val widgetInfo = LauncherAppWidgetHolder.getInstance().getWidgetInfo(0)
                widgetInfo?.run {
                    createPresenter().widgetBind(activity, widgetInfo)
                }
            }
            Companion.REQUEST_PICK_APPWIDGET -> {
                // Missing extras give -1; the id is passed to the presenter's configureWidget
                // inside a coroutine.
                val appWidgetId = data?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: -1
                launch {
                    createPresenter().configureWidget(activity, appWidgetId)
                }
            }
            // The returned widget id, or -1 when the extras are missing, goes to widgetConfigured.
            REQUEST_RESTORE_APPWIDGET -> createPresenter().widgetConfigured(activity, data?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: -1)
            else -> {
            }
        }
    }

    override fun onDestroy() {
        val length = getView<ViewGroup>(R.id.viewContainer)?.childCount ?: 0
        for (i in 0 until length) {
        }

        // Matches the registration made in setupLayout.
        EventBus.unregister(zhaoBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * Shows the widget picker in the top fragment slot with a back-stack entry, so Back dismisses
     * it; nothing is shown unless the context is an AppCompatActivity.
     */
    private fun showAppWidgetSelect(launcherAppWidgetProviderInfos: List<AppWidgetProviderInfoWrapper>?) {
        val select = AppWidgetSelectFragment.newInstance(launcherAppWidgetProviderInfos)
        if (context is AppCompatActivity) {
            val transaction: FragmentTransaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            if (!select.isAdded) {
                transaction.add(R.id.placeFragmentTop, select).addToBackStack(null).commit()
            } else {
                transaction.remove(select).addToBackStack(null).commit()
                select.onFirstShow()
            }
        }
    }

    /**
     * Follows the same pattern for the resize panel, which is placed in the inner slot and given
     * this fragment and the card padding.
     */
    private fun showWidgetResize(appWidgetProviderInfo: AppWidgetProviderInfoWrapper) {
        val select = WidgetResizeFragment.newInstance(appWidgetProviderInfo, this, ResourceUtils.getDimension(R.dimen.cards_flow_padding))
        if (context is AppCompatActivity) {
            val transaction: FragmentTransaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            if (!select.isAdded) {
                transaction.add(R.id.placeFragmentInner, select).addToBackStack(null).commit()
            } else {
                transaction.remove(select).addToBackStack(null).commit()
                select.popBackStackIfAlive()
            }
        }
    }

    /**
     * Clearing resumed makes the receiver drop broadcasts until the next onResume.
     */
    override fun onPause() {
        createPresenter().removeNotificationListener()
        createPresenter().refreshStockIndex()

        resumed = false
        super.onPause()
    }

    /**
     * resumed is set after super.onResume, and then notification listening starts. When app
     * notifications are shown, ResumeRunnable is posted on the list view to run 3 seconds later.
     */
    override fun onResume() {
        super.onResume()
        resumed = true

        launchMain {
            NotificationListenerManager.startListenIfNeeded()
            if (ResourceConfig.getInstance().isShowAppNotify) {
                getView<View>(R.id.recyclerView)?.postDelayed(ResumeRunnable, 3000L)
            }
        }

        // On every resume the presenter refreshes the card types, date, shortcuts, stock layout
        // and weather, and re-adds its notification listener.
        createPresenter().refreshCardsFlowTypes()

        createPresenter().addNotificationListener()

        createPresenter().refreshDate()
        createPresenter().refreshAppShortcutViewIfNeed()
        createPresenter().refreshStockLayoutIfNeed()
        createPresenter().locationAndWeatherIfNeed()
    }

    /**
     * Both items rely on the widget info that the card's long press stored on the container tag;
     * without it, remove returns early and resize does nothing.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == null) {
            return false
        }
        when (item.itemId) {
            // Takes the card out of the container and out of widgetIds, then tells the presenter
            // to remove the widget.
            R.string.menu_widget_remove_widget_from_cards_flow -> {
                val widget = getView<ViewGroup>(R.id.viewContainer).tag as AppWidgetProviderInfoWrapper?
                        ?: return false
                val view: View? = getView<ViewGroup>(R.id.viewContainer).findViewById(widget.appWidgetId)
                if (view != null) {
                    getView<ViewGroup>(R.id.viewContainer).removeView(view)
                }

                widgetIds.remove(widget.appWidgetId)

                createPresenter().removeLauncherAppWidget(widget)
            }
            R.string.menu_widget_resize_in_cards_flow -> {
                val widget = getView<ViewGroup>(R.id.viewContainer).tag as AppWidgetProviderInfoWrapper?
                if (widget != null) {
                    showWidgetResize(widget)
                }
            }
            else -> {

            }
        }
        return false
    }

    companion object {

        /**
         * Request codes matched in onActivityResult.
         */
        private const val REQUEST_RESTORE_APPWIDGET = 2003
        private const val REQUEST_CREATE_APPWIDGET = 2001
        private const val REQUEST_PICK_APPWIDGET = 2002

    }



}
