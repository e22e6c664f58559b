/*
 * Builds an on-screen keypad of digits, the letters Q through M and two action keys. All of them
 * are wired to one click handler that edits a single TextView and reports each change to an
 * optional OnKeyInputListener. init inflates the layout and registers this view as the click
 * listener on every key and on the text field. onClick maps the clicked id to a character and
 * calls appendText, or it trims the text, clears it or forwards an action. The text lives only in
 * that TextView, so getInputText and every callback read it back from there.
 */
package com.normevia.withu.search.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevia.launcher.R.color as ColorRes2
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.ResourceUtils
import app.logging.LogUtils
import app.location2.ViewAnimator

/**
 * Built through the two-argument constructor that layout inflation uses; init runs after the
 * superclass constructor, so the children it inflates exist before any listener is attached to
 * them.
 */
class QWERTLayoutView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
        context, attrs), View.OnClickListener {
    /**
     * Receives every text change and action; it stays null until setListener is called, and each
     * callback site checks it first, so keys still edit the text when no listener is attached.
     */
    private var listener: OnKeyInputListener? = null

    /**
     * Rebuilds the whole string and then reports the full new text, not just the added key: "QW"
     * plus "E" gives onKeyInput("QWE"). With an empty value the text is unchanged but the listener
     * is still called, which clearText relies on.
     */
    @SuppressLint("SetTextI18n")
    private fun appendText(value: String) {
        val oldText: CharSequence = findViewById<TextView>(ViewIds.textView).text
        findViewById<TextView>(ViewIds.textView).text = oldText.toString() + value
        if (listener != null) {
            listener!!.onKeyInput(findViewById<TextView>(ViewIds.textView).text.toString())
        }
    }

    /**
     * Order matters: the listener sees onInputCleared while the old text is still shown, then the
     * field is emptied, then appendText("") reports onKeyInput(""), so a listener that only
     * handles onKeyInput also sees the empty text.
     */
    fun clearText() {
        if (listener != null) {
            listener!!.onInputCleared()
        }
        findViewById<TextView>(ViewIds.textView).text = ""
        appendText("") //清空时触发输入事件
    }

    init {
        // initialize the layout and related attributes
        inflate(this.context, LayoutRes2.layout_dial_qwert, this)
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ResourceUtils.getColor(ColorRes2.app_bg_trans_1))

        // The text field doubles as a key: a tap deletes the last character in onClick, and a long
        // press goes to QwertLongClickListener, which is handed this pad.
        val view1: View = findViewById(ViewIds.textView)
        view1.setOnClickListener(this)
        view1.setOnLongClickListener(QwertLongClickListener(this))
        // Every key shares this single listener, so onClick can only tell keys apart by their view
        // id.
        findViewById<TextView>(ViewIds.layout1).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout2).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout3).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout4).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout5).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout6).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout7).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout8).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout9).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layout0).setOnClickListener(this)

        //Q-------------
        findViewById<TextView>(ViewIds.layoutQ).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutW).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutE).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutR).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutT).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutY).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutU).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutI).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutO).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutP).setOnClickListener(this)

        //A-------------
        findViewById<TextView>(ViewIds.layoutA).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutS).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutD).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutF).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutG).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutH).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutJ).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutK).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutL).setOnClickListener(this)

        //Z-------------
        findViewById<TextView>(ViewIds.layoutZ).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutX).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutC).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutV).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutB).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutN).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutM).setOnClickListener(this)

        //others
        findViewById<TextView>(ViewIds.layoutSwitch).setOnClickListener(this)
        findViewById<TextView>(ViewIds.layoutDone).setOnClickListener(this)

        // The pad itself gets a separate shared listener instead of this, so taps in the gaps
        // between keys never reach onClick's id chain; a click listener also makes the pad
        // clickable, so those touches stop here.
        setOnClickListener(QwertNoOpClickListener.instance)
    }

    /**
     * Reads the live TextView contents; the result is an empty string before any key press and
     * after clearText.
     */
    fun getInputText(): String {
        return findViewById<TextView>(ViewIds.textView).text.toString()
    }

    fun animateOut(activity: Activity) {
        // Skips the call when isOpen is false, for example when the pad is GONE after an earlier
        // collapse, so repeated calls do not restart the collapse.
        if (!isOpen) {
            //it's already collapsed;
            return
        }
        // false asks ViewAnimator to collapse this pad; the animation and the final visibility are
        // left to ViewAnimator.
        ViewAnimator.expandOrCollapse(activity, this, false, 300)
    }

    fun setBottomPadding(height: Int) {
        LogUtils.log("setBottomPadding height:$height")
        // Only the height of the bottomPadding child changes. Its params must already be non-null,
        // which holds once it sits in the inflated layout.
        val bottomPaddingIdView: View = findViewById(ViewIds.bottomPadding)
        val lp = bottomPaddingIdView.layoutParams
        lp.height = height
        // The params are reassigned because changing lp.height alone does not request a new
        // layout.
        bottomPaddingIdView.layoutParams = lp
    }

    fun setListener(listener: OnKeyInputListener?) {
        this.listener = listener
    }

    /** Open: shown with a height (a pad that ViewAnimator collapsed is GONE and may keep its last height). */
    val isOpen get() = visibility == View.VISIBLE && height > 0

    /**
     * An open pad counts as already expanded, so repeated calls do not start the animation again.
     */
    fun animateIn(activity: Activity) {
        if (isOpen) {
            //it's already expanded;
            return
        }
        ViewAnimator.expandOrCollapse(activity, this, true, 300)
    }

    /**
     * Ids are tested in order and the first match wins; a view whose id matches no branch is
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // A tap on the field itself acts as backspace. maxOf keeps the end index at 0, so "AB"
        // becomes "A", "A" becomes "" and "" stays "" without substring throwing; the listener is
        // told even when nothing was removed.
        if (view.id == ViewIds.textView) {
            val oldText: CharSequence = findViewById<TextView>(ViewIds.textView).text
            findViewById<TextView>(ViewIds.textView).text = oldText.toString().substring(0, maxOf(oldText.length - 1, 0))
            if (listener != null) {
                listener!!.onKeyInput(findViewById<TextView>(ViewIds.textView).text.toString())
            }
        } else if (view.id == ViewIds.layout0) {
            appendText("0")
        } else if (view.id == ViewIds.layout1) {
            appendText("1")
        } else if (view.id == ViewIds.layout2) {
            appendText("2")
        } else if (view.id == ViewIds.layout3) {
            appendText("3")
        } else if (view.id == ViewIds.layout4) {
            appendText("4")
        } else if (view.id == ViewIds.layout5) {
            appendText("5")
        } else if (view.id == ViewIds.layout6) {
            appendText("6")
        } else if (view.id == ViewIds.layout7) {
            appendText("7")
        } else if (view.id == ViewIds.layout8) {
            appendText("8")
        } else if (view.id == ViewIds.layout9) {
            appendText("9")
        } else if (view.id == ViewIds.layoutQ) {
            appendText("Q")
        } else if (view.id == ViewIds.layoutW) {
            appendText("W")
        } else if (view.id == ViewIds.layoutE) {
            appendText("E")
        } else if (view.id == ViewIds.layoutR) {
            appendText("R")
        } else if (view.id == ViewIds.layoutT) {
            appendText("T")
        } else if (view.id == ViewIds.layoutY) {
            appendText("Y")
        } else if (view.id == ViewIds.layoutU) {
            appendText("U")
        } else if (view.id == ViewIds.layoutI) {
            appendText("I")
        } else if (view.id == ViewIds.layoutO) {
            appendText("O")
        } else if (view.id == ViewIds.layoutP) {
            appendText("P")
        } else if (view.id == ViewIds.layoutA) {
            appendText("A")
        } else if (view.id == ViewIds.layoutS) {
            appendText("S")
        } else if (view.id == ViewIds.layoutD) {
            appendText("D")
        } else if (view.id == ViewIds.layoutF) {
            appendText("F")
        } else if (view.id == ViewIds.layoutG) {
            appendText("G")
        } else if (view.id == ViewIds.layoutH) {
            appendText("H")
        } else if (view.id == ViewIds.layoutJ) {
            appendText("J")
        } else if (view.id == ViewIds.layoutK) {
            appendText("K")
        } else if (view.id == ViewIds.layoutL) {
            appendText("L")
        } else if (view.id == ViewIds.layoutZ) {
            appendText("Z")
        } else if (view.id == ViewIds.layoutX) {
            appendText("X")
        } else if (view.id == ViewIds.layoutC) {
            appendText("C")
        } else if (view.id == ViewIds.layoutV) {
            appendText("V")
        } else if (view.id == ViewIds.layoutB) {
            appendText("B")
        } else if (view.id == ViewIds.layoutN) {
            appendText("N")
        } else if (view.id == ViewIds.layoutM) {
            appendText("M")
        } else if (view.id == ViewIds.layoutSwitch) {
            // Clearing runs first, so the listener receives onInputCleared, then onKeyInput(""),
            // then onCallPressed, in that order.
            clearText()
            if (listener != null) {
                listener!!.onCallPressed()
            }
        } else if (view.id == ViewIds.layoutDone) {
            // This branch leaves the field unchanged and only forwards onClearAll.
            if (listener != null) {
                listener!!.onClearAll()
            }
        }
    }
}
