package com.normevia.withu.app.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter.base.animation.BaseAnimation

/** A list item's entry animation: the item fades in, unless a subclass gives its own animators. */
open class QuickAlphaInAnimation : BaseAnimation {

    open fun onCreateAnimators(view: View): Array<Animator> =
        arrayOf(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))

    override fun animators(view: View): Array<Animator> = onCreateAnimators(view)
}
