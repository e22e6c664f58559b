package app.testing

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

/**
 * The launcher as Android starts it, for the start tests: the stand-in servers behind the HTTP
 * client's setting, apps installed in the package manager, and the HOME activity.
 */
object Launcher {
    private val servers = mutableListOf<HttpServer>()
    val app get() = RuntimeEnvironment.getApplication()

    /** Each outside host is answered by its stand-in on this machine. */
    fun startStandIns() {
        val ports = mapOf(
            "api.map.baidu.com" to WeatherServer.start(0), "open.iciba.com" to QuoteServer.start(0),
            "hq.sinajs.cn" to StockServer.start(0)
        ).mapValues { servers.add(it.value); it.value.address.port }
        val netDisk = NetDiskServer.start(0).also { servers.add(it) }.address.port
        HttpClient.setClient(HttpClient.getInstance(), OkHttpClient.Builder().addInterceptor { chain ->
            val port = ports[chain.request().url.host] ?: netDisk
            chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())
        }.build())
    }

    /** Uncaught failures of the program's threads once the home started (on a device, Soap's crash reporting ends the process). */
    private val failures = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    fun stopStandIns() {
        // The main looper runs what the program's work still posts: a LiveData post dropped with this test would hold that LiveData back in the next.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        servers.forEach { it.stop(0) }
        assertTrue("uncaught: $failures", failures.isEmpty())
    }

    /** Installs the package com.example.NAME, as Android has it, with its launcher activity Main labelled LABEL. */
    fun install(name: String, label: String = name) {
        val pkg = "com.example.$name"
        val application = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = pkg; applicationInfo = application })
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = pkg; this.name = "$pkg.Main"; nonLocalizedLabel = label; applicationInfo = application; exported = true
        })
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    fun uninstall(name: String) = shadowOf(app.packageManager).deletePackage("com.example.$name")

    /** The HOME activity that startHome started, to take it through its life. */
    lateinit var home: org.robolectric.android.controller.ActivityController<Activity>

    fun startHome(): Pair<Activity, RecyclerView> {
        failures.clear()
        Thread.setDefaultUncaughtExceptionHandler { _, failure -> failures.add(failure); failure.printStackTrace() }
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val activity = Class.forName(app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        this.home = Robolectric.buildActivity(activity as Class<Activity>, home).setup()
        val screen = this.home.get()
        lateinit var grid: RecyclerView
        idleUntil {
            val page = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LauncherHomeFragment>().firstOrNull()
            page?.view?.let { grid = (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
            page?.view != null
        }
        return screen to grid
    }

    /** A finger drawn across the screen's middle from x [from] to x [to], then the frames that follow. */
    fun swipe(screen: Activity, from: Float, to: Float) {
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = android.view.MotionEvent.obtain(start, start + step * 10L, action, from + (to - from) * step / 10, 960f, 0)
            .also { screen.window.decorView.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, step)
        touch(android.view.MotionEvent.ACTION_UP, 10)
        frames(screen)
    }

    /** A second of the screen's frames: the clock moves on and each frame is drawn, as animations need. */
    fun frames(screen: Activity) {
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); screen.window.decorView.draw(frame) }
    }

    /** The screen that the last tap started, as Android starts it. */
    fun opened(): Activity = openedController().get()

    fun openedController(): org.robolectric.android.controller.ActivityController<Activity> {
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    fun RecyclerView.labels(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(android.R.id.text1).text.toString() }
    }

}
