/*
 * Runs property animations on views and ties each view's visibility to the animation's start and
 * end. The fade and slide helpers each build an AnimatorSet, attach one of the nested listeners
 * and start it at once. Expand and collapse instead drive layout height through a ValueAnimator.
 * The two private flags are shared state: the slide listeners set them on start and clear them on
 * end or cancel. While a slide of one kind runs on any view, another of the same kind is refused.
 */
package app.location2

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.evtaza.app.callback.ArgsAction

object ViewAnimator {
    /**
     * Object-wide rather than per view, so a running slide-out on one view makes slideOut skip
     * every other view until it ends or is cancelled.
     */
    private var slideOutRunning = false
    /**
     * Same rule as slideOutRunning, set and cleared only by SlideInListener.
     */
    private var slideInRunning = false

    /**
     * Alpha always starts from 0 whatever the view's current alpha. The started set is returned so
     * the caller can cancel it.
     */
    @JvmOverloads
    fun fadeIn(inView: View, duration: Long, listener: AnimatorListener? = null): AnimatorSet {
        val `in` = ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        val inset = AnimatorSet()
        inset.duration = duration
        inset.interpolator = DecelerateInterpolator()
        inset.playTogether(`in`)
        inset.addListener(ShowListener(inView, listener))
        inset.start()
        return inset
    }

    /**
     * HideListener forces VISIBLE at start so the fade can be seen, then GONE once alpha reaches
     * 0.
     */
    @JvmOverloads
    fun fadeOut(outView: View, duration: Long, listener: AnimatorListener? = null): AnimatorSet {
        val out = ObjectAnimator.ofFloat(outView, "alpha", 1f, 0f)
        val out_set = AnimatorSet()
        out_set.duration = duration
        out_set.interpolator = DecelerateInterpolator()
        out_set.playTogether(out)
        out_set.addListener(
            HideListener(
                outView,
                listener
            )
        )
        out_set.start()
        return out_set
    }

    /**
     * Sets the view's visibility first, then forwards every callback to the optional listener,
     * which may be null.
     */
    class HideListener(
        private val view: View,
        private val listener: AnimatorListener?
    ) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
            listener?.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            listener?.onAnimationEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
        }
    }

    class ShowListener(
        private val view: View,
        private val listener: AnimatorListener?
    ) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
            listener?.onAnimationStart(animation)
        }

        /**
         * Set again at the end, so a view hidden during the fade is shown once it finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.VISIBLE
            listener?.onAnimationEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
        }
    }

    /**
     * Expand measures v with AT_MOST of the display size, so the target is the wrapped content
     * height capped at the screen; e.g. on a 1080x1920 display, content wanting 600 px grows from
     * 0 to 600.
     */
    fun expandOrCollapse(context: Activity, v: View, expand: Boolean, duration_: Long) {
        if (expand) {
            val display = context.windowManager
                .defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val height = size.y
            v.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            )
            animateHeight(v, 0, v.measuredHeight, expand, duration_)
        } else {
            // Collapse starts from the current height and ends at 0.
            animateHeight(v, v.height, 0, expand, duration_)
        }
    }

    /**
     * Each frame writes into the layoutParams object read once here, so v must already have layout
     * params. The final height stays at to, which is 0 after a collapse.
     */
    fun animateHeight(v: View, from: Int, to: Int, expand: Boolean, duration_: Long) {
        val animation = ValueAnimator.ofInt(from, to)
        val lp = v.layoutParams
        animation.addUpdateListener(HeightUpdateListener(lp, v))
        animation.addListener(VisibilityListener(expand, v))
        animation.duration = duration_
        animation.start()
    }

    internal class HeightUpdateListener(
        private val lp: ViewGroup.LayoutParams,
        private val v: View
    ) : AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // ofInt yields Int values, so this cast holds.
            lp.height = animation.animatedValue as Int
            v.requestLayout()
        }
    }

    internal class VisibilityListener(
        private val expand: Boolean,
        private val v: View
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // Expand shows the view before the first frame so growth from 0 is visible; collapse
            // hides it only after the height has reached 0.
            if (expand) v.visibility = View.VISIBLE
            super.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!expand) {
                v.visibility = View.GONE
            }
        }
    }

    /**
     * A false visibility hides the view at once without animating. Otherwise only a currently
     * VISIBLE view moves, translationY 0 to slideDistance over 400 ms, and only when no slide-out
     * is running. The view must be non-null, since both branches use !!.
     */
    fun slideOut(view: View?, slideDistance: Float, visibility: Boolean) {
        if (!visibility) {
            view!!.visibility = View.GONE
        } else {
            if (view!!.visibility == View.VISIBLE && !slideOutRunning) {
                val mSet = AnimatorSet()
                mSet.duration = 400
                mSet.interpolator = AccelerateInterpolator()
                val mAnim = ObjectAnimator.ofFloat(view, "translationY", 0.0f, slideDistance)
                    ?: return
                mSet.playTogether(mAnim)
                mSet.addListener(SlideOutListener(view))
                mSet.start()
            }
        }
    }

    /**
     * Runs only for a view that is INVISIBLE or GONE while no slide-in is running. It moves from
     * slideDistance back to 0 over 500 ms.
     */
    fun slideIn(view: View?, slideDistance: Float, action: ArgsAction?) {
        if (view == null) return
        if (view.visibility != View.VISIBLE && !slideInRunning) {
            val mSet = AnimatorSet()
            mSet.duration = 500
            mSet.interpolator = DecelerateInterpolator()
            val mAnim = ObjectAnimator.ofFloat(view, "translationY", slideDistance, 0.0f)
            mSet.playTogether(mAnim)
            mSet.addListener(SlideInListener(view, action))
            mSet.start()
        }
    }

    /**
     * Both views shift by -slideDistance together over 250 ms; e.g. with 100, inView goes from
     * -100 to 0 and outView from 0 to -100. Unlike the slide methods, no running flag guards this
     * one.
     */
    fun slideOutIn(inView: View?, outView: View?, slideDistance: Float) {
        val mSet = AnimatorSet()
        mSet.duration = 250
        mSet.interpolator = LinearInterpolator()
        var mAnimOut: ObjectAnimator? = null
        var mAnimIn: ObjectAnimator? = null
        if (inView != null)
            mAnimIn = ObjectAnimator.ofFloat(inView, "translationY", -slideDistance, 0.0f)
        if (outView != null) mAnimOut =
            ObjectAnimator.ofFloat(outView, "translationY", 0.0f, -slideDistance)
        // With both views null nothing is started and no visibility changes.
        if (mAnimIn == null && mAnimOut == null) {
            return
        } else if (mAnimIn != null && mAnimOut != null) {
            mSet.playTogether(mAnimOut, mAnimIn)
        } else if (mAnimIn == null && mAnimOut != null) {
            mSet.playTogether(mAnimOut)
        } else if (mAnimIn != null) {
            mSet.playTogether(mAnimIn)
        }
        // Gets both views even when one is null; the listener null-checks each.
        mSet.addListener(SlideSwapListener(inView, outView))
        mSet.start()
    }

    internal class SlideSwapListener(
        private val inView: View?,
        private val outView: View?
    ) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            inView?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            // INVISIBLE keeps outView's layout space, unlike the GONE used by the other hide
            // paths.
            outView?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    internal class SlideOutListener(
        private val view: View
    ) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            slideOutRunning = true
        }

        /**
         * Clears the flag before hiding, so the next slideOut is allowed once this one ends.
         */
        override fun onAnimationEnd(animation: Animator) {
            slideOutRunning = false
            view.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            slideOutRunning = false
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    internal class SlideInListener(
        private val view: View,
        private val action: ArgsAction?
    ) : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            slideInRunning = true
            // Made VISIBLE at start, because slideIn only accepts views that are not visible.
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            slideInRunning = false
            // The optional action is invoked after the flag is cleared, so it may itself start
            // another slide-in.
            action?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            slideInRunning = false
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
