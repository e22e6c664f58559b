package app.launchable

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.evtaza.app.callback.ArgsAction
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.docker.Dockable
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DAOs on the real ObjectBox store, opened as the application opens it. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun app(name: String, group: String): LaunchableInfo {
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo()
        info.activityInfo.packageName = "com.example.$name"
        info.activityInfo.name = "com.example.$name.Main"
        info.activityInfo.nonLocalizedLabel = name
        info.activityInfo.applicationInfo = ApplicationInfo()
        return LaunchableInfo(info).apply { groupName = group }
    }

    /** Saves as the app scan does and waits for its callback on the main thread. */
    private fun scan(list: List<LaunchableInfo>, protectUserModified: Boolean) {
        var done = false
        LauncherInfoManager.saveAllWithFlag(list, protectUserModified, ArgsAction { done = true })
        idleUntil { done }
    }

    @Test
    fun launchablesAreSavedReadByGroupAndKeepTheUsersEdits() {
        scan(listOf(app("mail", "Work"), app("game", "Default"), app("docs", "Work")), true)
        assertEquals(listOf("mail", "docs"), LauncherInfoManager.getByGroupName("Work").map { it.name })

        LauncherInfoManager.saveOrderedList(listOf(app("docs", "Work"), app("mail", "Work"), app("game", "Default")))
        assertEquals(listOf("docs", "mail", "game"), LauncherInfoManager.getAllInstalled().map { it.name })
        assertEquals(3L, LauncherInfoManager.count())

        val edited = LauncherInfoManager.getFirstByName("com.example.mail")!!
        edited.replaceName = "Post"
        edited.setUserModified(true)
        LauncherInfoManager.saveOne(edited)
        scan(listOf(app("mail", "Work")), true)
        val stored = LauncherInfoManager.getByIdentification(edited.identification)!!
        assertEquals("Post", stored.replaceName)
        assertTrue(stored.isUserModified)
    }

    @Test
    fun groupsAreReorderedFoundByNameAndRemovedWhenEmptied() {
        val games = GroupInfo(0, "Games")
        val work = GroupInfo(1, "Work")
        GroupInfoDatabase.saveGroups(mutableListOf(work, games))
        assertEquals(listOf("Work", "Games"), GroupInfoDatabase.getHomeAndDefaultGroups().map { it.groupName })
        assertEquals(-1L, GroupInfoDatabase.insertGroup(GroupInfo("Default")))

        GroupInfoDatabase.saveGroups(mutableListOf(games, work))
        assertEquals(listOf("Games", "Work"), GroupInfoDatabase.getHomeAndDefaultGroups().map { it.groupName })

        val found = GroupInfoDatabase.findGroupByName("Work")!!
        assertTrue(GroupInfoDatabase.removeGroup(found))
        assertNull(GroupInfoDatabase.findGroupByName("Work"))
        assertEquals(1L, GroupInfoDatabase.countGroups())

        // Only a group with a password is locked; one whose password was cleared is not.
        GroupInfoDatabase.insertGroup(GroupInfo(2, "Kids").apply { password = "" })
        GroupInfoDatabase.insertGroup(GroupInfo(3, "Bank").apply { password = "1234" })
        assertEquals(listOf("Bank"), GroupInfoDatabase.getAllGroups().map { it.groupName })
    }

    @Test
    fun aDockableReadsItsGroupShortcutAndAppBack() {
        val group = GroupInfo(0, "Games")
        GroupInfoDatabase.insertGroup(group)
        val shortcut = ShortcutInfoWrapper().apply { shortcutId = "compose"; targetPackage = "com.example.mail"; shortLabel = "Compose" }
        val launchable = app("chat", "Default")
        LauncherInfoManager.saveOne(launchable)

        DockableDatabase.saveDockablesUnique(listOf(Dockable(group), Dockable(shortcut), Dockable(launchable)))

        val docked = DockableDatabase.getAllDockables()
        assertEquals(listOf(0, 2, 1), docked.map { it.dockableType })
        assertEquals("Games", docked[0].groupInfo!!.groupName)
        assertEquals("Compose", docked[1].shortcutInfo!!.shortLabel)
        assertEquals("chat", docked[2].launchableInfo!!.name)
    }

    @Test
    fun appWidgetRecordsAreFoundByTypeAndRemoved() {
        fun widget(id: Int, status: Int) =
            AppWidgetProviderInfoWrapper("Clock", "com.example.clock", "Clock$id", 0).apply {
                appWidgetId = id; this.status = status
            }
        DBLauncherAppWidgetManager.saveAll(listOf(widget(7, 2), widget(8, 1)))

        assertEquals(listOf(7), DBLauncherAppWidgetManager.findAllByType(60006).map { it.appWidgetId })
        assertTrue(DBLauncherAppWidgetManager.findAllByType(60008).isEmpty())
        assertNull(DBLauncherAppWidgetManager.findByAppWidgetId(8))
        assertTrue(DBLauncherAppWidgetManager.removeByAppWidgetId(8))
        assertFalse(DBLauncherAppWidgetManager.removeByAppWidgetId(8))

        // Two new records for one widget are stored once.
        DBLauncherAppWidgetManager.saveAll(listOf(widget(9, 2), widget(9, 2)))
        assertEquals(listOf(7, 9), DBLauncherAppWidgetManager.findAllByType(60006).map { it.appWidgetId })
    }

    @Test
    fun settingsAreKeptAsJsonAndTheUserCachePerUser() {
        SettingData.putData("quoteUrls", listOf("a", "b"))
        SettingData.putData("quoteUrls", listOf("c"))
        assertEquals(listOf("c"), SettingData.getTypedObject<List<String>>("quoteUrls", object : TypeToken<List<String>>() {}.type))
        assertTrue(SettingData.getObject("isSwitchCardsFlowStock", Boolean::class.java) == null && !SettingData.isStockSwitch)

        UserCache.setCurrentUserId("alice")
        kotlinx.coroutines.runBlocking { UserCache.saveDataSync("days", 30) }
        assertEquals(30, UserCache.get("days", Int::class.java))
        UserCache.setCurrentUserId("bob")
        assertNull(UserCache.get("days", Int::class.java))
    }
}
