/*
 * Shows a stock index in a card and keeps it current by polling its URL every few seconds. bind()
 * stores the index and starts a refresh; each refresh runs on the IO dispatcher and fetches and
 * parses the response. It then switches to the main thread to fill the three text fields, tint the
 * two backgrounds and update the change counters. The refresh then either posts refreshTask again
 * or stops after more than 10 unchanged or failed results in a row. A generation number, bumped by
 * bind() and reset(), stops an older in-flight refresh from touching the counters or scheduling.
 */
package com.normevia.withu.tinytools.stock

import android.content.Context
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.normevia.launcher.R
import android.view.animation.AnimationUtils as AnimUtils
import app.util.DecimalUtils
import app.util.ResourceUtils
import app.util.ValueConverter
import app.util.DisplayUtils
import app.logging.LogUtils
import app.util.ColorUtils
import net.jalvovia.HttpClient
import com.evtaza.ui.base.withMain
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StockIndexView(context: Context?) : RelativeLayout(context) {
    /**
     * Delay in milliseconds between the end of one fetch and the next.
     */
    val refreshInterval = 5000L
    var stockIndex: StockInfo? = null
        private set
    /**
     * Reads stockIndex when it runs, not when posted, so after a rebind it fetches the newly bound
     * index.
     */
    private var refreshTask = Runnable { stockIndex?.let { refresh(it) } }
    private var paused = false
    /**
     * Last change value shown; 0f means no earlier value, so the next result counts as unchanged.
     */
    private var upDownValue  = 0f
    private var sameCount = 0
    /**
     * Each refresh captures this at start; only a refresh whose captured value still matches may
     * write the counters or repost refreshTask.
     */
    private var generation = 0
    private var fadeAnimation: Animation? = null

    init {
        init()
    }

    fun resume() {
        // Only restarts after polling stopped, by itself or by reset; the counters are cleared so the limit counts
        // from zero again.
        if (paused) {
            stockIndex?.let {
                upDownValue  = 0f
                sameCount = 0
                refresh(it)
            }            
        }
    }
    override fun onDetachedFromWindow() {
        removeCallbacks(refreshTask)
        super.onDetachedFromWindow()
    }

    fun bind(stockIndex: StockInfo) {
        this.stockIndex = stockIndex
        // Bumped before refresh() so the new refresh captures the new value and any earlier one in
        // flight is ignored.
        generation++
        removeCallbacks(refreshTask)
        refresh(stockIndex)
    }

    /**
     * Leaves stockIndex bound and sets paused, so resume() can restart polling later.
     */
    fun reset() {
        generation++
        removeCallbacks(refreshTask)
        paused = true
        upDownValue  = 0f
        sameCount = 0
    }

    private fun refresh(item: StockInfo) {
        val gen = generation
        (context as LifecycleOwner).lifecycle.coroutineScope.launch(Dispatchers.IO) {
            withMain {
                findViewById<TextView>(R.id.title).text = item.title
            }
            // A null response becomes empty; anything of 5 characters or fewer is handled as a
            // failed fetch below.
            val response = HttpClient.getInstance().get(item.url, null) ?: ""
            if (response.length > 5) {
                StockDataParser.INSTANCE.parseResponse(item, response)
                val values = item.values
                val upDownPercent = values["up_down_percent"] as String? ?: 0f
                val upDownValue = ValueConverter.toFloat(values["up_down_value"], 0f)
                val stockIndex = values["stock_index"] as String? ?: 0f
                // For example, stored 12.5 and new 12.5 gives true; stored 0f gives true for any
                // new value; stored 12.5 and new -3.0 gives false.
                val sameValue = this@StockIndexView.upDownValue  == upDownValue || this@StockIndexView.upDownValue  == 0f
                // A negative change tints green and a zero or positive one red, e.g. -3.0 gives
                // green and 0.0 gives red.
                val tintColor = ResourceUtils.getColor(if (upDownValue < 0) R.color.material_green else R.color.material_red)
                val textColor = ResourceUtils.getColor(if (upDownValue < 0) R.color.material_dark_green else R.color.material_red)
                withMain {
                    findViewById<TextView>(R.id.content).apply {
                        // The "#,##0.00" pattern adds grouping and two decimals, e.g. 3210.5
                        // becomes "3,210.50" in an English locale.
                        text = ValueConverter.toText(DecimalFormat("#,##0.00").format(DecimalUtils.divide2(ValueConverter.toDouble(stockIndex), ValueConverter.toDouble(1), 2)))
                        setTextColor(textColor)
                    }
                    findViewById<TextView>(R.id.text1).apply {
                        text = ValueConverter.toText(DecimalFormat("#,##0.00").format(DecimalUtils.divide2(ValueConverter.toDouble(upDownValue), ValueConverter.toDouble(1), 2)))
                        setTextColor(textColor)
                    }
                    findViewById<TextView>(R.id.text2).apply {
                        text = ResourceUtils.getString(R.string.percent_value_format, ValueConverter.toText(DecimalFormat("#,##0.00").format(DecimalUtils.divide2(ValueConverter.toDouble(upDownPercent), ValueConverter.toDouble(1), 2))))
                        setTextColor(textColor)
                    }

                    val bg1 = findViewById<ImageView>(R.id.background1).apply {
                        imageTintList = ColorUtils.toColorStateList(tintColor)
                    }
                    val bg2 = findViewById<ImageView>(R.id.background2).apply {
                        imageTintList = ColorUtils.toColorStateList(tintColor)
                    }
                    // The backgrounds fade in only when the change value moved since the last
                    // result; otherwise any running fade is stopped.
                    if (!sameValue) {
                        if (null == fadeAnimation) {
                            fadeAnimation = AnimUtils.loadAnimation(context,
                                R.anim.fade_in)
                        }
                        bg1.startAnimation(fadeAnimation)
                        bg2.startAnimation(fadeAnimation)
                    } else {
                        bg1.clearAnimation()
                        bg2.clearAnimation()
                    }
                }
                withMain {
                    if (gen == generation) {
                        // A stale refresh skips this block, so an old request cannot reset the
                        // counter of a newly bound index.
                        this@StockIndexView.upDownValue = upDownValue
                        if (sameValue) {
                            sameCount++
                            LogUtils.log("sameTimes:$sameCount")
                        } else {
                            sameCount = 0
                        }
                    }
                }
            } else {
                // A failed fetch clears the stored value and counts as an unchanged result, so
                // repeated failures also stop polling.
                withMain {
                    if (gen == generation) {
                        this@StockIndexView.upDownValue  = 0f
                    }
                }
                withMain {
                    findViewById<TextView>(R.id.content).text = "-"
                    findViewById<TextView>(R.id.text1).text = "-"
                    findViewById<TextView>(R.id.text2).text = "-"
                }
                withMain {
                    if (gen == generation) {
                        sameCount++
                    }
                }
            }
            // Stop polling once the value has stayed unchanged for more than 10 refreshes
            withMain {
                if (gen == generation) {
                    // With sameCount at 11 polling stops and paused lets resume() restart it;
                    // otherwise the next fetch is posted refreshInterval later.
                    if (sameCount > 10) {
                        removeCallbacks(refreshTask)
                        paused = true
                    } else {
                        postDelayed(refreshTask, refreshInterval)
                        paused = false
                    }
                }
            }
        }
    }

    companion object {
        /** Binds the view to the index again, which fetches it anew. */
        @JvmStatic
        fun setStockInfo(view: StockIndexView, stockIndex: StockInfo) = view.bind(stockIndex)
    }

    /**
     * Inflates the card layout into this view, loads the fade animation, and sets full width with
     * 10dp padding on each side.
     */
    fun init() {
        inflate(context, R.layout.tiny_tools_view_stock_index, this)
        fadeAnimation = AnimUtils.loadAnimation(context,
            R.anim.fade_in)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(DisplayUtils.dpToPxInt(10), DisplayUtils.dpToPxInt(10), DisplayUtils.dpToPxInt(10), DisplayUtils.dpToPxInt(10))
    }

}
