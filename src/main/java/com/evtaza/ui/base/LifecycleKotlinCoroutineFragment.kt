/*
 * Base fragment with a throttled click helper, a double-click detector, and a view cache emptied
 * in onDestroyView. clickWithQuickCheck and doubleClick keep separate time fields but write the
 * same doubleClickInterval, so the latest call sets the window for both.
 */
package com.evtaza.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

open class LifecycleKotlinCoroutineFragment : Fragment() {
    private var viewCache: HashMap<*, *>? = null
    /**
     * Starts at 600 rather than a recent time, so a first click never counts as the second of a
     * pair.
     */
    private var lastClickTime: Long = 600L
    private var doubleClickInterval: Int = 600
    private var lastQuickClickTime: Long = 0

    // Returns true when at least the interval has passed since the previous click.
    private fun <T : View> isQuickClick(view: T): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val isNotQuickClick = currentTimeMillis - lastQuickClickTime >= doubleClickInterval
        lastQuickClickTime = currentTimeMillis
        return isNotQuickClick
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    fun <T : View> T.clickWithQuickCheck(interval: Int = 600, block: (T) -> Unit) {
        doubleClickInterval = interval
        setOnClickListener {
            if (isQuickClick(this)) {
                block(it as T)
            }
        }
    }

    fun <T : View> T.doubleClick(interval: Int = 600, block: (T) -> Unit) {
        doubleClickInterval = interval
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks at 5000 and 5300 ms with interval 600: 300 < 600 fires; a third at 5500 fires
            // again since the time updates on every click.
            if (currentTimeMillis - lastClickTime < doubleClickInterval) {
                block(it as T)
            }
            lastClickTime = currentTimeMillis
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CoroutineUtils.execute(savedInstanceState) {
            super.onCreate(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView; a null cache is skipped.
        clearViewCache()
    }
}
