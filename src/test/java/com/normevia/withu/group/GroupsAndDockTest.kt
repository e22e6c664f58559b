package com.normevia.withu.group

import android.app.Notification
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceConfig
import app.launchable.DockableDatabase
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.updateNotificationsUntil
import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter
import com.normevia.launcher.R
import com.normevia.launcher.docker.DockerEditActivity
import com.normevia.launcher.docker.DockerStyleSettingsActivity
import com.normevia.launcher.docker.EditDockableAdapter
import com.normevia.withu.docker.Dockable
import com.normevia.withu.group.edit.GroupEditFragment
import com.normevia.withu.launcher.FakeLauncherActivity
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.notification.service.NLService
import com.normevia.withu.notification.NotificationListenerManager
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dock on the home screen, opened groups, the group editor, and the dock's style and edit screens. */
@RunWith(RobolectricTestRunner::class)
class GroupsAndDockTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun saveApp(name: String, group: String): LaunchableInfo {
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.$name"; this.name = "com.example.$name.Main"; nonLocalizedLabel = name
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name" }
            }
        }
        return LaunchableInfo(resolve).apply { groupName = group }.also { LauncherInfoManager.saveOne(it) }
    }

    private fun homeWithDock(): Pair<FakeLauncherActivity, RecyclerView> {
        val home = Robolectric.buildActivity(FakeLauncherActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().replace(R.id.replace1, HomeDockableFragment.newInstance(0)).commitNow()
        return home to home.findViewById(R.id.recyclerView)
    }

    private fun RecyclerView.tap(position: Int) {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        getChildAt(position).performClick()
    }

    private fun storedDock() = DockableDatabase.getAllDockables().map { it.launchableInfo?.name }

    @Test
    fun theDockShowsTheStoredAppsAndATapLaunchesOne() {
        DockableDatabase.saveDockablesUnique(listOf(Dockable(saveApp("chat", "Default"))))
        val (home, dock) = homeWithDock()
        idleUntil { dock.adapter?.itemCount == 1 }

        dock.tap(0)

        assertEquals(ComponentName("com.example.chat", "com.example.chat.Main"), shadowOf(home).nextStartedActivity.component)
    }

    @Test
    fun withNothingDockedTheGroupsShowAndOneOpensWithItsAppsAndClosesOnBack() {
        GroupInfoDatabase.insertGroup(GroupInfo("Work"))
        saveApp("mail", "Work")
        val (home, dock) = homeWithDock()
        idleUntil { dock.adapter?.itemCount == 1 }

        dock.tap(0)

        val group = home.supportFragmentManager.findFragmentById(R.id.replace2) as LauncherGroupFragment
        val apps = group.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { apps.adapter?.itemCount == 1 }
        apps.tap(0)
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main"), shadowOf(home).nextStartedActivity.component)
        home.onBackPressed()
        idleUntil { home.supportFragmentManager.findFragmentById(R.id.replace2) == null }
    }

    @Test
    fun theDockEditorAddsReordersAndRemovesDockedApps() {
        DockableDatabase.saveDockablesUnique(listOf(Dockable(saveApp("chat", "Default"))))
        saveApp("mail", "Default")
        val screen = Robolectric.buildActivity(DockerEditActivity::class.java).setup().get()
        val offered = screen.getView<RecyclerView>(R.id.rvLaunchable)
        idleUntil { offered.adapter?.itemCount == 2 }

        offered.tap(1)
        idleUntil { storedDock() == listOf("chat", "mail") }

        val dock = screen.getView<RecyclerView>(R.id.recyclerView)
        idleUntil { (dock.adapter as SimpleWrapperAdapter<*>?)?.wrappedAdapter?.itemCount == 2 }
        (((dock.adapter as SimpleWrapperAdapter<*>).wrappedAdapter) as EditDockableAdapter).onMoveItem(0, 1)
        idleUntil { storedDock() == listOf("mail", "chat") }

        dock.tap(0)
        idleUntil { storedDock() == listOf("chat") }
    }

    /** How often the Work group's icon was rebuilt: the last step of each change the editor saves. */
    private fun iconRebuilds() = GroupInfoDatabase.findGroupByName("Work")?.iconVersion

    @Test
    fun theGroupEditorAddsAnAppSendsOneBackToDefaultAndDeletesTheGroupOnceEmpty() {
        GroupInfoDatabase.insertGroup(GroupInfo("Work"))
        saveApp("mail", "Work")
        val chat = saveApp("chat", "Default")
        val home = Robolectric.buildActivity(FakeLauncherActivity::class.java).setup().get()
        val editor = GroupEditFragment.newInstance(GroupInfoDatabase.findGroupByName("Work")!!)
        home.supportFragmentManager.beginTransaction().add(R.id.replaceGroupEdit, editor).commitNow()
        val members = editor.getView<RecyclerView>(R.id.rvGroup)
        val strip = editor.getView<RecyclerView>(R.id.bottomRecyclerView)
        idleUntil { members.adapter != null && strip.adapter?.itemCount == 1 }
        idleUntil { (members.adapter as SimpleWrapperAdapter<*>).wrappedAdapter!!.itemCount == 1 }

        strip.tap(0)
        idleUntil { LauncherInfoManager.getByIdentification(chat.identification)?.groupName == "Work" }
        idleUntil { (members.adapter as SimpleWrapperAdapter<*>).wrappedAdapter!!.itemCount == 2 && iconRebuilds() == 1 }

        members.tap(0)
        idleUntil { LauncherInfoManager.getByGroupName("Work").size == 1 && iconRebuilds() == 2 && strip.adapter?.itemCount == 1 && editor.groupItemAdapter!!.data.size == 1 }
        strip.measure(1080, 1920); strip.layout(0, 0, 1080, 1920)
        members.tap(0)
        idleUntil { LauncherInfoManager.getByGroupName("Work").isEmpty() && iconRebuilds() == 3 && editor.groupItemAdapter!!.data.isEmpty() }
        assertEquals("Default", LauncherInfoManager.getByIdentification(chat.identification)!!.groupName)

        editor.getView<View>(R.id.btnBack).performClick()
        idleUntil { GroupInfoDatabase.findGroupByName("Work") == null }
    }

    @Test
    fun theStyleSlidersSaveTheDocksHeightAndBlurAndResizeThePreview() {
        val screen = Robolectric.buildActivity(DockerStyleSettingsActivity::class.java).setup().get()
        val height = screen.getView<SeekBar>(R.id.seekBarHeight)
        height.progress = 150
        shadowOf(height).onSeekBarChangeListener.onStopTrackingTouch(height)
        assertEquals(150, ResourceConfig.getInstance().dockerHeight)
        assertEquals(150, screen.getView<View>(R.id.docker).layoutParams.height)

        val blur = screen.getView<SeekBar>(R.id.seekBarBlur)
        blur.progress = 40
        shadowOf(blur).onSeekBarChangeListener.onStopTrackingTouch(blur)
        assertEquals(40, ResourceConfig.getInstance().dockerBlurSize)
        assertEquals(150, ResourceConfig.getInstance().dockerHeight)
        assertEquals(150, screen.getView<View>(R.id.docker).layoutParams.height)
    }

    @Test
    fun draggingAGroupSavesTheNewOrder() {
        GroupInfoDatabase.insertGroup(GroupInfo(0, "Work"))
        GroupInfoDatabase.insertGroup(GroupInfo(1, "Games"))
        val home = Robolectric.buildActivity(FakeLauncherActivity::class.java).setup().get()
        val row = ApplicationGroupView(home)
        idleUntil { (row.recyclerView.adapter as SimpleWrapperAdapter<*>).wrappedAdapter!!.itemCount == 2 }

        ((row.recyclerView.adapter as SimpleWrapperAdapter<*>).wrappedAdapter as GroupAdapter).onMoveItem(0, 1)

        idleUntil { GroupInfoDatabase.getHomeAndDefaultGroups().map { it.groupName } == listOf("Games", "Work") }
    }

    /** The cards page, whose presence keeps the notification lists up to date. */
    private val cardsPage = object : StatusNotificationHolder.StatusNotificationChangedListener {
        override fun onRemoteViewsChanged(notifications: List<StatusBarNotificationWrapper>) {}
        override fun onTinyViewsChanged(notifications: List<StatusBarNotificationWrapper>) {}
        override fun onRemoteViewsVisibilityChanged(index: Int, visibility: Boolean) {}
        override fun onTinyViewsVisibilityChanged(index: Int, visibility: Boolean) {}
    }

    @Test
    fun aGroupsBadgeCountsItsAppsNotificationsAndClearsWhenTheLastGoes() {
        ResourceConfig.getInstance().setIsShowAppNotify(true)
        GroupInfoDatabase.insertGroup(GroupInfo("Work"))
        saveApp("mail", "Work")
        val service = Robolectric.setupService(NLService::class.java)
        NotificationListenerManager.service = service
        shadowOf(service).addActiveNotification("com.example.mail", 1,
            Notification.Builder(RuntimeEnvironment.getApplication(), "mail").setContentTitle("New mail").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        StatusNotificationHolder.addListener(cardsPage)
        updateNotificationsUntil { StatusNotificationHolder.getOngoingKeys().containsKey("com.example.mail") }
        assertEquals(mapOf(0 to 1), GroupAdapter.buildGroupsWithCounts(GroupInfoDatabase.getHomeAndDefaultGroups())[1])

        service.cancelAllNotifications()
        shadowOf(service).addActiveNotification("com.example.player", 2,
            Notification.Builder(RuntimeEnvironment.getApplication(), "player").setContentTitle("Playing").setOngoing(true).setSmallIcon(android.R.drawable.ic_media_play).build())
        updateNotificationsUntil { StatusNotificationHolder.getOngoingKeys().isEmpty() }
        assertEquals(mapOf(0 to 0), GroupAdapter.buildGroupsWithCounts(GroupInfoDatabase.getHomeAndDefaultGroups())[1])
    }
}
