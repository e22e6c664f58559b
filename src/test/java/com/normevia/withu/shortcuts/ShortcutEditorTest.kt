package com.normevia.withu.shortcuts

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.normevia.launcher.R
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.shortcuts.edit.ShortcutEditFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shortcut editor: the installed apps' shortcuts at the bottom, the pinned ones above. */
@RunWith(RobolectricTestRunner::class)
class ShortcutEditorTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aShortcutPinnedFromTheBottomIsStoredAndUnpinnedFromTheTopIsRemoved() {
        val component = ComponentName("com.example.chat", "com.example.chat.Main")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val resolve = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .first { it.activityInfo.packageName == component.packageName }
        LauncherInfoManager.saveOne(LaunchableInfo(resolve))
        val newChat = ComponentName(component.packageName, "com.example.chat.NewChat")
        pm.addOrUpdateActivity(ActivityInfo().apply {
            packageName = newChat.packageName; name = newChat.className; nonLocalizedLabel = "New chat"
            applicationInfo = app.packageManager.getApplicationInfo(component.packageName, 0)
        })
        pm.addIntentFilterForActivity(newChat, IntentFilter(Intent.ACTION_CREATE_SHORTCUT))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.placeFragmentTop })
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.placeFragmentTop, ShortcutEditFragment.newInstance().withAnimation(false)).commitNow()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.placeFragmentTop) as ShortcutEditFragment
        val bottom = editor.getView<RecyclerView>(R.id.bottomRecyclerView)
        idleUntil { editor.bottomAdapter?.data?.any { it.shortLabel == "New chat" } == true }

        val offered = editor.bottomAdapter!!.data.indexOfFirst { it.shortLabel == "New chat" }
        editor.bottomAdapter!!.onItemClick(editor.bottomAdapter!!, bottom, offered)
        idleUntil { ShortcutInfoWrapperDao.getVisibleShortcuts().any { it.shortLabel == "New chat" } }

        idleUntil { editor.addedAdapter?.data?.any { it.shortLabel == "New chat" } == true }
        val pinned = editor.addedAdapter!!.data.indexOfFirst { it.shortLabel == "New chat" }
        editor.addedAdapter!!.onItemClick(editor.addedAdapter!!, editor.getView(R.id.rvGroup), pinned)
        idleUntil { ShortcutInfoWrapperDao.getVisibleShortcuts().none { it.shortLabel == "New chat" } }
    }
}
