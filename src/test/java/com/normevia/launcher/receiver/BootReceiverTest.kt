package com.normevia.launcher.receiver

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.testing.TestMaster
import app.testing.TestSettings
import com.normevia.launcher.app.settings.DataCache
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** After a boot the launcher clears the exception log of the last run, thirty seconds on. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestSettings())

    @Test
    fun thirtySecondsAfterBootTheExceptionLogIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("data_cache", Context.MODE_PRIVATE).edit().putString("exceptionLog", "crash").commit()

        LauncherBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals("crash", DataCache.getInstance().exceptionLog)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", DataCache.getInstance().exceptionLog)
    }
}
