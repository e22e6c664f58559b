/*
 * Callback that picks the keyboard or dialpad icon from an option index.
 */
package com.normevia.withu.search

import android.widget.ImageView
import app.res2.ArrayIds
import app.res2.DrawableIds
import app.util.ResourceUtils
import com.evtaza.app.Callback

/**
 * 更新按钮样式
 */
internal class IconUpdateListener<T>(private val imageView: ImageView) : Callback<Int> {
    override fun onResult(option: Int?) {
        val items = ResourceUtils.getStringArray(ArrayIds.alphabet_search_keyboard_items_in_home)
        // A null option or one outside the items array becomes 0. For example, option 5 with three
        // items shows the keyboard icon, and any other valid index shows the dialpad.
        val which = when {
            option == null -> 0
            option < 0 || option >= items.size -> 0 //param check
            else -> option
        }
        imageView.setImageResource(if (which == 0) DrawableIds.ic_keyboard_white_24dp else DrawableIds.ic_dialpad_white_24dp)
    }
}
