/*
 * Shows a full-screen grid of app widget providers, lets the user pick one or back out, and opens
 * and closes with a circular reveal. newInstance stashes the provider list in
 * FragmentIntentManager and readArguments reads it back. setupLayout then sizes the views, picks a
 * background and fills a two-column grid once each entry has been refreshed in a coroutine. A pick
 * or a tap on the back area goes to LauncherAppWidgetHost.select, and the fragment then leaves
 * through onFirstShow, whose shrinking reveal pops it off the back stack when it ends.
 */
package com.normevia.withu.launcherwidget

import android.animation.Animator
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.FragmentIntentManager
import com.normevia.launcher.R
import com.normevia.withu.app.recyclerviewlayoutmanager.BaseGridLayoutManager
import com.normevia.withu.app.ui.BasicFragment
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.config2.WallpaperResourceHolder
import app.location2.IntArrayStore
import app.image.ImageLoader

class AppWidgetSelectFragment : BasicFragment() {

    /**
     * Created anew in initAppWidgets and passed to each wrapper's refresh, so it is unset until
     * that method runs.
     */
    lateinit var launcherAppWidgetManager: LauncherAppWidgetManager
    /**
     * Decides in onCreateAnimation whether leaving fades out or hides the root at once.
     */
    private var animateExit = true
    lateinit var tvAppName: TextView

    /**
     * Null until readArguments finds the stashed list. While it stays null the fragment closes and
     * the grid is never filled.
     */
    private var appWidgetInfos: List<AppWidgetProviderInfoWrapper>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_app_widget_select
    }

    /**
     * Builds a circular reveal centred on the two values held in IntArrayStore. It grows from
     * radius 0 to maxScreenDimension when show is true and shrinks back to 0 otherwise. It returns
     * null, and nothing animates, when the fragment is not alive, the root view is missing or no
     * centre is stored. Callers must start it themselves.
     */
    private fun createRevealAnimator(show: Boolean): Animator? {
        if (!isAlive) {
            return null
        }

        if (getView<View>(R.id.layoutRoot) == null) return null

        var anim: Animator? = null
        if (IntArrayStore.getWidths() != null) {
            anim = ViewAnimationUtils.createCircularReveal(
                getView(R.id.layoutRoot),
                IntArrayStore.getWidths()[0], IntArrayStore.getWidths()[1],
                if (show) 0f else maxScreenDimension.toFloat(),
                if (show) maxScreenDimension.toFloat() else 0f
            )
                .setDuration(getAnimDuration().toLong())
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val layoutRoot = getView<View>(R.id.layoutRoot)
                    if (layoutRoot != null) layoutRoot.visibility = View.VISIBLE
                }

                // Only the closing reveal removes the fragment. The root is hidden first so it
                // does not reappear once the reveal clip ends, and then the back stack is popped.
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAlive) return
                    if (!show) {
                        val layoutRoot = getView<View>(R.id.layoutRoot)
                        if (layoutRoot != null) layoutRoot.visibility = View.GONE
                        popBackStackIfAlive()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        return anim
    }

    companion object {
        /**
         * Passes the list through FragmentIntentManager under the same key that readArguments
         * looks up, rather than through a Bundle.
         */
        fun newInstance(appWidgetInfos: List<AppWidgetProviderInfoWrapper>?): AppWidgetSelectFragment {
            val f = AppWidgetSelectFragment()
            val builder = FragmentIntentManager.getInstance()
            builder.putParam("AppWidgetProviderInfoWrapperList", appWidgetInfos)
            builder.stashParams(f)
            return f
        }
    }

    /**
     * Despite its name, this plays the closing reveal, and the fragment pops itself when that
     * reveal ends. If no centre is stored, it does nothing.
     */
    override fun onFirstShow() {
        val anim = createRevealAnimator(false)
        anim?.start()
    }

    fun shouldShowToolbar(): Boolean {
        return false
    }

    /**
     * With no list there is nothing to choose from, so the fragment starts closing at once.
     */
    override fun readArguments() {
        val b = FragmentIntentManager.getInstance().getCache(this)
        if (b != null && b.hasKey("AppWidgetProviderInfoWrapperList")) {
            appWidgetInfos = b.getValue("AppWidgetProviderInfoWrapperList") as List<AppWidgetProviderInfoWrapper>?
        }
        if (appWidgetInfos == null) {
            onFirstShow()
        }
    }

    /**
     * Returns early when readArguments found no list, which leaves the title unset and the grid
     * empty.
     */
    private fun setupTitleAndWidgets() {
        if (this.appWidgetInfos == null) return
        tvAppName.setText(R.string.add_widget)
        initAppWidgets()
    }

    private fun initAppWidgets() {
        launcherAppWidgetManager = LauncherAppWidgetManager(context)
        val recyclerView = getView<RecyclerView>(R.id.rvAppWidgets)
        recyclerView.layoutManager = BaseGridLayoutManager(recyclerView.context, 2, false)
        val adapter = AppWidgetSelectAdapter()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@AppWidgetSelectFragment.onAppWidgetClicked(adapter, view, position)
            }

        })
        // Refreshes every wrapper inside launch, then switches to the main thread for setList,
        // because RecyclerView adapters may only be changed there.
        launch {
            appWidgetInfos?.forEach {
                it.refresh(launcherAppWidgetManager)
            }

            withMain {
                val adapter = getView<RecyclerView>(R.id.rvAppWidgets).adapter as AppWidgetSelectAdapter
                adapter.setList(appWidgetInfos)
            }
        }
    }

    /**
     * Hands the tapped item to the host under index 0. Only when the host is a SimpleActivity does
     * it start the closing reveal and send request 2001 with RESULT_OK and no data straight to the
     * activity's onActivityResult. In any other host the pick is made but the fragment stays open.
     */
    fun onAppWidgetClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LauncherAppWidgetHost.getInstance().select(0, adapter.data[position] as AppWidgetProviderInfoWrapper)
        if (context is SimpleActivity) {
            onFirstShow()
            (context as SimpleActivity).onActivityResult(2001, Activity.RESULT_OK, null)
        }
    }

    override fun setupLayout(layout: View) {
        super.setupLayout(layout)

        // With no navigation bar (height 0), the bottom_navigation_margin dimension is used
        // instead. A 48 px bar gives a 48 px margin, and the dimension is not added.
        val navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity)
        val baselineBottom = getView<View>(R.id.baselineBottom)
        (baselineBottom.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            navigationBarHeight + (if (navigationBarHeight == 0) ResourceUtils.getDimension(R.dimen.bottom_navigation_margin).toInt() else 0)

        // Places the grid below the status bar plus 10 dp, for example a 24 px status bar plus 10
        // dp.
        val recyclerView = getView<View>(R.id.rvAppWidgets)
        (recyclerView.layoutParams as RelativeLayout.LayoutParams).topMargin =
            ScreenUtils.getStatusBarHeight(activity) + DisplayUtils.dpToPxInt(10)

        val tvAppName = getView<TextView>(R.id.tvAppName)
        if (tvAppName != null) {
            tvAppName.setTextColor(if (ThemeManager.isDarkTheme()) Color.WHITE else Color.BLACK)
        }

        this.tvAppName = getView(R.id.tvAppName)
        this.tvAppName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@AppWidgetSelectFragment.tvAppName.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // Background order: blurred wallpaper first, then the plain wallpaper, otherwise a
        // transparent one-pixel image over the theme's primary colour.
        if (WallpaperResourceHolder.hasBlur()) {
            WallpaperResourceHolder.showWallpaperBlur(activity as AppCompatActivity?, getView(R.id.background))
        } else if (WallpaperResourceHolder.hasActiveWallpaper()) {
            WallpaperResourceHolder.showWallpaper(activity as AppCompatActivity?, getView(R.id.background))
        } else {
            ImageLoader.create().apply {
                resource(R.drawable.trans_1px)
                into(getView<ImageView>(R.id.background))
            }
            getView<ImageView>(R.id.background).setBackgroundColor(ThemeManager.getPrimaryColor())
        }
        // Must run after tvAppName is assigned above, because it sets the title on that lateinit
        // field.
        setupTitleAndWidgets()
        getView<View>(R.id.backArea)?.apply {
            clickWithQuickCheck {
                // Passes null to the host so that backing out selects nothing.
                LauncherAppWidgetHost.getInstance().select(0, null)
                // The closing reveal animation is centered on the back area.
                var location = IntArray(2)
                it.getLocationOnScreen(location)
                // Moves the stored point from the top-left corner to the view's centre. A 100x60
                // view at (20, 900) stores (70, 930).
                location[0] = location[0] + it.measuredWidth / 2
                location[1] = location[1] + it.measuredHeight / 2
                IntArrayStore.setWidths(location)
                onFirstShow()
            }
        }
    }

    /**
     * The framework still needs an Animation returned, so the reveal runs as a side effect.
     * Entering grows it with a fade-in, and leaving shrinks it with a fade-out. When animateExit
     * is false, the root is hidden at once and the default animation is returned.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val anim = createRevealAnimator(enter)
        anim?.start()
        return AnimationUtils.loadAnimation(activity, if (enter) R.anim.fade_in else if (animateExit) R.anim.fade_out else {
            val layoutRoot = getView<View>(R.id.layoutRoot)
            if (layoutRoot != null) layoutRoot.visibility = View.GONE
            return super.onCreateAnimation(transit, enter, nextAnim)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Deliberately skips the default state saving.
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Calls startListening on the shared host each time the fragment resumes, not only the first
     * time.
     */
    override fun onResume() {
        super.onResume()
        LauncherAppWidgetHost.getInstance().startListening()
    }

}
