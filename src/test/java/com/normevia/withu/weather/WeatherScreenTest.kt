package com.normevia.withu.weather

import androidx.recyclerview.widget.RecyclerView
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.routeHttpTo
import app.util.JsonHelper
import com.normevia.launcher.R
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
            routeHttpTo(server.address.port)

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

    @Test
    fun theLowTemperatureIsTheSecondOfTheRange() {
        val day = JsonHelper.create().setJson("{\"temperature\":\"30 ~ 20℃\"}").fromJson(BaiduWeatherEntity.WeatherData::class.java)
        assertEquals(20, BaiduWeatherEntity.HELPER.getLowTemperature(day))
    }
}
