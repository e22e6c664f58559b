/*
 * Base activity that throttles clicks and routes onCreate through CoroutineUtils.execute. One
 * lastClickTime and one interval serve every view registered with clickWithQuickCheck.
 */
package com.evtaza.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

open class LifecycleKotlinCoroutineActivity : AppCompatActivity() {
    private var lastClickTime: Long = 0
    private var doubleClickInterval = 600

    // Returns true when at least the interval has passed since the previous click.
    private fun <T : View> isQuickClick(view: T): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Previous click at 1000 ms, this one at 1400 ms, interval 600: 400 < 600, so the block is
        // skipped.
        val isNotQuickClick = currentTimeMillis - lastClickTime >= doubleClickInterval
        // Set even on a skipped click, so fast taps keep pushing back the next accepted one.
        lastClickTime = currentTimeMillis
        return isNotQuickClick
    }

    fun <T : View> T.clickWithQuickCheck(interval: Int = 600, block: (T) -> Unit) {
        doubleClickInterval = interval
        setOnClickListener {
            if (isQuickClick(this)) {
                block(it as T)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is called from this lambda, not directly.
        CoroutineUtils.execute(savedInstanceState) {
            super.onCreate(savedInstanceState)
        }
    }
}
