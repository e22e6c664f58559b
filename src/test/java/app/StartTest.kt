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

/** The start, as Android runs it and Robolectric plays it: the manifest's Application (Soap) starts,
 * then the activity the system picks for HOME, with apps installed (shown with their icons) and the
 * stand-in servers answering. With -Dstart.png=PATH the screen is written there as a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun soapStartsAndTheHomeShowsTheInstalledApps() {
        install("mail"); install("maps")
        assertTrue(app is Soap)
        assertTrue(!BoxStoreHolder.getStore().isClosed)
        val (screen, grid) = startHome()
        // The launcher's own entry is one of the installed apps too.
        idleUntil { grid.adapter!!.itemCount == 3 }
        assertEquals(listOf("Launcher Lite", "mail", "maps"), grid.labels().sorted())
        // Each app shows its icon.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); grid.labels()
            (0 until grid.childCount).all { ((grid.getChildAt(it).findViewById<android.widget.ImageView>(android.R.id.icon).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width ?: 0) > 1 } }

        System.getProperty("start.png")?.let { path ->
            val root = screen.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("The home screen is written to $path")
        }
}
}
