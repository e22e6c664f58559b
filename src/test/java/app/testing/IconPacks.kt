package app.testing

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Xml
import com.normevia.launcher.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import java.io.StringReader
import java.lang.reflect.Proxy

/** Installs an icon-pack app answering the pack action, whose resources hold the appfilter and two drawables taken from the app's own. */
fun installIconPack(pack: String, appfilter: String) {
    val app = RuntimeEnvironment.getApplication()
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply { packageName = pack; applicationInfo = ApplicationInfo().apply { packageName = pack } })
    pm.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = pack; name = "$pack.Pick"; applicationInfo = ApplicationInfo().apply { packageName = pack }; nonLocalizedLabel = "Pack" }
    })
    ShadowPackageManager.resources[pack] = PackResources(app.resources, appfilter)
}

private class PackResources(app: Resources, private val appfilter: String) :
    Resources(app.assets, app.displayMetrics, app.configuration) {
    private val drawables = mapOf("calendar" to R.drawable.ic_def_app_icon, "back" to R.drawable.ic_mask_circle)

    override fun getIdentifier(name: String, defType: String?, defPackage: String?): Int =
        if (defType == "xml") (if (name == "appfilter") 1 else 0) else drawables[name] ?: 0

    override fun getXml(id: Int): XmlResourceParser {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(appfilter))
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(XmlResourceParser::class.java)) { _, method, args ->
            if (method.name == "close") null else method.invoke(parser, *(args ?: arrayOf()))
        } as XmlResourceParser
    }
}
