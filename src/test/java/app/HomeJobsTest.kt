package app

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.launchable.DBLauncherAppWidgetManager
import app.launchable.DockableDatabase
import app.launchable.ShortcutInfoWrapperDao
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.startHome
import app.testing.TestSettings.Companion.idleUntil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.normevia.launcher.R
import com.normevia.launcher.docker.DockerEditActivity
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.weather.LauncherWeatherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** The home page's jobs from the start: its widgets, a docked shortcut, the wallpaper-changed check, the screen and weather actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class HomeJobsTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    /** The home widget shown above the apps, if any. */
    private fun RecyclerView.widget() = (adapter as BaseQuickAdapter<*, *>).headerLayout?.let { if (it.childCount > 0) it.getChildAt(0) as AppWidgetHostView else null }

    private fun touch(screen: Activity, action: Int, down: Long, time: Long, y: Float) =
        screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, time, action, 540f, y, 0))

    @Test
    fun aWidgetAddedFromTheHomePageIsBoundShownResizedAndThereAfterARestart() {
        install("mail")
        val provider = AppWidgetProviderInfo().apply {
            this.provider = ComponentName("com.example.mail", "com.example.mail.Inbox")
            providerInfo = ActivityInfo().apply {
                packageName = "com.example.mail"; name = "com.example.mail.Inbox"; nonLocalizedLabel = "Inbox"
                applicationInfo = app.packageManager.getApplicationInfo("com.example.mail", 0)
            }
        }
        val widgets = AppWidgetManager.getInstance(app)
        shadowOf(widgets).apply { addInstalledProvider(provider); addInstalledProvidersForProfile(Process.myUserHandle(), provider) }
        val (screen, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        shadowOf(LauncherAppWidgetHost.getInstance()).setAppWidgetIdToAllocate(11)

        // A long-press on the page below the apps offers the installed widgets; one is picked.
        fun pick(screen: Activity) {
            val down = SystemClock.uptimeMillis()
            touch(screen, MotionEvent.ACTION_DOWN, down, down, 1500f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            touch(screen, MotionEvent.ACTION_UP, down, down + 1000, 1500f)
            idleUntil { screen.findViewById<RecyclerView>(R.id.rvAppWidgets)?.adapter?.itemCount == 1 }
            Launcher.frames(screen)
            screen.findViewById<RecyclerView>(R.id.rvAppWidgets).getChildAt(0).performClick()
        }
        pick(screen)
        // The system's bind screen: the user allows it, and the system binds the id.
        lateinit var bind: ShadowActivity.IntentForResult
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult()?.also { bind = it } != null }
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        widgets.bindAppWidgetIdIfAllowed(11, provider.provider)
        shadowOf(screen).receiveResult(bind.intent, Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 11))
        idleUntil { grid.widget()?.appWidgetId == 11 }

        // A long-press on the widget resizes it: a drag down makes it 60 px taller.
        val ratio = DBLauncherAppWidgetManager.findByAppWidgetId(11)!!.aspectRatio
        grid.widget()!!.performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.string.menu_widget_resize_in_home_window, 0)
        Launcher.frames(screen)
        val start = SystemClock.uptimeMillis()
        for ((step, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            touch(screen, action, start, start + step * 20L, 1200f + step * 30)
        screen.onBackPressed(); Launcher.frames(screen)
        val resized = 1080f / ((1080 / ratio).toInt() + 60)
        idleUntil { Math.abs(DBLauncherAppWidgetManager.findByAppWidgetId(11)!!.aspectRatio - resized) < 0.01f }

        Launcher.home.pause().stop().destroy()
        val (home, again) = startHome()
        idleUntil { again.widget()?.layoutParams?.height == (1080 / resized).toInt() }

        // A second widget shows with the first, the page laid out and drawn between the steps; removing one leaves the other.
        val header = (again.adapter as BaseQuickAdapter<*, *>).headerLayout!!
        shadowOf(LauncherAppWidgetHost.getInstance()).setAppWidgetIdToAllocate(12)
        Launcher.frames(home)
        pick(home)
        Launcher.frames(home)
        idleUntil { header.childCount == 2 }
        Launcher.frames(home)
        val kept = (header.getChildAt(1) as AppWidgetHostView).appWidgetId
        again.widget()!!.performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.string.menu_widget_remove_widget_from_home_window, 0)
        idleUntil { header.childCount == 1 && again.widget()!!.appWidgetId == kept }
        Launcher.frames(home)
    }

    @Test
    fun aDockedShortcutLaunchesItsIntent() {
        app.sendBroadcast(Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call mum")
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"))))
        startHome()
        idleUntil { ShortcutInfoWrapperDao.getVisibleShortcuts().any { it.shortLabel == "Call mum" } }
        // Docked in Dock edit, then the launcher starts again, as the editor asks.
        val editor = Robolectric.buildActivity(DockerEditActivity::class.java).setup().get()
        val offered = editor.findViewById<RecyclerView>(R.id.rvShortcut)
        idleUntil { offered.adapter?.itemCount == 1 }
        offered.measure(1080, 1920); offered.layout(0, 0, 1080, 1920)
        offered.getChildAt(0).performClick()
        idleUntil { DockableDatabase.getAllDockables().any { it.shortcutInfo != null } }
        Launcher.home.pause().stop().destroy()
        val (screen, _) = startHome()
        val dock = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.replace1)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { dock.adapter?.itemCount == 1 }
        dock.measure(1080, 1920); dock.layout(0, 0, 1080, 1920)

        dock.getChildAt(0).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:123", started.dataString)
    }

    @Test
    fun aScreenOffIsSavedAndTheWeatherActionOpensTheWeatherOnceLocationIsGranted() {
        val (screen, _) = startHome()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getSharedPreferences("launcher_config", 0).getLong("timeScreenOff", 0) > 0)

        Launcher.home.newIntent(Intent("com.normevia.launcher.action.WEATHER"))
        val asked = shadowOf(screen).lastRequestedPermission
        assertNotNull(asked)
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(asked.requestedPermissions.toList()))
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LauncherWeatherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
