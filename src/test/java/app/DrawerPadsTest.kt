package app

import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.startHome
import app.testing.TestSettings.Companion.idleUntil
import com.normevia.launcher.R
import com.normevia.withu.search.AppsByAlphabetFragment
import com.normevia.withu.search.LaunchableAlphabetAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The A-Z drawer's key pads from the start: the keyboard button opens a pad every time, and a search hit keeps its own letter. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DrawerPadsTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun theKeyboardButtonOpensAPadAfterASearchAndAHitKeepsItsLetter() {
        install("wechat", "微信"); install("baidu", "百度"); install("alarm", "Alarm")
        val (screen, _) = startHome()
        Launcher.swipe(screen, 100f, 1000f)
        idleUntil { screen.findViewById<View>(R.id.ivRight) != null }
        screen.findViewById<View>(R.id.ivRight).performClick()
        Launcher.frames(screen)
        val drawer = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.replace2) as AppsByAlphabetFragment
        val list = drawer.requireView().findViewById<RecyclerView>(R.id.launchableRecyclerView)
        val adapter = list.adapter as LaunchableAlphabetAdapter
        idleUntil { adapter.data.size == 4 }
        fun board() { drawer.requireView().findViewById<View>(R.id.ivBoard).performClick(); Launcher.frames(screen) }
        fun open() = listOf(drawer.t9LayoutView.isShown && drawer.t9LayoutView.height > 0, drawer.qwertLayoutView.isShown && drawer.qwertLayoutView.height > 0)

        if (!open()[0]) board()
        for (key in listOf(R.id.layout9, R.id.layout3, R.id.layout4)) drawer.t9LayoutView.findViewById<View>(key).performClick()
        idleUntil { adapter.data.map { it.name } == listOf("微信") }
        drawer.t9LayoutView.findViewById<View>(R.id.layout12).performClick()
        assertEquals(ComponentName("com.example.wechat", "com.example.wechat.Main"), shadowOf(app).nextStartedActivity.component)
        Launcher.frames(screen)

        // The keyboard button opens one pad each time it is pressed.
        repeat(3) { board(); assertEquals(1, open().count { it }) }
        if (!open()[1]) board()
        for (key in listOf(R.id.layoutB, R.id.layoutA, R.id.layoutI)) drawer.qwertLayoutView.findViewById<View>(key).performClick()
        idleUntil { adapter.data.map { it.name } == listOf("百度") }
        Launcher.frames(screen)
        // Its own letter, or none, as the search list shows it; not the first section's "A".
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.title_index).text.toString() in listOf("", "B"))
    }
}
