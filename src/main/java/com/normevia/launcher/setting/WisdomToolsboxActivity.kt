/*
 * Settings screen that shows the current wisdom text and author, a switch for the personal motto,
 * and an editable list of wisdom URLs. initWidget looks up the views and wires their listeners,
 * and onCreate then decides whether to build the URL list and whether to fetch a wisdom or save
 * the last one. TinyToolAdapter reads its URLs from the WisdomConfigManager config and writes the
 * list back after every add or remove. Its rows are the URLs in order, followed by one add-URL
 * header row. Whenever the list goes idle after scrolling, every row is rebound.
 */
package com.normevia.launcher.setting

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.StringResources
import app.res.ids.ViewIds
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.wisdom.widget.WisdomWidget
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder
import com.evtaza.widget.recyclerview.ScrollListener
import com.evtaza.widget.recyclerview.ScrollRecyclerView
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.evtaza.widget.textview.WithTitleTextView
import app.share.intent.ShareHelper
import com.normevia.launcher.app.WisdomConfigManager
import com.normevia.launcher.app.theme.ThemeManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager

class WisdomToolsboxActivity : SimpleActivity(), ScrollListener {
    private var wisdomSwitch: WithSwitchButtonTextView? = null
    private var wisdomView: View? = null
    private var contentText: TextView? = null
    private var whoText: TextView? = null

    private var appBarLayout: View? = null
    private var titleText: TextView? = null

    private var recyclerView: ScrollRecyclerView? = null
    private var adapter: TinyToolAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Renders the text and author that splitWisdom returns. A null result leaves the views
     * unchanged. Only a result of exactly two parts gives both values. For example, a three-part
     * result leaves wisdomText null, so the default resource strings are shown.
     */
    private fun applyWisdom(mWisdomText: String?) {
        val wisdom = WisdomWidget.getInstance().splitWisdom(mWisdomText)
        if (wisdom != null) {
            var wisdomText: String? = null
            var wisdomWho: String? = null
            if (wisdom.size == 2) {
                wisdomText = wisdom[0]
                wisdomWho = wisdom[1]
            }

            if (StringUtils.isNullString(wisdomText)) {
                contentText?.setText(StringResources.bene_wisdom_content)
                whoText?.setText(StringResources.bene_wisdom_who)
            } else {
                contentText?.text = wisdomText
                // When the author part is null or empty, the author view is hidden rather than
                // left blank.
                if (!StringUtils.isNullString(wisdomWho)) {
                    whoText?.visibility = View.VISIBLE
                    whoText?.text = wisdomWho
                } else {
                    whoText?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the idle state is handled. Reaching it calls notifyDataSetChanged on the whole adapter,
     * which does nothing if setupRecycler has not run yet.
     */
    override fun onScrollStateChanged(recycler: ScrollRecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> adapter?.notifyDataSetChanged()
        }
    }

    fun onScrollIdle(recycler: ScrollRecyclerView, newState: Int) {
    }

    fun onScrollDragged(recycler: ScrollRecyclerView, newState: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    fun onScrollStart() {
    }

    fun onScrollStop() {
    }

    /**
     * Must run before setupRecycler, because setupRecycler dereferences recyclerView with !!.
     */
    override fun initWidget() {
        super.initWidget()
        wisdomSwitch = findViewById(ViewIds.wsbtvWisdomUsePersonalMotto)
        wisdomView = findViewById(ViewIds.viewWisdom)
        contentText = findViewById(ViewIds.tvContent)
        whoText = findViewById(ViewIds.tvWho)

        appBarLayout = findViewById(ViewIds.appBarLayout)
        titleText = findViewById(ViewIds.titleView)

        recyclerView = findViewById(ViewIds.recyclerView)

        // A tap refetches the wisdom. A long tap rebuilds the adapter, and it is the only way to
        // show the URL list when onCreate skipped setupRecycler because no URLs were stored.
        wisdomView?.setOnClickListener(LanguageResetListener)
        wisdomView?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                setupRecycler(true)
                return true
            }
        })

        findViewById<View>(ViewIds.back).setOnClickListener { finish() }

        // The primary color is kept in themeColor and applied to the app bar background.
        themeColor = ThemeManager.getInstance().primaryColor

        appBarLayout?.setBackgroundColor(themeColor)

        titleText?.text = ResourceUtils.getString(StringResources.wisdom)

        // The switch starts from the stored flag. A change saves the new flag first and then
        // re-renders the stored last wisdom, so applyWisdom reads the updated setting.
        wisdomSwitch?.setSwitchChecked(WisdomConfigManager.getInstance().isUsePersonalMotto)
        wisdomSwitch?.setSwitchCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                WisdomConfigManager.getInstance().isUsePersonalMotto = isChecked
                applyWisdom(WisdomConfigManager.getInstance().config.lastWisdom)
            }

        })

        layoutManager = LauncherLinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        // Registers this activity so onScrollStateChanged gets the list's scroll-state changes.
        recyclerView!!.addScrollListener(this)
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Each call creates a new adapter that rereads the URLs from the config and replaces any
     * adapter already attached.
     */
    fun setupRecycler(needAnimate: Boolean) {
        adapter = TinyToolAdapter(this)
        val animator = DraggableItemAnimator()

        recyclerView!!.adapter = adapter
        recyclerView!!.itemAnimator = animator
    }

    /**
     * Holds the URL list and binds it to rows. The header's add dialog and each item's long-press
     * delete edit the list and write it back to config.urls.
     */
    class TinyToolAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = activity.applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Stays null when the config has no URLs, and the header then creates it on the first
         * successful add.
         */
        var wisdomUrls: MutableList<String>? = null
        /**
         * One extra row is always counted for the add-URL header, so an empty or null list still
         * shows one row.
         */
        private var headerCount = 1

        init {
            val config = WisdomConfigManager.getInstance().config
            if (config != null && !ListUtils.isEmpty(config.urls)) {
                wisdomUrls = config.urls
            }
            // Ids are the row positions. Removing one URL therefore shifts the ids of every URL
            // after it.
            setHasStableIds(true)
        }

        override fun getItemCount(): Int {
            wisdomUrls?.let {
                return it.size + headerCount
            }
            return headerCount
        }

        fun setActiveDialog(dialog: MaterialDialog?) {
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        // The last row is the header used to add a new URL.
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                itemCount - 1 -> 1
                else -> 0
            }
        }

        /**
         * The row kind is chosen by the holder's class, matching the type that onCreateViewHolder
         * used to create it.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TinyToolAdapter.TinyToolViewHolder) {
                bindItem(holder, position)
            } else {
                bindHeader(holder as TinyToolHeaderViewHolder, position)
            }
        }

        fun bindHeader(slideItemViewHolder: TinyToolHeaderViewHolder, position: Int) {

        }

        /**
         * The size check keeps the header position out of the list. Each bind replaces the share
         * listener with one that shares the localized wisdom label, "URL:", the URL, a newline and
         * the send-from line.
         */
        fun bindItem(slideItemViewHolder: TinyToolViewHolder, position: Int) {
            if (!ListUtils.isEmpty(wisdomUrls)) {
                if (position < wisdomUrls!!.size) {
                    slideItemViewHolder.getTitleView().setTitle(wisdomUrls!!.get(position))
                    val form = ResourceUtils.getString(StringResources.wisdom) + "URL:" +
                            wisdomUrls!!.get(position) + "\n" +
                            ResourceUtils.getString(StringResources.send_from_bene)
                    slideItemViewHolder.getShareButton().setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ShareHelper.getInstance().share(slideItemViewHolder.getTitleView().context, ResourceUtils.getString(StringResources.share), form, null)
                        }

                    })
                }
            }
        }

        /**
         * Holds the add button on the last row. Its dialog uses noAutoDismiss, so on invalid input
         * it stays open and shows an error toast. It closes only when a URL is accepted.
         */
        inner class TinyToolHeaderViewHolder constructor(itemView: View) :
                AbstractDraggableItemViewHolder(itemView) {
            private val addButton: ImageButton = itemView.findViewById<View>(ViewIds.imageButton) as ImageButton

            init {
                addButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val dialog = MaterialDialog(this@TinyToolAdapter.activity)
                        dialog.title(StringResources.add_new)
                        dialog.cancelable(true)
                        dialog.noAutoDismiss()
                        dialog.input(hint = ResourceUtils.getString(StringResources.input_here), prefill = "0",
                                inputType = 1) { materialDialog, charSequence ->
                            if (!StringUtils.isNullString(charSequence.toString()) &&
                                    (charSequence.toString().startsWith("http://") ||
                                            charSequence.toString().startsWith("Http://") ||
                                            charSequence.toString().startsWith("https://") ||
                                            charSequence.toString().startsWith("Https://"))) {
                                dialog.dismiss()
                                if (this@TinyToolAdapter.wisdomUrls == null) {
                                    this@TinyToolAdapter.wisdomUrls = ArrayList()
                                }
                                this@TinyToolAdapter.wisdomUrls!!.add(charSequence.toString())

                                // The grown list is assigned back to the config, and then every
                                // row is rebound so the header moves below the new URL.
                                WisdomConfigManager.getInstance().config.urls = this@TinyToolAdapter.wisdomUrls
                                        this@TinyToolAdapter.notifyDataSetChanged()
                            } else {
                                ToastUtils.showResToast(this@TinyToolAdapter.activity,
                                        StringResources.error_in_add_url)
                            }
                        }
                        dialog.show()
                        this@TinyToolAdapter.setActiveDialog(dialog)
                    }
                })
            }
        }

        /**
         * Holds one URL row. A long press on the title removes the URL at the holder's current
         * adapterPosition, writes the shorter list back to the config and rebinds all rows.
         */
        inner class TinyToolViewHolder constructor(itemView: View) :
                AbstractDraggableItemViewHolder(itemView) {
            private val titleView: WithTitleTextView = itemView.findViewById<View>(ViewIds.wttv) as WithTitleTextView
            private val shareButton: ImageButton = itemView.findViewById<View>(ViewIds.imageButton) as ImageButton

            init {
                getTitleView().setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        val position = adapterPosition
                        this@TinyToolAdapter.wisdomUrls!!.removeAt(position)
                        WisdomConfigManager.getInstance().config.urls = wisdomUrls
                        notifyDataSetChanged()
                        return true
                    }
                })
            }

            fun getShareButton(): ImageButton {
                return shareButton
            }

            fun getTitleView(): WithTitleTextView {
                return titleView
            }
        }

        /**
         * Both layouts are inflated without a parent. View type 1 gets the header layout, and any
         * other type gets the item layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v: View
            if (viewType == 1) {
                v = inflater.inflate(ResLayouts.tiny_tools_wisdom_header, null)
                return TinyToolHeaderViewHolder(v)
            } else {
                v = inflater.inflate(ResLayouts.tiny_tools_item_wifi, null)
                return TinyToolViewHolder(v)
            }
        }
    }

    override fun getLayoutId(): Int {
        return ResLayouts.activity_wisdom_toolbox
    }

    private var themeColor: Int = 0

    /**
     * The URL list is built here only when the config has URLs. When no last wisdom is stored, a
     * new one is fetched with "zh-CN". Otherwise the widget is told to save the last wisdom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (WisdomConfigManager.getInstance().config != null &&
                !ListUtils.isEmpty(WisdomConfigManager.getInstance().config.urls)) {
            setupRecycler(true)
        }

        if (WisdomConfigManager.getInstance().config == null ||
                StringUtils.isNullString(WisdomConfigManager.getInstance().config.lastWisdom)) {
            WisdomWidget.getInstance().fetchWisdom("zh-CN")

        } else {
            WisdomWidget.getInstance().saveLastWisdom()
        }
    }

    /**
     * Detaches the animator and adapter from the list and drops both references before the
     * activity is destroyed.
     */
    override fun onDestroy() {
        recyclerView?.let {
            it.itemAnimator = null
            it.adapter = null
            this.recyclerView = null
        }
        this.adapter = null
        super.onDestroy()
    }

    /**
     * Rebinds every row on resume when an adapter exists. When setupRecycler never ran, this does
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
    }
}
