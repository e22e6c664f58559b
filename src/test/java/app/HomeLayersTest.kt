package app

import android.app.Notification
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.launchable.DBLauncherAppWidgetManager
import app.location2.IntArrayStore
import app.launchable.LauncherInfoManager
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.labels
import app.testing.Launcher.startHome
import app.testing.TestSettings.Companion.idleUntil
import app.testing.updateNotificationsUntil
import com.normevia.launcher.R
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.service.NLService
import com.normevia.withu.search.AppsByAlphabetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu

/** The layers over the home page (the A-Z drawer, the quick-app panel) close with Back, top first, and with Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class HomeLayersTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun backAndHomeCloseTheOpenLayersTopFirst() {
        install("mail")
        val (screen, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        val fragments = (screen as FragmentActivity).supportFragmentManager
        fun panel() = fragments.findFragmentById(R.id.replaceQuickApp)
        fun drawer() = fragments.findFragmentById(R.id.replace2)
        fun openDrawer() {
            idleUntil { screen.findViewById<View>(R.id.ivRight) != null }
            screen.findViewById<View>(R.id.ivRight).performClick()
            Launcher.frames(screen)
            idleUntil { drawer() is AppsByAlphabetFragment && drawer()!!.view != null }
        }
        fun longPressInDrawer() {
            val list = drawer()!!.requireView().findViewById<RecyclerView>(R.id.launchableRecyclerView)
            idleUntil { list.adapter!!.itemCount > 0 }
            list.labels()
            list.getChildAt(0).performLongClick()
            Launcher.frames(screen)
            idleUntil { panel()?.view != null }
        }
        // At a fresh start (no reveal centre stored yet) the drawer opened by the launcher's action closes with Back, and with Home.
        IntArrayStore.setWeights(null)
        fun openDrawerByAction() {
            Launcher.home.newIntent(Intent("com.normevia.launcher.action.ALPHABET_APPS"))
            Launcher.frames(screen)
            idleUntil { drawer()?.view != null }
        }
        openDrawerByAction()
        screen.onBackPressed(); Launcher.frames(screen)
        idleUntil { drawer() == null }
        Thread.sleep(1100) // the launcher acts on one new intent a second
        openDrawerByAction()
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        Launcher.frames(screen)
        idleUntil { drawer() == null }

        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        Launcher.swipe(screen, 100f, 1000f)
        idleUntil { pager.currentItem == 0 }

        openDrawer()
        screen.onBackPressed(); Launcher.frames(screen)
        idleUntil { drawer() == null }

        openDrawer()
        longPressInDrawer()
        screen.onBackPressed(); Launcher.frames(screen)
        idleUntil { panel() == null }
        assertEquals(true, drawer()?.isAdded)
        screen.onBackPressed(); Launcher.frames(screen)
        idleUntil { drawer() == null }

        // Home closes every layer and shows the home page.
        openDrawer()
        longPressInDrawer()
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        Launcher.frames(screen)
        idleUntil { panel() == null && drawer() == null && pager.currentItem == 1 }

        // App info from a panel that lists the app's notification opens the details and closes the panel.
        // The open panel listens, so a notification posted while it shows appears in it.
        grid.getChildAt(grid.labels().indexOf("mail")).performLongClick()
        Launcher.frames(screen)
        idleUntil { panel()?.view != null }
        val listener = Robolectric.setupService(NLService::class.java).also { NotificationListenerManager.service = it }
        shadowOf(listener).addActiveNotification(StatusBarNotification("com.example.mail", "com.example.mail", 1, null, 0, 0,
            Notification.Builder(app, "mail").setContentTitle("New mail").setSmallIcon(android.R.drawable.ic_dialog_info).build(),
            Process.myUserHandle(), null, System.currentTimeMillis()))
        updateNotificationsUntil { (panel()?.view?.findViewById<RecyclerView>(R.id.rvStatusNotification)?.adapter as StatusNotificationAdapter?)?.data?.size == 1 }
        panel()!!.requireView().findViewById<View>(R.id.ivAppInfo).performClick()
        Launcher.frames(screen)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        idleUntil { panel() == null }

        Launcher.home.destroy()
    }

    @Test
    fun aWidgetsResizeScreenShowsOverThePanelAndADragSavesTheNewRatio() {
        install("mail")
        val provider = AppWidgetProviderInfo().apply {
            this.provider = ComponentName("com.example.mail", "com.example.mail.Inbox")
            providerInfo = ActivityInfo().apply {
                packageName = "com.example.mail"; name = "com.example.mail.Inbox"; nonLocalizedLabel = "Inbox"
                applicationInfo = app.packageManager.getApplicationInfo("com.example.mail", 0)
            }
        }
        shadowOf(AppWidgetManager.getInstance(app)).apply {
            addInstalledProvider(provider); addInstalledProvidersForProfile(Process.myUserHandle(), provider); setAllowedToBindAppWidgets(true)
        }
        val (screen, grid) = startHome()
        shadowOf(LauncherAppWidgetHost.getInstance()).setAppWidgetIdToAllocate(7)
        idleUntil { grid.adapter!!.itemCount == 2 }
        grid.getChildAt(grid.labels().indexOf("mail")).performLongClick()
        Launcher.frames(screen)
        val panel = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.replaceQuickApp)!!
        val widgets = panel.requireView().findViewById<RecyclerView>(R.id.rvAppWidgets)
        idleUntil { widgets.findViewById<View>(R.id.ivPreview) != null }
        // Long-press the widget's preview and add it; once bound, long-press it and resize it.
        widgets.getChildAt(0).performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.string.menu_widget_add_widget_to_quick_app, 0)
        fun hostView() = widgets.findViewById<android.view.ViewGroup>(R.id.widgetContainer)?.getChildAt(0) as? AppWidgetHostView
        idleUntil { hostView() != null }
        val added = DBLauncherAppWidgetManager.findAllByLaunchableInfo(LauncherInfoManager.getAllInstalled().first { it.packageName == "com.example.mail" })[0]
        hostView()!!.performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.string.menu_widget_resize_in_quick_app, 0)
        Launcher.frames(screen)

        // The finger drags the widget's lower part down: each move grows it by at most 10dp (30 px).
        val start = SystemClock.uptimeMillis()
        for ((step, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20L, action, 540f, 1200f + step * 30, 0))
        screen.onBackPressed(); Launcher.frames(screen)

        val width = 1080 - 2 * 60
        val expected = width.toFloat() / ((width / added.aspectRatio).toInt() + 60)
        idleUntil { Math.abs(DBLauncherAppWidgetManager.findByAppWidgetId(added.appWidgetId)!!.aspectRatio - expected) < 0.01f }
    }
}
