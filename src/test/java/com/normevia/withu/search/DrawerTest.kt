package com.normevia.withu.search

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.launchable.LauncherInfoManager
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.normevia.launcher.R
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
import java.time.Duration

/** The A-Z drawer: the installed apps under their letters, narrowed by the T9 pad; "#" launches the first hit. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()

    private fun install(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val resolve = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .first { it.activityInfo.packageName == packageName }
        resolve.activityInfo.nonLocalizedLabel = label
        LauncherInfoManager.saveOne(LaunchableInfo(resolve))
    }

    @Test
    fun theAppsAreListedByLetterAndTheT9PadNarrowsThemAndLaunchesTheFirst() {
        install("com.example.chat", "微信")
        install("com.example.camera", "Camera")
        install("com.example.browser", "Browser")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.placeFragmentTop })
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.placeFragmentTop, AppsByAlphabetFragment.newInstance()).commitNow()
        val drawer = activity.supportFragmentManager.findFragmentById(R.id.placeFragmentTop) as AppsByAlphabetFragment
        val list = drawer.getView<RecyclerView>(R.id.launchableRecyclerView)
        fun names() = (list.adapter as LaunchableAlphabetAdapter).data.map { it.name }
        idleUntil { names().size == 3 }

        assertEquals(listOf("Browser", "Camera", "微信"), names())
        assertEquals(listOf("B", "C", "W"), (0..2).map { drawer.findSectionAt(it)!!.title })

        drawer.updateKeyboardLayoutRules()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        for (key in listOf(R.id.layout9, R.id.layout3, R.id.layout4)) drawer.t9LayoutView.findViewById<android.view.View>(key).performClick()
        idleUntil { names() == listOf("微信") }

        drawer.t9LayoutView.findViewById<android.view.View>(R.id.layout12).performClick()
        assertEquals(ComponentName("com.example.chat", "com.example.chat.Main"), shadowOf(activity).nextStartedActivity.component)
    }
}
