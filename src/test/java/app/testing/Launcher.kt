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

    fun stopStandIns() = servers.forEach { it.stop(0) }

    fun install(name: String) {
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.$name"; this.name = "com.example.$name.Main"; nonLocalizedLabel = name
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.$name" }
            }
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, resolve)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(launcher).setPackage("com.example.$name"), resolve)
    }

    fun uninstall(name: String) {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(app.packageManager).removeResolveInfosForIntent(launcher, "com.example.$name")
        shadowOf(app.packageManager).removeResolveInfosForIntent(Intent(launcher).setPackage("com.example.$name"), "com.example.$name")
    }

    fun startHome(): Pair<Activity, RecyclerView> {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val activity = Class.forName(app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(activity as Class<Activity>, home).setup().get()
        lateinit var grid: RecyclerView
        idleUntil {
            val page = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LauncherHomeFragment>().firstOrNull()
            page?.view?.let { grid = (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
            page?.view != null
        }
        return screen to grid
    }

    fun RecyclerView.labels(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(android.R.id.text1).text.toString() }
    }

}
