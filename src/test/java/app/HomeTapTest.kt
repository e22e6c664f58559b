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
import app.testing.Launcher.labels
import app.testing.Launcher.startHome

/** A tap on the home grid launches the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTapTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun aTapOnAnAppLaunchesIt() {
        install("mail")
        val (screen, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        grid.getChildAt(grid.labels().indexOf("mail")).performClick()
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main"), shadowOf(screen).nextStartedActivity.component)
}
}
