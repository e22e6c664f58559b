/*
 * Builds a twelve-key phone-style pad whose keys are T9ItemView cells, routing every tap through
 * one onClick that edits a single TextView and reports the resulting text to an optional
 * OnKeyInputListener. init captions each cell with showKey and wires the clicks. The digits 1 to 9
 * and 0 append their digit, the "*" cell deletes the last character and the "#" cell forwards
 * onClearAll. Callers can also change the field's hint, input type and long-press handling, and
 * relabel the 0 and # cells. Opening and closing go through ViewAnimator, guarded by isOpen.
 */
package com.normevia.withu.search.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.util.ValueConverter as ValueOf
import app.logging.LogUtils
import app.location2.ViewAnimator

class T9LayoutView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
        context, attrs), View.OnClickListener {
    private var listener: OnKeyInputListener? = null

    @SuppressLint("SetTextI18n")
    fun appendText(value: String) {
        val oldText: CharSequence = findViewById<TextView>(ViewIds.textView).text
        findViewById<TextView>(ViewIds.textView).text = oldText.toString() + value
        if (listener != null) {
            listener!!.onKeyInput(findViewById<TextView>(ViewIds.textView).text.toString())
        }
    }

    /**
     * The listener receives onInputCleared before the field is emptied, then onKeyInput("")
     * through appendText.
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
        inflate(this.context, LayoutRes2.layout_dial_t9, this)
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)

        val view1: View = findViewById(ViewIds.textView)
        view1.setOnClickListener(this)
        // This long-press handler is only the starting one: setTextLongClickListener replaces it,
        // since a view keeps a single long-click listener.
        view1.setOnLongClickListener(T9ClearLongClickListener(this))
        // showKey sets each cell's caption, but onClick picks the character from the view id, so
        // the caption and the onClick branch for each cell must be kept in step.
        findViewById<T9ItemView>(ViewIds.layout1).showKey("1")
        findViewById<T9ItemView>(ViewIds.layout1).setOnClickListener(this)
        // Long-press handlers go only to the 1 cell, the * cell and the 0 cell, and each is handed
        // this pad.
        findViewById<T9ItemView>(ViewIds.layout1).setOnLongClickListener(T9ResetLongClickListener(this))
        findViewById<T9ItemView>(ViewIds.layout2).showKey("2")
        findViewById<T9ItemView>(ViewIds.layout2).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout3).showKey("3")
        findViewById<T9ItemView>(ViewIds.layout3).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout4).showKey("4")
        findViewById<T9ItemView>(ViewIds.layout4).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout5).showKey("5")
        findViewById<T9ItemView>(ViewIds.layout5).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout6).showKey("6")
        findViewById<T9ItemView>(ViewIds.layout6).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout7).showKey("7")
        findViewById<T9ItemView>(ViewIds.layout7).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout8).showKey("8")
        findViewById<T9ItemView>(ViewIds.layout8).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout9).showKey("9")
        findViewById<T9ItemView>(ViewIds.layout9).setOnClickListener(this)
        // layout10 shows "*", yet onClick treats it as backspace rather than appending "*".
        findViewById<T9ItemView>(ViewIds.layout10).showKey("*")
        findViewById<T9ItemView>(ViewIds.layout10).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout10).setOnLongClickListener(T9ToggleLongClickListener(this))
        findViewById<T9ItemView>(ViewIds.layout11).showKey("0")
        findViewById<T9ItemView>(ViewIds.layout11).setOnClickListener(this)
        findViewById<T9ItemView>(ViewIds.layout11).setOnLongClickListener(T9ShowLongClickListener(this))
        // layout12 shows "#" and only fires onClearAll when tapped.
        findViewById<T9ItemView>(ViewIds.layout12).showKey("#")
        findViewById<T9ItemView>(ViewIds.layout12).setOnClickListener(this)

        // The pad gets its own shared listener, so taps between cells never reach onClick.
        setOnClickListener(T9NoOpClickListener.instance)
    }

    fun getInputText(): String {
        return findViewById<TextView>(ViewIds.textView).text.toString()
    }

    /**
     * Returns the same reference as getListener(); both read the field set by setListener.
     */
    val keyInputListener: OnKeyInputListener?
        get() = listener

    fun animateOut(activity: Activity) {
        // Skips the call when the pad is not open, so repeated calls do not restart the collapse.
        if (!isOpen) {
            //it's already collapsed;
            return
        }
        ViewAnimator.expandOrCollapse(activity, this, false, 300)
    }

    fun setBottomPadding(height: Int) {
        LogUtils.log("setBottomPadding height:$height")
        // The bottomPadding child must already have params; they are reassigned so the new height
        // triggers a layout pass.
        val bottomPaddingIdView: View = findViewById(ViewIds.bottomPadding)
        val lp = bottomPaddingIdView.layoutParams
        lp.height = height
        bottomPaddingIdView.layoutParams = lp
    }

    fun setHint(text: CharSequence) {
        findViewById<TextView>(ViewIds.textView).hint = text
    }

    fun setTextLongClickListener(l: View.OnLongClickListener) {
        findViewById<TextView>(ViewIds.textView).setOnLongClickListener(l)
    }

    /**
     * 设置键盘输入模式
     */
    fun setInputType(inputType: Int) {
        findViewById<TextView>(ViewIds.textView).inputType = inputType
    }

    fun getListener(): OnKeyInputListener? = listener

    fun setListener(listener: OnKeyInputListener?) {
        this.listener = listener
    }

    fun setKeyLabel(key: String, label: CharSequence) {
        // Only "0" and "#" can be relabelled, and any other key string is ignored. The first
        // argument keeps each cell's own key while the label text changes.
        when (key) {
            "0" -> findViewById<T9ItemView>(ViewIds.layout11).setKeyLabels("0", ValueOf.toText(label))
            "#" -> findViewById<T9ItemView>(ViewIds.layout12).setKeyLabels("#", ValueOf.toText(label))
        }
    }

    /** Open: shown with a height (a pad that ViewAnimator collapsed is GONE and may keep its last height). */
    val isOpen get() = visibility == View.VISIBLE && height > 0

    fun animateIn(activity: Activity) {
        if (isOpen) {
            //it's already expanded;
            return
        }
        ViewAnimator.expandOrCollapse(activity, this, true, 300)
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // Backspace: "123" becomes "12". On empty text maxOf keeps the range at 0..0, so substring
        // does not throw, and the listener still receives "".
        if (view.id == ViewIds.textView) {
            val oldText: CharSequence = findViewById<TextView>(ViewIds.textView).text
            findViewById<TextView>(ViewIds.textView).text = oldText.toString().substring(0, maxOf(oldText.length - 1, 0))
            if (listener != null) {
                listener!!.onKeyInput(findViewById<TextView>(ViewIds.textView).text.toString())
            }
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
        } else if (view.id == ViewIds.layout10) {
            // The * cell deletes the last character exactly as a tap on the field does.
            val oldText: CharSequence = findViewById<TextView>(ViewIds.textView).text
            findViewById<TextView>(ViewIds.textView).text = oldText.toString().substring(0, maxOf(oldText.length - 1, 0))
            if (listener != null) {
                listener!!.onKeyInput(findViewById<TextView>(ViewIds.textView).text.toString())
            }
        } else if (view.id == ViewIds.layout11) {
            // layout11 is the 0 cell, which is why its id maps to "0".
            appendText("0")
        } else if (view.id == ViewIds.layout12) {
            // The text is left unchanged; only the listener is told.
            if (listener != null) {
                listener!!.onClearAll()
            }
        }
    }
}
