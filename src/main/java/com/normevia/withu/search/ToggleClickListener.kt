/*
 * Click listener that alternates between two fragment actions, storing the current side as a
 * boolean in the image view's tag.
 */
package com.normevia.withu.search

import android.view.View
import android.widget.ImageView
import app.util.ValueConverter

/**
 * 切换键盘样式
 */
internal class ToggleClickListener(private val imageView: ImageView,
                                   private val fragment: AppsByAlphabetFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // A missing tag counts as false, so the first click calls updateKeyboardLayoutRules and
        // later clicks alternate.
        val tag = if (imageView.tag != null) ValueConverter.toBoolean(imageView.tag) else false
        if (tag) {
            fragment.toggleKeyboard()
        } else {
            fragment.updateKeyboardLayoutRules()
        }
        imageView.tag = !tag
    }

}
