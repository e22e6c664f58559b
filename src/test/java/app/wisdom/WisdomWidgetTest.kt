package app.wisdom

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.wisdom.widget.WisdomWidget
import com.normevia.launcher.R
import com.normevia.launcher.app.WisdomConfigManager
import com.normevia.launcher.receiver.CommandReceiver
import com.normevia.launcher.receiver.WisdomWidgetProvider
import net.jalvovia.HttpClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.QuoteServer
import java.net.InetSocketAddress
import java.net.Proxy

/** The wisdom widget: the quote of the day from the quote server, and a tap that reaches the command receiver. */
@RunWith(RobolectricTestRunner::class)
class WisdomWidgetTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestSettings())

    @Test
    fun theWidgetShowsTheQuoteOfTheDayAndATapReachesTheCommandReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val server = QuoteServer.start(0)
        try {
            val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.address.port))
            HttpClient.setClient(HttpClient.getInstance(), OkHttpClient.Builder().proxy(proxy).build())
            WisdomConfigManager.getInstance().init(app)
            WisdomConfigManager.getInstance().config.urls = listOf("http://open.iciba.com/dsapi")
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val id = widgets.createWidget(WisdomWidgetProvider::class.java, R.layout.layout_wisdom)

            WisdomWidget.getInstance().fetchWisdom(null)

            idleUntil { widgets.getViewFor(id).findViewById<TextView>(R.id.tvContent).text.toString() in QuoteServer.QUOTES }
            widgets.getViewFor(id).findViewById<View>(R.id.viewWisdom).performClick()
            val sent = shadowOf(app).broadcastIntents.last()
            assertEquals(ComponentName(app, CommandReceiver::class.java), sent.component)
            assertTrue(sent.action!!.startsWith("com.normevia.withu.command.WITHU_COMMAND"))
        } finally {
            server.stop(0)
        }
    }
}
