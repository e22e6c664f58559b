package com.normevia.withu.search

import com.normevia.withu.app.ui.SimpleFragment

/**
 * The search screens' base: hooks for the enter animation, the key pad showing and hiding, and
 * the clean-up that runs when the view goes.
 */
abstract class BaseSearchFragment : SimpleFragment() {
    open fun shouldAnimateEnter(): Boolean = true

    open fun onKeyboardShown() {}

    open fun onKeyboardHidden() {}

    open fun onDestroyCleanup() {}

    override fun onDestroyView() {
        onDestroyCleanup()
        super.onDestroyView()
    }
}
