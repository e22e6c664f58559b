/*
 * Click listener that ignores the clicked view and asks the fragment to show its popup menu for
 * the stored image.
 */
package com.normevia.withu.search

import android.view.View
import android.widget.ImageView

/**
 * 显示扩展菜单
 */
internal class ImageClickListener(private val imageView: ImageView,
                                  private val fragment: AppsByAlphabetFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showPopupMenu(imageView)
    }

}
