package com.normevia.withu.tinytools

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.routeHttpTo
import com.normevia.launcher.R
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsStockActivity
import com.normevia.withu.tinytools.brightness.BrightnessView
import com.normevia.withu.tinytools.stock.StockIndexLayout
import com.normevia.withu.tinytools.stock.StockIndexView
import com.normevia.withu.tinytools.volume.VolumeView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servers.StockServer
import java.text.DecimalFormat
import kotlin.math.ceil

/** The cards page's tiny tools: the stock indexes, the brightness card and the volume card. */
@RunWith(RobolectricTestRunner::class)
class TinyToolsTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()

    /** Drags the slider to the value, as a finger does. */
    private fun SeekBar.drag(to: Int) {
        val listener = shadowOf(this).onSeekBarChangeListener
        listener.onStartTrackingTouch(this)
        progress = to
        listener.onStopTrackingTouch(this)
    }

    @Test
    fun theStockIndexesShowTheQuoteServersValues() {
        val server = StockServer.start(0)
        try {
            routeHttpTo(server.address.port)
            val screen = Robolectric.buildActivity(CardsFlowSettingsStockActivity::class.java).setup().get()
            val indexes = screen.getView<StockIndexLayout>(R.id.stockIndexLayout)
            idleUntil { indexes.indexList?.size == 3 }

            val first = indexes.getChildAt(0) as StockIndexView
            val shown = DecimalFormat("#,##0.00").format(StockServer.nowFor("sh000001"))
            idleUntil { first.findViewById<TextView>(R.id.content).text.toString() == shown }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun theBrightnessCardsSliderWritesTheScreenBrightness() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SETTINGS)
        val card = BrightnessView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

        card.findViewById<SeekBar>(R.id.seekBar).drag(40)

        assertEquals(40 * 255 / 100, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
    }

    @Test
    fun theVolumeCardsFirstSliderSetsTheMusicVolume() {
        val card = VolumeView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

        card.getChildAt(0).findViewById<SeekBar>(R.id.seekBar).drag(50)

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertEquals(ceil(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
