package com.normevia.withu.search.widget

import android.view.View
import app.testing.TestMaster
import com.normevia.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drawer's T9 pad: keys type digits, the text and "*" delete one, a long press clears, "#" asks to clear all. */
@RunWith(RobolectricTestRunner::class)
class KeyPadsTest {

    @get:Rule
    val app = TestMaster()

    @Test
    fun theT9PadReportsWhatIsTyped() {
        val pad = T9LayoutView(RuntimeEnvironment.getApplication(), null)
        val events = ArrayList<String>()
        pad.setListener(object : OnKeyInputListener {
            override fun onCallPressed() { events.add("call") }
            override fun onClearAll() { events.add("clear all") }
            override fun onInputCleared() { events.add("cleared") }
            override fun onKeyInput(keyValue: String) { events.add(keyValue) }
        })
        fun key(id: Int) = pad.findViewById<View>(id)

        key(R.id.layout9).performClick()
        key(R.id.layout4).performClick()
        key(R.id.layout11).performClick()
        key(R.id.layout10).performClick()
        key(R.id.layout2).performClick()
        key(R.id.layout12).performClick()
        key(R.id.textView).performLongClick()

        assertEquals(listOf("9", "94", "940", "94", "942", "clear all", "cleared", ""), events)
        assertEquals("", pad.getInputText())
    }
}
