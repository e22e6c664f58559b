/*
 * Binds AppWidgetProviderInfoWrapper items into list rows. For items whose status is not 2, a row
 * shows a preview image, or else a label with an icon or text icon. For status 2, a row embeds a
 * live LauncherAppWidgetHostView from the host QuickAppFragment, sized from the RecyclerView width
 * and the item's aspect ratio and margins. Every bind first resets all content views through
 * hideContentViews. Long presses go through handleLongClick, which records the item and the
 * pressed view's screen centre, then asks the fragment to show its widget menu.
 */
package com.normevia.withu.quickapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.res2.DrawableIds
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.ViewIds
import app.location2.IntArrayStore
import app.util.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.widget.imageview.MatchWidthImageView
import com.normevia.withu.launcherwidget.bean.AppWidgetProviderInfoWrapper
import com.normevia.withu.launcherwidget.LauncherAppWidgetManager
import com.normevia.withu.launcherwidget.widget.LauncherAppWidgetHostView

class QuickAppWidgetsAdapter @JvmOverloads constructor(layoutResId: Int = LayoutRes2.item_quickapp_widgets) : QuickAdapter<AppWidgetProviderInfoWrapper, Any, Any, QuickAdapter.QuickViewHolder>(layoutResId) {

    /**
     * Must be assigned before the first bind that reaches the status-not-2 path, where preview,
     * label and icon are loaded through it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcherAppWidgetManager: LauncherAppWidgetManager

    override fun convert(helper: QuickViewHolder, item: AppWidgetProviderInfoWrapper?) {
        if(item == null) return
        // Rows are recycled, so state from an earlier item, such as a host view still inside
        // widgetContainer, is cleared before anything is shown.
        hideContentViews(helper, item)
        val status = item.getStatus()
        if (status != 2) {
            val previewWidget = item.loadPreviewDrawable(launcherAppWidgetManager)
            if (previewWidget != null) {
                helper.getView<MatchWidthImageView>(ViewIds.ivPreview).visibility = View.VISIBLE
                helper.getView<MatchWidthImageView>(ViewIds.ivPreview).setImageDrawable(previewWidget)
            } else {
                // With no preview drawable, the row falls back to the label plus an icon.
                helper.getView<MatchWidthImageView>(ViewIds.ivPreview).visibility = View.GONE
                helper.getView<View>(ViewIds.layoutIcon).visibility = View.VISIBLE
                helper.getTextView(ViewIds.appLabel).visibility = View.VISIBLE
                helper.getTextView(ViewIds.appLabel).text = item.loadLabel(launcherAppWidgetManager)
                val icon = item.loadDrawable(launcherAppWidgetManager)
                // With no icon either, item.label is shown as text on a ripple background in place
                // of the image.
                if (icon == null) {
                    val lb = item.label

                    helper.getTextView(ViewIds.appTextIcon).setBackgroundResource(DrawableIds.bg_ripple_circle_trans_2)
                    helper.getTextView(ViewIds.appTextIcon).visibility = View.VISIBLE
                    helper.getTextView(ViewIds.appTextIcon).text = lb
                    helper.getCircleImageView(ViewIds.appIcon).visibility = View.GONE
                } else {
                    helper.getTextView(ViewIds.appTextIcon).visibility = View.GONE
                    // Clears the text so a recycled row does not keep an earlier label behind the
                    // hidden text icon.
                    helper.getTextView(ViewIds.appTextIcon).text = ""
                    helper.getCircleImageView(ViewIds.appIcon).visibility = View.VISIBLE
                    helper.getCircleImageView(ViewIds.appIcon).setBorderWidth(0)
                    helper.getCircleImageView(ViewIds.appIcon).setImageDrawable(icon)
                }
            }
            // The menu is anchored to the preview image view, even in the icon fallback where that
            // view is hidden.
            helper.itemView.setOnLongClickListener { v ->
                handleLongClick(this, helper.getView<View>(ViewIds.ivPreview), helper.adapterPosition)
                true
            }
        } else {
            // Drops a row-level listener left from an earlier binding; in this path the long press
            // is set on the host view itself.
            helper.itemView.setOnLongClickListener(null)
            var view: LauncherAppWidgetHostView? = null
            val replaceIds = getHostFragment<QuickAppFragment>(ViewIds.replaceQuickApp)
            if(replaceIds != null) {
                view = replaceIds!!.createHostView(item)
            }
            // A null host view comes from a missing fragment or from createHostView returning
            // null.
            if (view == null) {
                val errorView = LayoutInflater.from(AppMaster.getInstance().context).inflate(LayoutRes2.errorview_appwidget, null, false)
                helper.getView<RelativeLayout>(ViewIds.widgetContainer).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(ViewIds.widgetContainer).addView(errorView)
            } else {
                // The host view may still sit in another container; removing all views from that
                // parent detaches it before addView, which would otherwise throw for a view that
                // already has a parent.
                if (view.parent is ViewGroup) {
                    (view.parent as ViewGroup).removeAllViews()
                }
                helper.getView<ViewGroup>(ViewIds.widgetContainer).visibility = View.VISIBLE
                view.id = ViewIds.appWidgetHostView
                // With an appWidgetId of 0, the view's errorView is shown instead of the host
                // view.
                if (view.appWidgetId == 0) {
                    helper.getView<ViewGroup>(ViewIds.widgetContainer).addView(view.errorView)
                } else {
                    val recyclerView = this.recyclerViewOrNull
                    // A width of -1 (no RecyclerView) or 0 (not yet measured) makes every size
                    // WRAP_CONTENT and skips the size update.
                    val recyclerViewWidth = recyclerView?.measuredWidth ?: -1
                    // Example: width 1080 and aspect ratio 2.0 give a height of 540.
                    val recyclerViewHeight = if (recyclerViewWidth > 0) (recyclerViewWidth / item.getAspectRatio()).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT

                    // Margins are taken out of the size so view plus margins fills the row. For
                    // example, 1080 minus start 16 and end 16 gives 1048, and 540 minus top 8 and
                    // bottom 8 gives 524.
                    val width = if (recyclerViewWidth > 0) recyclerViewWidth - (item.getStartMargin() + item.getEndMargin()).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    val height = if (recyclerViewWidth > 0) recyclerViewHeight - (item.getTopMargin() + item.getBottomMargin()).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    val layoutParams = RelativeLayout.LayoutParams(width, height)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.setMargins(item.getStartMargin().toInt(), item.getTopMargin().toInt(), item.getEndMargin().toInt(), item.getBottomMargin().toInt())
                    helper.getView<RelativeLayout>(ViewIds.widgetContainer).addView(view, layoutParams)
                    // Min and max are the same, so the provider gets exactly the space given, in dp.
                    val widthDp = DisplayUtils.pxToDp(view.context, width.toFloat())
                    val heightDp = DisplayUtils.pxToDp(view.context, height.toFloat())
                    // Only sent for measured sizes; WRAP_CONTENT is negative and would turn into
                    // negative dp.
                    if (recyclerViewWidth > 0) view.updateAppWidgetSize(null, widthDp, heightDp, widthDp, heightDp)
                }
                val finalView = view
                view.setOnLongClickListener {
                    handleLongClick(this, finalView, helper.adapterPosition)
                    true
                }
            }
        }
    }

    private fun hideContentViews(helper: QuickViewHolder, item: AppWidgetProviderInfoWrapper) {
        helper.getView<ViewGroup>(ViewIds.widgetContainer).removeAllViews()
        helper.getView<ViewGroup>(ViewIds.widgetContainer).visibility = View.GONE
        helper.getView<MatchWidthImageView>(ViewIds.ivPreview).visibility = View.GONE
        // Replaces the previous drawable so a recycled row does not keep the earlier preview
        // bitmap.
        helper.getView<MatchWidthImageView>(ViewIds.ivPreview).setImageResource(DrawableIds.trans_1px)
        helper.getTextView(ViewIds.appLabel).visibility = View.GONE
        helper.getView<View>(ViewIds.layoutIcon).visibility = View.GONE
        helper.getTextView(ViewIds.appTextIcon).visibility = View.GONE
        helper.getImageView(ViewIds.appIcon).visibility = View.GONE
    }

    /**
     * Returns the fragment in the replaceQuickApp container only if it is a QuickAppFragment. It
     * returns null when there is no host activity or the container holds another fragment.
     */
    fun findQuickAppFragment(): QuickAppFragment? {
        val fragment = getHostActivity<AppCompatActivity>()?.supportFragmentManager?.findFragmentById(ViewIds.replaceQuickApp)
        return if (fragment is QuickAppFragment) {
            getHostActivity<AppCompatActivity>()?.supportFragmentManager?.findFragmentById(ViewIds.replaceQuickApp) as QuickAppFragment
        } else null
    }

    fun handleLongClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        val rv = this.recyclerViewOrNull
        // The pressed item is stored as the RecyclerView tag.
        rv?.tag = adapter.data.get(pos)
        // Screen position of the view's center
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Example: location (100, 200) on a 300 by 150 view gives the centre (250, 275).
        val newArr = location.clone()
        newArr[0] = location[0] + view.width / 2
        val newY = location[1] + view.height / 2
        newArr[1] = newY
        // The centre is stored before showWidgetMenu is called.
        IntArrayStore.setHeights(newArr)
        val quickAppFragment = findQuickAppFragment()
        // Without the fragment, the tag and the stored centre are still set, but no menu appears.
        if (quickAppFragment != null) {
            quickAppFragment.showWidgetMenu(view)
        }
    }
}
