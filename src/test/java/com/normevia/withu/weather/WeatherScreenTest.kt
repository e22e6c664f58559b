package com.normevia.withu.weather

import androidx.recyclerview.widget.RecyclerView
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.normevia.launcher.R
import net.jalvovia.HttpClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import servers.WeatherServer
import java.time.LocalDate

/** The weather screen: the located city's weather from the weather server, today and the next days. */
@RunWith(RobolectricTestRunner::class)
class WeatherScreenTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    @Test
    fun theLocatedCitysWeatherIsShownWithTheNextDays() {
        val server = WeatherServer.start(0)
        System.setProperty("stub.location.city", "北京市")
        try {
            val port = server.address.port
            HttpClient.setClient(HttpClient.getInstance(), OkHttpClient.Builder().addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build())

            val screen = Robolectric.buildActivity(LauncherWeatherActivity::class.java).setup().get()

            idleUntil { screen.getTextView(R.id.tvWeatherTempRange).text.isNotEmpty() }
            val low = WeatherServer.lowFor("beijing", LocalDate.now())
            assertEquals("北京", screen.getTextView(R.id.tvCity).text.toString())
            assertEquals("${low + 8} ~ ${low}℃", screen.getTextView(R.id.tvWeatherTempRange).text.toString())
            assertTrue(screen.getTextView(R.id.tvWeatherWendu).text.toString().startsWith("${low + 4}"))
            assertEquals(3, screen.getView<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        } finally {
            server.stop(0)
            System.clearProperty("stub.location.city")
        }
    }
}
