package com.normevia.launcher.setting

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.launchable.LauncherInfoManager
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.normevia.launcher.R
import com.normevia.launcher.dialog.AppInfoDialogs
import com.normevia.launcher.ui.ManageGroupsActivity
import com.normevia.launcher.ui.StopedAppsActivity
import com.normevia.withu.launcher.bean.LaunchableInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screens that list apps or groups: silence space, stopped apps, groups, and the app-info dialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsListsTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun saveApp(name: String, group: String = "Default"): LaunchableInfo {
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.$name"; this.name = "com.example.$name.Main"; nonLocalizedLabel = name
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name" }
            }
        }
        return LaunchableInfo(resolve).apply { groupName = group }.also { LauncherInfoManager.saveOne(it) }
    }

    private fun <T : Activity> open(screen: Class<T>): Pair<T, RecyclerView> {
        val activity = Robolectric.buildActivity(screen).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.appsContainer)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return activity to list
    }

    @Test
    fun theSilenceSwitchTurnsAnAppOnAndOffAndBackSavesIt() {
        saveApp("mail")
        for (silenced in listOf(true, false)) {
            val (screen, list) = open(ManageSilenceActivity::class.java)
            list.getChildAt(0).findViewById<SwitchCompat>(R.id.switchButton).performClick()
            screen.onBackPressed()
            idleUntil { LauncherInfoManager.getAllInstalled().single().isShortcut == silenced }
        }
    }

    @Test
    fun theStoppedAppsAreTheDisabledOnes() {
        for ((name, enabled) in listOf("on" to true, "off" to false)) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.$name"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name"; this.enabled = enabled }
            })
        }
        val (_, list) = open(StopedAppsActivity::class.java)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aGroupMovedOnTheManageScreenKeepsItsPlace() {
        saveApp("mail", "Work"); saveApp("game", "Play")
        val (screen, list) = open(ManageGroupsActivity::class.java)
        val adapter = list.adapter as com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter<*>
        assertEquals(2, adapter.itemCount)
        (adapter.wrappedAdapter as com.normevia.launcher.ui.ManageGroupsAdapter).onMoveItem(0, 1)
        screen.finish()
        idleUntil { LauncherInfoManager.getAllInstalled().map { it.groupName } == listOf("Work", "Play") }
    }

    @Test
    fun theAppInfoDialogCopiesThePackageAndOpensTheApp() {
        val info = saveApp("mail")
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val dialog = AppInfoDialogs.showAppInfo(host, info)
        dialog.findViewById<View>(R.id.tvPackageName).performLongClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("com.example.mail", clipboard.primaryClip!!.getItemAt(0).text.toString())
        dialog.findViewById<View>(R.id.btn1).performClick()
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main"), shadowOf(host).nextStartedActivity.component)
    }
}
