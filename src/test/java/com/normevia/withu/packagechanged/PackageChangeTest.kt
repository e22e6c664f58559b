package com.normevia.withu.packagechanged

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import app.launchable.LauncherInfoManager
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Package broadcasts reach the stored apps after the receiver's debounce. */
@RunWith(RobolectricTestRunner::class)
class PackageChangeTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action, Uri.parse("package:com.example.mail")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
    }

    @Test
    fun anInstalledAppIsStoredAndARemovedOneDropped() {
        PackageChangeReceiver().register(app)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.mail")
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.mail"; name = "com.example.mail.Main"; nonLocalizedLabel = "Mail"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.mail" }
            }
        })

        broadcast(Intent.ACTION_PACKAGE_ADDED)
        broadcast(Intent.ACTION_PACKAGE_ADDED)
        idleUntil { LauncherInfoManager.getAllInstalled().size == 1 }
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main").className, LauncherInfoManager.getAllInstalled()[0].launchClassName)

        shadowOf(app.packageManager).removeResolveInfosForIntent(launcher, "com.example.mail")
        broadcast(Intent.ACTION_PACKAGE_REMOVED)
        idleUntil { LauncherInfoManager.getAllInstalled().isEmpty() }
    }
}
