/*
 * Renders one status-bar notification as a card. For three listed player packages that carry an
 * expanded RemoteViews, bind inflates that remote layout. Otherwise it fills a default layout with
 * the title, text, post date, app icon and up to three action buttons. Every bind first calls
 * clearViews and records the wrapper in boundStatus, so a reused view drops its old remote layout,
 * and an icon fetched in the background is shown only if the same wrapper is still bound. Tapping
 * the icon reveals a cover holding the action buttons, and tapping the cover hides them. Tapping
 * the card sends the content intent and then asks the listener service to cancel the notification.
 */
package com.normevia.withu.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

import app.config2.StoragePathsKt.getTempDir
import app.drawable.ShapeDrawableBuilder
import app.image.ImageLoader
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.dimen as DimenRes2
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.imageutil.BitmapUtils
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.StringUtils
import app.util.TimeUtils

import com.evtaza.app.FilePaths
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.withMain
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @ClassName StatusNotificationView
 */
class StatusNotificationView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    private lateinit var smallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvDate: TextView
    private lateinit var menu: ImageView
    private lateinit var menuCover: View
    private lateinit var btn0: Button
    private lateinit var btn1: Button
    private lateinit var btn2: Button
    private lateinit var remoteViewContainer: RelativeLayout
    /**
     * The wrapper from the latest bind. The background icon task compares against it by identity,
     * so a result for an older notification is not loaded into a reused view.
     */
    private var boundStatus: StatusBarNotificationWrapper? = null

    init {
        initView(context)
    }

    /**
     * Inflates the layout with this view as root and caches its child views. It also gives the
     * action cover and the card rounded, ripple-enabled backgrounds that follow the current dark
     * or light theme.
     */
    private fun initView(context: Context) {
        // When a root is given, inflate attaches the layout and returns the root, so layout is
        // this LinearLayout and the second background below styles the card itself.
        val layout = LayoutInflater.from(context).inflate(LayoutRes2.layout_status_notification, this)
        val background: ImageView = findViewById(ViewIds.background)
        smallIcon = findViewById(ViewIds.smallIcon)
        tvTitle = findViewById(ViewIds.title)
        tvContent = findViewById(ViewIds.content)
        tvDate = findViewById(ViewIds.date)
        btn0 = findViewById(ViewIds.btn0)
        btn1 = findViewById(ViewIds.btn1)
        btn2 = findViewById(ViewIds.btn2)
        menu = findViewById(ViewIds.menu)
        menuCover = findViewById(ViewIds.menuCover)
        remoteViewContainer = findViewById(ViewIds.remoteViewContainer)
        // This white fill is later recoloured by a background tint in bind when the notification
        // has actions.
        menuCover.background =
                ShapeDrawableBuilder.create().apply {
                    setDark(ThemeManager.isDarkTheme())
                    setShape(GradientDrawable.RECTANGLE)
                    setCornerRadiusRes(DimenRes2.round_corner_radius)
                    setSolidColor(Color.WHITE)
                    setRippleColorRes(ColorRes2.app_bg_trans_1_select)
                }.buildDrawable(true)
        layout.background =
                ShapeDrawableBuilder.create().apply {
                    setDark(ThemeManager.isDarkTheme())
                    setShape(GradientDrawable.RECTANGLE)
                    setCornerRadiusRes(DimenRes2.round_corner_radius)
                    setSolidColor(Color.TRANSPARENT)
                    setRippleColorRes(ColorRes2.app_bg_trans_1_select)
                }.buildDrawable(true)
    }

    /**
     * Resets the view, then takes one of two paths. The remote-view path returns early with the
     * card unclickable. The default path ends by setting a card click listener only when a content
     * intent exists.
     */
    fun bind(status: StatusBarNotificationWrapper) {
        clearViews()
        boundStatus = status
        val bigContentView = status.bigContentView
        // These players show their own notification layout instead of the default one
        val packageList = listOf("com.tencent.qqmusic", "com.netease.cloudmusic", "fm.xiami.main")
        // Both conditions must hold: an expanded view must exist and the package must be in the
        // list. Any other notification, including a listed one without an expanded view, falls
        // through to the default layout.
        if (bigContentView != null && packageList.contains(status.packageName)) {
            // The RemoteViews is inflated with the application context against the container as
            // parent, then added to it. clearViews removed any earlier one, so views do not stack.
            val applyView = bigContentView.apply(AppMaster.getInstance().appContext, remoteViewContainer)
            remoteViewContainer.addView(applyView)
            setOnClickListener(null)
            // Buttons and cover are hidden so that only the remote layout shows on this path.
            btn0.visibility = View.INVISIBLE
            btn1.visibility = View.INVISIBLE
            btn2.visibility = View.INVISIBLE
            menuCover.visibility = View.INVISIBLE
            return
        } else {
            val title = status.title
            val content = status.text
            // An empty title clears the text but leaves the view in the GONE state set by
            // clearViews.
            if (!StringUtils.isNullString(title)) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = title
            } else {
                tvTitle.text = ""
            }
            // With content present, the title sits 10 dp from the top. Without content, the
            // content view is removed and the title margin becomes 20 dp.
            if (!StringUtils.isNullString(content)) {
                tvContent.visibility = View.VISIBLE
                (tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = DisplayUtils.dpToPxInt(10)
                tvContent.text = content
            } else {
                tvContent.text = ""
                tvContent.visibility = View.GONE
                (tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = DisplayUtils.dpToPxInt(20)
            }
            tvDate.visibility = View.VISIBLE
            tvDate.text = TimeUtils.format(status.postTime, "MM/dd")
            smallIcon.visibility = View.VISIBLE
            // The theme's primary colour is the default accent. Launch info, when present,
            // overrides it, and this colour drives the menu and button colours below.
            var primaryColor = ThemeManager.getPrimaryColor()
            val launchableInfo = status.launchableInfo
            if (launchableInfo != null) {
                primaryColor = launchableInfo.colorPrimary
                // A replacement icon is used only if its path is non-empty and the file exists.
                // For example, a replacement path pointing to a deleted file falls back to
                // iconPath.
                val useIcon =
                        if (!StringUtils.isNullString(launchableInfo.replaceIconPath)
                                && FileUtils2.exists(launchableInfo.replaceIconPath)) {
                            launchableInfo.replaceIconPath
                        } else launchableInfo.iconPath
                ImageLoader.create().apply {
                    load(useIcon)
                    into(smallIcon)
                }
            } else {
                // Without launch info, the icon comes from the package name, or is the default
                // notification icon when the name is null or empty.
                if (!status.packageName.isNullOrEmpty()) {
                    // The app icon is cached as a file so later binds can load it directly
                    val parentPath = "${getTempDir()}status_icon${File.separator}${status.packageName}"
                    if (!FileUtils2.exists(parentPath)) {
                        (context as LifecycleOwner).lifecycle.coroutineScope.launch(Dispatchers.IO) {
                            var drawable: Drawable? = null
                            // A package that is no longer installed throws NameNotFoundException,
                            // which is swallowed. The drawable then stays null and nothing is
                            // written to the cache path.
                            try {
                                drawable = AppMaster.getInstance().appContext.packageManager.getApplicationIcon(status.packageName!!)

                            } catch (e: PackageManager.NameNotFoundException) {
                            }
                            drawable?.let { BitmapUtils.saveDrawable(it, File(parentPath)) }
                            // Back on the main thread, the identity check skips the load if bind
                            // has since been called with another wrapper, as happens when the view
                            // is reused.
                            withMain {
                                if (boundStatus === status) {
                                    ImageLoader.create().apply { load(FilePaths.fromPath(parentPath)) }
                                            .getOptionsBuilder()
                                            .apply { placeholder(DrawableIds.ic_notification_default) }
                                            .build()
                                            .into(smallIcon)
                                }
                            }
                        }
                    } else {
                        // The cached file is loaded straight away, with the default notification
                        // icon as placeholder.
                        ImageLoader.create().apply { load(FilePaths.fromPath(parentPath)) }
                                .getOptionsBuilder()
                                .apply {
                                    placeholder(DrawableIds.ic_notification_default)
                                }.build().into(smallIcon)
                    }
                } else {
                    ImageLoader.create().apply {
                        resource(DrawableIds.ic_notification_default)
                        into(smallIcon)
                    }
                }
            }
            // All three buttons are reset to hidden, white, rounded with a 60 dp radius and
            // without a listener. This way a button this notification does not use keeps nothing
            // from an earlier bind.
            btn0.visibility = View.INVISIBLE
            btn0.background = ShapeDrawableBuilder.create().apply {
                setSolidColor(Color.WHITE)
                setCornerRadius(DisplayUtils.dpToPx(60f).toFloat())
            }.build()
            btn0.setOnClickListener(null)
            btn1.visibility = View.INVISIBLE
            btn1.background = ShapeDrawableBuilder.create().apply {
                setSolidColor(Color.WHITE)
                setCornerRadius(DisplayUtils.dpToPx(60f).toFloat())
            }.build()
            btn1.setOnClickListener(null)
            btn2.visibility = View.INVISIBLE
            btn2.background = ShapeDrawableBuilder.create().apply {
                setSolidColor(Color.WHITE)
                setCornerRadius(DisplayUtils.dpToPx(60f).toFloat())
            }.build()
            btn2.setOnClickListener(null)
            // The cover and menu start hidden. The menu icon is shown again below only when
            // actions exist.
            menuCover.setOnClickListener(null)
            menu.visibility = View.INVISIBLE
            menuCover.visibility = View.INVISIBLE

            val actions = status.actions
            // The icon becomes the menu trigger only when actions exist; otherwise it is made
            // unclickable.
            if (null != actions && actions.isNotEmpty()) {
                smallIcon.isClickable = true
                smallIcon.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        menuCover.visibility = View.VISIBLE
                        // The buttons revealed match the action count for 1 to 3 actions. For a
                        // larger count no button is revealed, only the cover.
                        when (status.actions!!.size) {
                            1 -> {
                                btn0.visibility = View.VISIBLE
                            }
                            2 -> {
                                btn0.visibility = View.VISIBLE
                                btn1.visibility = View.VISIBLE
                            }
                            3 -> {
                                btn0.visibility = View.VISIBLE
                                btn1.visibility = View.VISIBLE
                                btn2.visibility = View.VISIBLE
                            }
                        }
                    }
                })
            } else {
                smallIcon.isClickable = false
            }
            // Tapping the cover closes the menu again. This listener is set whether or not actions
            // exist.
            menuCover.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    menuCover.visibility = View.INVISIBLE
                    btn0.visibility = View.INVISIBLE
                    btn1.visibility = View.INVISIBLE
                    btn2.visibility = View.INVISIBLE
                }
            })
            if (null != actions && actions.isNotEmpty()) {
                menu.visibility = View.VISIBLE
                menu.imageTintList = ColorUtils.toColorStateList(primaryColor)
                // The cover tint is the accent colour with alpha set to 100 through
                // ColorUtils.withAlpha. The buttons use the same colour at alphas 200 for fill and
                // 180 for ripple.
                val bgColor = ColorUtils.withAlpha(primaryColor, 100)
                menuCover.backgroundTintList = ColorUtils.toColorStateList(bgColor)
                for (i in actions.indices) {
                    val action = actions[i]
                    // White text is chosen only with launch info and a dark cover colour.
                    // textColor is applied only in the launch-info branches, so without launch
                    // info the buttons keep whatever text colour they already had.
                    val textColor =
                            if (null != launchableInfo && bgColor != 0 && ColorUtils.isDarkColor(bgColor)) {
                                Color.WHITE
                            } else {
                                Color.BLACK
                            }
                    // The action index picks the button, so actions after the third get no button.
                    when (i) {
                        0 -> {
                            btn0.text = action.title
                            // Without launch info, the white rounded background from the reset
                            // above stays.
                            if (launchableInfo != null) {
                                btn0.setTextColor(textColor)
                                btn0.background =
                                        ShapeDrawableBuilder.create().apply {
                                            setDark(ThemeManager.isDarkTheme())
                                            setShape(GradientDrawable.RECTANGLE)
                                            setCornerRadiusRes(DimenRes2.round_corner_radius)
                                            setSolidColor(ColorUtils.withAlpha(bgColor, 200))
                                            setRippleColor(ColorUtils.withAlpha(bgColor, 180))
                                        }.build()
                            }
                            btn0.setOnClickListener(FirstActionClickListener(action))
                        }
                        1 -> {
                            btn1.text = action.title
                            if (launchableInfo != null) {
                                btn1.setTextColor(textColor)
                                btn1.background =
                                        ShapeDrawableBuilder.create().apply {
                                            setDark(ThemeManager.isDarkTheme())
                                            setShape(GradientDrawable.RECTANGLE)
                                            setCornerRadiusRes(DimenRes2.round_corner_radius)
                                            setSolidColor(ColorUtils.withAlpha(bgColor, 200))
                                            setRippleColor(ColorUtils.withAlpha(bgColor, 180))
                                        }.build()
                            }
                            btn1.setOnClickListener(SecondActionClickListener(action))
                        }
                        2 -> {
                            btn2.text = action.title
                            if (launchableInfo != null) {
                                btn2.setTextColor(textColor)
                                btn2.background =
                                        ShapeDrawableBuilder.create().apply {
                                            setDark(ThemeManager.isDarkTheme())
                                            setShape(GradientDrawable.RECTANGLE)
                                            setCornerRadiusRes(DimenRes2.round_corner_radius)
                                            setSolidColor(ColorUtils.withAlpha(bgColor, 200))
                                            setRippleColor(ColorUtils.withAlpha(bgColor, 180))
                                        }.build()
                            }
                            // The third button uses an inline listener that behaves like the two
                            // named listener classes: it sends the action intent and ignores
                            // cancellation.
                            btn2.setOnClickListener(object : OnClickListener {
                                override fun onClick(v: View?) {
                                    try {
                                        action.actionIntent.send()
                                    } catch (e: PendingIntent.CanceledException) {
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
        // This is reached only on the default path. With no content intent the listener is
        // cleared, so a tap on the card does nothing.
        setOnClickListener(
                if (status.contentIntent != null)
                    object : OnClickListener {
                        override fun onClick(v: View?) {
                            // A cancelled PendingIntent is ignored, and the notification is still
                            // dismissed afterwards.
                            try {
                                status.contentIntent?.send()
                            } catch (e: PendingIntent.CanceledException) {
                            }
                            // Dismissal needs the listener service to be connected; when it is
                            // null the notification stays. A SecurityException from
                            // cancelNotification is swallowed.
                            NotificationListenerManager.service?.let {
                                try {
                                    it.cancelNotification(status.key)
                                } catch (e: SecurityException) {
                                }
                            }
                        }
                    } else null
        )
    }

    /**
     * Clears the icon drawable, then calls bindTo on a fresh loader for the icon view.
     */
    fun clearIcon() {
        smallIcon.setImageDrawable(null)
        ImageLoader.create().bindTo(smallIcon)
    }

    /**
     * Reformats the post time as MM/dd only when the date is showing. That is the case after a
     * default-layout bind, not after clearViews or a remote-view bind. A null wrapper is ignored.
     */
    fun updateDate(status: StatusBarNotificationWrapper?) {
        if (tvDate.visibility == View.VISIBLE && status != null) {
            tvDate.text = TimeUtils.format(status.postTime, "MM/dd")
        }
    }

    /**
     * Hides the default-layout text, date, icon and menu views and removes any inflated remote
     * view. Buttons and cover are left alone here because bind resets them itself.
     */
    fun clearViews() {
        smallIcon.visibility = View.GONE
        tvTitle.visibility = View.GONE
        tvContent.visibility = View.GONE
        tvDate.visibility = View.GONE
        menu.visibility = View.GONE
        remoteViewContainer.removeAllViews()
    }

    /**
     * Sends the action's PendingIntent on tap and ignores one that has been cancelled.
     */
    private inner class FirstActionClickListener(val action: Notification.Action) :
            OnClickListener {
        override fun onClick(v: View?) {
            try {
                action.actionIntent.send()
            } catch (e: PendingIntent.CanceledException) {
            }
        }
    }

    /**
     * Behaves exactly like the first listener and is attached to the second button.
     */
    private inner class SecondActionClickListener(val action: Notification.Action) :
            OnClickListener {
        override fun onClick(v: View?) {
            try {
                action.actionIntent.send()
            } catch (e: PendingIntent.CanceledException) {
            }
        }
    }
}
