package app

import android.app.Notification
import android.content.ComponentName
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.launchable.DockableDatabase
import app.launchable.LauncherInfoManager
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.labels
import app.testing.Launcher.startHome
import app.testing.TestSettings.Companion.idleUntil
import com.normevia.launcher.R
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.launcher.LauncherHomeFragment
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment
import com.normevia.withu.docker.Dockable
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.service.NLService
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
import java.time.Duration

/** Notifications reach the launcher as Android posts them: the recent card, the quick-app panel and the apps' badges. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class NotificationsFromTheStartTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    /** Mail is installed and docked; notification access is given, so Android binds the launcher's listener as the process starts and connects it with mail's earlier notification active; then the home starts. */
    private fun home(): Triple<FragmentActivity, NLService, () -> List<Boolean>> {
        install("mail")
        startHome().second.let { idleUntil { it.adapter!!.itemCount == 2 } }
        DockableDatabase.saveDockablesUnique(listOf(Dockable(LauncherInfoManager.getAllInstalled().first { it.packageName == "com.example.mail" })))
        Launcher.home.pause().stop().destroy()
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, NLService::class.java).flattenToString())
        val listener = Robolectric.buildService(NLService::class.java).create().bind().get()
        shadowOf(listener).addActiveNotification(notification(1, "Earlier mail"))
        listener.onListenerConnected()
        val (screen, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        val dock = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.replace1)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Whether mail shows a badge in the home grid and in the dock.
        val badged = { listOf(grid.getChildAt(grid.labels().indexOf("mail")), dock.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }.getChildAt(0))
            .map { it?.findViewById<View>(R.id.appNotify)?.visibility == View.VISIBLE } }
        return Triple(screen, listener, badged)
    }

    private fun notification(id: Int, title: String) = StatusBarNotification("com.example.mail", "com.example.mail", id, null, 0, 0,
        Notification.Builder(app, "mail").setContentTitle(title).setSmallIcon(android.R.drawable.ic_dialog_info).build(), Process.myUserHandle(), null, System.currentTimeMillis())

    private fun recentCard(screen: FragmentActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<CardsFlowFragment>()[0].notificationRecyclerView!!.adapter as StatusNotificationAdapter

    @Test
    fun notificationsShowOnTheCardThePanelAndTheBadgesAsTheyArePostedAndGoWhenRemoved() {
        val (screen, listener, badged) = home()
        Launcher.swipe(screen, 100f, 1000f)
        // Right after the start the earlier notification is listed; while app notifications are not shown, no badge shows.
        idleUntil { recentCard(screen).data.any { it.title == "Earlier mail" } }
        assertEquals(listOf(false, false), badged())

        LauncherSettings.getInstance().setShowAppNotify(true)
        val posted = notification(2, "New mail")
        shadowOf(listener).addActiveNotification(posted)
        listener.onNotificationPosted(posted)
        idleUntil { recentCard(screen).data.any { it.title == "New mail" } && badged() == listOf(true, true) }
        val grid = screen.supportFragmentManager.fragments.filterIsInstance<LauncherHomeFragment>()[0].requireView().let { (it as ViewGroup).getChildAt(0) as RecyclerView }
        grid.getChildAt(grid.labels().indexOf("mail")).performLongClick()
        Launcher.frames(screen)
        val panel = screen.supportFragmentManager.findFragmentById(R.id.replaceQuickApp)!!.requireView().findViewById<RecyclerView>(R.id.rvStatusNotification)
        idleUntil { (panel.adapter as StatusNotificationAdapter).data.any { it.title == "New mail" } }

        for (it in listener.activeNotifications) { listener.cancelNotification(it.key); listener.onNotificationRemoved(it) }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); recentCard(screen).data.isEmpty() && badged() == listOf(false, false) }
    }
}
