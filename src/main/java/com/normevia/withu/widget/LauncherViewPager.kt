package com.normevia.withu.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The home's pager (the cards page and the home page); it knows whether it rests on the home page. */
class LauncherViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var isAtHomePage = true
        private set

    fun setAtHomePage(atHomePage: Boolean) {
        isAtHomePage = atHomePage
    }
}
