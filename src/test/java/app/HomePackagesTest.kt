package app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launchable.BoxStoreHolder
import app.testing.TestSettings.Companion.idleUntil
import com.normevia.launcher.app.Soap
import com.normevia.launcher.launcher.LauncherHomeFragment
import com.sun.net.httpserver.HttpServer
import net.jalvovia.HttpClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import servers.NetDiskServer
import servers.QuoteServer
import servers.StockServer
import servers.WeatherServer
import java.io.File
import java.time.Duration

import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.uninstall
import app.testing.Launcher.labels
import app.testing.Launcher.startHome

/** Installing and removing a package changes the home grid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePackagesTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun anInstalledAndARemovedPackageChangeTheGrid() {
        install("mail")
        val (_, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        install("maps")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        idleUntil { grid.adapter!!.itemCount == 3 }
        uninstall("mail")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        idleUntil { grid.labels().sorted() == listOf("Launcher Lite", "maps") }
    }
}
