/*
 * Shows up to three stock indexes as equal-width cells in a horizontal row, optionally followed by
 * an add button. When built, it loads the saved index list on the IO dispatcher and falls back to
 * a bundled JSON asset when nothing is saved. It then binds the result on the main thread.
 * bindIndexes decides which cells are visible; pauseAll and resumeAll touch only those visible
 * cells, and updateAddButton rebinds before toggling the add button. Taps and long presses go to
 * one listener stored by setListener.
 */
package com.normevia.withu.tinytools.stock

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.res2.DrawableIds
import app.util.ActionRunner
import app.util.AssetUtils
import app.util.DisplayUtils
import app.util.JsonHelper
import app.util.ResourceUtils
import com.evtaza.app.callback.Step
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.data.setting.SettingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StockIndexLayout : LinearLayout {
    /**
     * Both constructors build the children at once, so the context must be a LifecycleOwner;
     * initViews casts it to one to start loading.
     */
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private lateinit var firstIndexView: StockIndexView
    private lateinit var secondIndexView: StockIndexView
    private lateinit var thirdIndexView: StockIndexView
    private lateinit var addButton: ImageView

    /**
     * Holds the last list given to bindIndexes, which may be null or longer than three; only the
     * first three entries are shown.
     */
    var indexList: List<StockInfo>? = null
        private set

    fun initViews() {
        orientation = HORIZONTAL
        background = ResourceUtils.getDrawable(DrawableIds.bg_round_corner_ripple_trans_1)
        // One params object is shared by the three cells; weight 1 splits the row evenly among
        // visible cells, and GONE cells take no space.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        firstIndexView = StockIndexView(context)
        firstIndexView.visibility = GONE
        addView(firstIndexView, params)

        secondIndexView = StockIndexView(context)
        secondIndexView.visibility = GONE
        addView(secondIndexView, params)

        thirdIndexView = StockIndexView(context)
        thirdIndexView.visibility = GONE
        addView(thirdIndexView, params)

        addButton = ImageView(context)
        addButton.visibility = GONE
        // The button gets the same weight, so two indexes plus the button each take a third of the
        // row.
        val buttonParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        buttonParams.weight = 1f
        buttonParams.gravity = Gravity.CENTER_VERTICAL
        buttonParams.topMargin = DisplayUtils.dpToPxInt(10)
        buttonParams.bottomMargin = DisplayUtils.dpToPxInt(10)
        addButton.setImageResource(DrawableIds.ic_image_select_add)
        addView(addButton, buttonParams)

        (context as LifecycleOwner).lifecycle.coroutineScope.launch(Dispatchers.IO) {
            // Saved indexes, or the bundled defaults when none are saved
            val saved = SettingData.getTypedObject("stock", StockIndexListTypeToken().type) as List<StockInfo>?
            val data = if (saved.isNullOrEmpty()) {
                // The cast allows a null parse result, which bindIndexes treats like an empty list
                // by hiding every cell.
                val jsonText = AssetUtils.readAsset("stock_index_default.json")
                JsonHelper.create().apply {
                    setJson(jsonText)
                }.fromJson(StockIndexDefaultListTypeToken().type) as List<StockInfo>?
            } else {
                saved
            }
            // View changes must happen on the main thread; the coroutine belongs to the owner's
            // lifecycle scope.
            CoroutineUtils.withMain {
                bindIndexes(data)
            }
        }
    }


    /**
     * Hidden cells are skipped, so a cell with no bound index is never reset; resumeAll mirrors
     * this.
     */
    fun pauseAll() {
        if (firstIndexView.visibility == VISIBLE) {
            firstIndexView.reset()
        }
        if (secondIndexView.visibility == VISIBLE) {
            secondIndexView.reset()
        }
        if (thirdIndexView.visibility == VISIBLE) {
            thirdIndexView.reset()
        }
    }

    fun resumeAll() {
        if (firstIndexView.visibility == VISIBLE) {
            firstIndexView.resume()
        }
        if (secondIndexView.visibility == VISIBLE) {
            secondIndexView.resume()
        }
        if (thirdIndexView.visibility == VISIBLE) {
            thirdIndexView.resume()
        }
    }

    /**
     * With type 0, the button shows only while fewer than three indexes exist; null counts as 0,
     * so null or two entries show it and three hide it. Type 1 always hides it. Any other type
     * leaves its visibility unchanged.
     */
    fun updateAddButton(type: Int, data: List<StockInfo>?) {
        bindIndexes(data)
        if (type == 0) {
            if ((data?.size ?: 0) < 3) {
                addButton.visibility = VISIBLE
            } else {
                addButton.visibility = GONE
            }
        } else if (type == 1) {
            addButton.visibility = GONE
        }


    }

    /**
     * All cells are hidden first so a shorter list leaves no stale cells from an earlier bind.
     * Example: binding two entries after three shows cells one and two and leaves the third GONE;
     * entries past position 2 are ignored.
     */
    fun bindIndexes(indexes: List<StockInfo>?) {
        indexList = indexes
        firstIndexView.visibility = GONE
        secondIndexView.visibility = GONE
        thirdIndexView.visibility = GONE
        if (indexes.isNullOrEmpty()) {
            return
        }
        indexes.forEachIndexed { index, stockInfo ->
            when (index) {
                0 -> {
                    firstIndexView.visibility = VISIBLE
                    firstIndexView.bind(stockInfo)
                }

                1 -> {
                    secondIndexView.visibility = VISIBLE
                    secondIndexView.bind(stockInfo)
                }

                2 -> {
                    thirdIndexView.visibility = VISIBLE
                    thirdIndexView.bind(stockInfo)
                }
            }
        }
    }

    /**
     * Passing null stores null but leaves earlier handlers attached; those handlers then do
     * nothing because they read the field at click time.
     */
    fun setListener(onIndexChangeListener: OnIndexActionListener?) {
        listener = onIndexChangeListener
        if (listener != null) {
            firstIndexView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Taps run through ActionRunner with a Step, while long presses below call the
                    // listener directly.
                    ActionRunner.execute(object : Step {
                        override fun next() {
                            listener?.onIndexClick(firstIndexView, 0, firstIndexView.stockIndex)
                        }
                    })
                }
            })
            secondIndexView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ActionRunner.execute(object : Step {
                        override fun next() {
                            listener?.onIndexClick(secondIndexView, 1, secondIndexView.stockIndex)
                        }
                    })

                }

            })
            thirdIndexView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ActionRunner.execute(object : Step {
                        override fun next() {
                            listener?.onIndexClick(thirdIndexView, 2, thirdIndexView.stockIndex)
                        }
                    })
                }
            })
            firstIndexView.setOnLongClickListener(object : OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    listener?.onIndexLongClick(firstIndexView, 0, firstIndexView.stockIndex)
                    // Returning true consumes the long press so no click is delivered after it.
                    return true
                }
            })

            secondIndexView.setOnLongClickListener(object : OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    listener?.onIndexLongClick(secondIndexView, 1, secondIndexView.stockIndex)
                    return true
                }
            })
            thirdIndexView.setOnLongClickListener(object : OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    listener?.onIndexLongClick(thirdIndexView, 2, thirdIndexView.stockIndex)
                    return true
                }
            })
            addButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ActionRunner.execute(object : Step {
                        override fun next() {
                            listener?.onAddClick(addButton)
                        }
                    })

                }
            })

        }
    }

    private var listener: OnIndexActionListener? = null

    /**
     * Each callback receives the cell, its fixed position from 0 to 2, and that cell's current
     * stockIndex.
     */
    interface OnIndexActionListener {
        fun onIndexClick(view: StockIndexView, index: Int, stockIndex: StockInfo?)
        fun onIndexLongClick(view: StockIndexView, index: Int, stockIndex: StockInfo?)
        fun onAddClick(view: ImageView)
    }
}
