package com.normevia.withu.quickapp

import android.app.Notification
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launchable.DBLauncherAppWidgetManager
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao
import app.receiver.EventBus
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.normevia.launcher.R
import com.normevia.withu.broadcast.receiver.InstallShortcutReceiver
import com.normevia.withu.launcher.LaunchInfoAdapter
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHost
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationAdapter
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import com.normevia.withu.notification.service.NLService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Launching an app from the grid, and the quick-app panel that a long press opens. */
@RunWith(RobolectricTestRunner::class)
class QuickAppTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()
    private val component = ComponentName("com.example.chat", "com.example.chat.Main")

    /** Installs the app in the package manager and scans it as the launcher does. */
    private fun installedApp(): LaunchableInfo {
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val resolve = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .first { it.activityInfo.packageName == component.packageName }
        resolve.activityInfo.nonLocalizedLabel = "Chat"
        return LaunchableInfo(resolve).also { LauncherInfoManager.saveOne(it) }
    }

    private fun hostActivity(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.replaceQuickApp })
        return activity
    }

    @Test
    fun aTapLaunchesTheAppAndRecordsItsUse() {
        val info = installedApp()
        val activity = hostActivity()
        val grid = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 4) }
        activity.setContentView(grid)
        val adapter = LaunchInfoAdapter(4)
        grid.adapter = adapter
        adapter.setList(listOf(info))
        shadowOf(Looper.getMainLooper()).idle()

        adapter.onItemClick(adapter, grid.getChildAt(0), 0)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(component, started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER))
        idleUntil { LauncherInfoManager.getByIdentification(info.identification)?.usages == 1L }
    }

    @Test
    fun thePanelShowsTheAppsShortcutsAndItsInfoButtonOpensTheAppDetails() {
        val info = installedApp()
        val launcherApps = app.getSystemService(LauncherApps::class.java)
        shadowOf(launcherApps).setHasShortcutHostPermission(true)
        shadowOf(launcherApps).addDynamicShortcut(
            ShortcutInfo.Builder(app.createPackageContext(component.packageName, 0), "compose").setShortLabel("Compose")
                .setActivity(component).setIntent(Intent(Intent.ACTION_SEND)).build()
        )
        val activity = hostActivity()

        activity.supportFragmentManager.beginTransaction()
            .add(R.id.replaceQuickApp, QuickAppFragment.newInstance(info)).commitNow()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.replaceQuickApp) as QuickAppFragment
        idleUntil { (fragment.getView<RecyclerView>(R.id.rvAppShortcuts).adapter as QuickAppShortcutsAdapter).data.isNotEmpty() }
        val shortcuts = (fragment.getView<RecyclerView>(R.id.rvAppShortcuts).adapter as QuickAppShortcutsAdapter).data
        assertEquals("Compose", shortcuts[0].shortLabel)

        fragment.getView<android.view.View>(R.id.ivAppInfo).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:com.example.chat", started.dataString)
    }

    private fun openPanel(info: LaunchableInfo): Pair<AppCompatActivity, QuickAppFragment> {
        val activity = hostActivity()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.replaceQuickApp, QuickAppFragment.newInstance(info)).commitNow()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.replaceQuickApp) as QuickAppFragment
    }

    @Test
    fun aWidgetAddedFromThePanelIsBoundStoredAndItsResizeSaved() {
        val info = installedApp()
        val provider = AppWidgetProviderInfo().apply {
            this.provider = ComponentName(component.packageName, "com.example.chat.Inbox")
            providerInfo = ActivityInfo().apply {
                packageName = component.packageName; name = "com.example.chat.Inbox"; nonLocalizedLabel = "Inbox"
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = component.packageName }
            }
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(provider)
        widgets.addInstalledProvidersForProfile(Process.myUserHandle(), provider)
        widgets.setAllowedToBindAppWidgets(true)
        shadowOf(LauncherAppWidgetHost.getInstance()).setAppWidgetIdToAllocate(7)
        val (_, fragment) = openPanel(info)
        val list = fragment.getView<RecyclerView>(R.id.rvAppWidgets)
        idleUntil { (list.adapter as QuickAppWidgetsAdapter).data.isNotEmpty() }

        list.tag = (list.adapter as QuickAppWidgetsAdapter).data[0]
        fragment.onMenuItemClick(org.robolectric.fakes.RoboMenuItem(R.string.menu_widget_add_widget_to_quick_app))
        idleUntil { DBLauncherAppWidgetManager.findAllByLaunchableInfo(info).isNotEmpty() }
        val stored = DBLauncherAppWidgetManager.findAllByLaunchableInfo(info)[0]
        assertEquals(7, stored.appWidgetId)
        assertEquals(provider.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(stored.appWidgetId).provider)

        idleUntil { (list.adapter as QuickAppWidgetsAdapter).data.firstOrNull()?.status == 2 }
        val shown = (list.adapter as QuickAppWidgetsAdapter).data[0]
        list.tag = shown
        fragment.onMenuItemClick(org.robolectric.fakes.RoboMenuItem(R.string.menu_widget_resize_in_quick_app))
        shadowOf(Looper.getMainLooper()).idle()
        val resize = fragment.parentFragmentManager.findFragmentById(R.id.placeFragmentInner) as com.normevia.withu.launcherwidget.WidgetResizeFragment
        shown.aspectRatio = 2.5f
        resize.popBackStackIfAlive()
        idleUntil { DBLauncherAppWidgetManager.findByAppWidgetId(stored.appWidgetId)?.aspectRatio == 2.5f }
    }

    @Test
    fun anInstallShortcutBroadcastStoresTheShortcut() {
        val request = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call mum")
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:123")))

        InstallShortcutReceiver().onReceive(app, request)

        idleUntil { ShortcutInfoWrapperDao.getVisibleShortcuts().any { it.shortLabel == "Call mum" } }
    }

    @Test
    fun theAppsNotificationShowsInThePanelAndATapSendsItsContentIntent() {
        val info = installedApp()
        val service = Robolectric.setupService(NLService::class.java)
        NotificationListenerManager.service = service
        val open = Intent("com.example.chat.OPEN").setPackage(component.packageName)
        shadowOf(service).addActiveNotification(component.packageName, 1,
            Notification.Builder(app, "chat").setContentTitle("New message").setContentText("Hi")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)).build())
        val cardsPage = object : StatusNotificationHolder.StatusNotificationChangedListener {
            override fun onRemoteViewsChanged(notifications: List<StatusBarNotificationWrapper>) {}
            override fun onTinyViewsChanged(notifications: List<StatusBarNotificationWrapper>) {}
            override fun onRemoteViewsVisibilityChanged(index: Int, visibility: Boolean) {}
            override fun onTinyViewsVisibilityChanged(index: Int, visibility: Boolean) {}
        }
        StatusNotificationHolder.addListener(cardsPage)
        GlobalScope.launch { StatusNotificationHolder.doUpdateNotificationData() }
        idleUntil { StatusNotificationHolder.getOngoingKeys().containsKey(component.packageName) }

        val (activity, fragment) = openPanel(info)
        val list = fragment.getView<RecyclerView>(R.id.rvStatusNotification)
        idleUntil { (list.adapter as StatusNotificationAdapter).data.isNotEmpty() }
        assertEquals("New message", (list.adapter as StatusNotificationAdapter).data[0].title)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        assertEquals("com.example.chat.OPEN", shadowOf(activity).nextStartedActivity?.action ?: shadowOf(app).nextStartedActivity.action)
    }
}
