package app.testing

import android.os.Looper
import app.config.AppConfig
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.app.theme.ThemeManager
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A rule that loads the launcher's settings and theme as the application does, and forgets them after the test. */
class TestSettings : ExternalResource() {
    override fun before() {
        LauncherSettings.getInstance().init(RuntimeEnvironment.getApplication())
        ThemeManager.getInstance().initialize()
        com.evtaza.app.style.ThemeManager.setThemeProvider(ThemeManager.getInstance())
    }

    override fun after() = AppConfig.setConfig(null)

    companion object {
        /** Runs the main looper, where background work posts its results, until the condition holds (thirty seconds at most). */
        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            var met = condition()
            while (!met && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                met = condition()
            }
            assertTrue(met)
        }
    }
}
