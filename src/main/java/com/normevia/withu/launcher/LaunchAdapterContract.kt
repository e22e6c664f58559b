/*
 * Defines what a launcher grid adapter must expose (icon size, context, data, header count,
 * coroutine scope) and supplies shared defaults that adapters call with themselves as the
 * contract. Each bind reads the display settings again. A full bind sets the name, the icon or
 * text icon and the notification badge, and loads the icon off the main thread. A payload bind
 * only toggles the badge from an Int count, the same shape as the values in splitByNotification's
 * map. A click launches the item and records its usage. A long click adds or removes a quick-app
 * fragment in the hosting activity and posts an event.
 */
package com.normevia.withu.launcher

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.config2.ResourceConfig as LauncherSettings
import com.normevia.launcher.app.settings.LauncherSettings as LauncherConfig
import app.image.ImageLoader
import app.launchable.LauncherInfoManager
import app.location2.IntArrayStore
import app.receiver.EventBus
import app.res2.DrawableIds
import app.res2.ViewIds
import app.util.ColorUtils
import app.util.FileUtils2
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtaza.app.FilePaths
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.runOnUi
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.notification.StatusNotificationHolder
import com.normevia.withu.quickapp.QuickAppFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface LaunchAdapterContract {
    /**
     * Edge length in pixels for loaded icons; bindLaunchInfo uses it for both width and height of
     * the resize.
     */
    fun getIconSize(): Int

    /**
     * Used to find the on-screen view holder for an adapter position; when it is null, no holder
     * is found and launch or long press goes on without one.
     */
    val recyclerView: RecyclerView?

    fun getContext2(): Context?

    val data: List<LaunchableInfo>

    /**
     * Positions passed here include the header offset, since onItemClick adds getHeaderCount()
     * before calling.
     */
    fun launchItem(byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean

    fun createQuickAppFragment(launchableInfo: LaunchableInfo): QuickAppFragment

    /**
     * Number of header rows before the data; the click defaults add it to data indices to get
     * adapter positions.
     */
    fun getHeaderCount(): Int

    /**
     * Scope for the icon file check and load; when it is null, bindLaunchInfo skips loading the
     * icon altogether.
     */
    fun getLifecycleScope(): LifecycleCoroutineScope?

    companion object PayloadBuilder {
        // Returns a two-element list: the items, and a map from list index to the new notification
        // count of each item whose badge must change. Example: keys {a:[k1,k2]} over items [a,
        // b(count 3), c(count 0)] give counts 2, 0, 0 and the map {0:2, 1:0}. c is left out
        // because its count was already 0. Items are changed in place, so newData holds the same
        // objects as oldData.
        fun splitByNotification(oldData: MutableList<LaunchableInfo>): List<Any> {
            val changePosition: MutableMap<Int, Int> = mutableMapOf()
            // With notifications hidden or an empty list, the original list is returned with an
            // empty map.
            if (!LauncherSettings.getInstance().isShowAppNotify || oldData.isEmpty()) return arrayListOf<Any>(oldData, changePosition)
            val newData: MutableList<LaunchableInfo> = mutableListOf()
            val notificationKeys: Map<String, CopyOnWriteArrayList<String>> = StatusNotificationHolder.getOngoingKeys()
            // With no ongoing keys, every count is reset to 0, and a badge that showed is cleared.
            if (notificationKeys.isEmpty()) {
                oldData.forEachIndexed { position, it ->
                    if (it.notifyCount > 0) changePosition[position] = 0
                    it.setNotifyCount(0)
                    newData.add(it)
                }
            } else {
                // Counted by hand so that map keys match each item's index in oldData.
                var position = 0
                oldData.forEach {
                    // A matched package always gets a map entry, even if its count is unchanged,
                    // while an unmatched item gets one only if its badge was showing.
                    if (notificationKeys.containsKey(it.packageName2)) {
                        val value: CopyOnWriteArrayList<String>? = notificationKeys[it.packageName2]
                        val count: Int = value?.size ?: 0
                        it.setNotifyCount(count)
                        changePosition[position] = count
                    } else if (it.notifyCount > 0) {
                        it.setNotifyCount(0)
                        changePosition[position] = 0
                    }
                    newData.add(it)
                    position++
                }
            }
            return arrayListOf<Any>(newData, changePosition)
        }
    }

    /**
     * Shared implementations taking the contract as first argument, so that an adapter's overrides
     * can forward here.
     */
    object LaunchAdapterDefaults {
        fun defaultHeaderCount(contract: LaunchAdapterContract): Int = 0

        fun createQuickAppFragment(contract: LaunchAdapterContract, launchableInfo: LaunchableInfo): QuickAppFragment =
            QuickAppFragment.newInstance(launchableInfo)

        /**
         * Full bind of one cell. A null info clears the text, shows a transparent placeholder and
         * hides the badge, so a reused cell shows nothing stale. The shown name is replaceName
         * when it is not a null string, otherwise getName().
         */
        fun bindLaunchInfo(contract: LaunchAdapterContract, holder: QuickAdapter.QuickViewHolder?, info: LaunchableInfo?) {
            if (holder == null) return
            if (info == null) {
                holder.setText(android.R.id.text1, "")
                holder.getImageView(android.R.id.icon).setImageResource(DrawableIds.trans_1px)
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.GONE)
                return
            }

            // With names hidden, text1 is left as it is here.
            if (LauncherSettings.getInstance().isShowAppName) {
                holder.setText(
                    android.R.id.text1,
                    if (StringUtils.isNullString(info.replaceName)) info.getName() else info.replaceName,
                )
            }
            // With the app's name used as its icon, the name stands in the icon's place.
            val nameAsIcon = LauncherConfig.getInstance().isUseAppNameAsIcon
            // When getTextView returns null, this step is skipped.
            holder.getTextView(ViewIds.appTextIcon)?.apply {
                visibility = if (nameAsIcon) View.VISIBLE else View.GONE
                text = if (StringUtils.isNullString(info.replaceName)) info.getName() else info.replaceName
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the views placed around it do
            // not move.
            holder.getImageView(android.R.id.icon).visibility = if (nameAsIcon) View.INVISIBLE else View.VISIBLE

            // The badge needs both the setting and a positive count on the item.
            if (LauncherSettings.getInstance().isShowAppNotify && info.notifyCount > 0) {
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.VISIBLE)
                updateAppNotifyTint(contract, holder.getView<View>(ViewIds.appNotify), info)
            } else {
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.GONE)
            }

            // The replacement icon is used only if its path is set and the file exists; otherwise
            // the item's own icon path is used.
            val path = if (StringUtils.isNullString(info.replaceIconPath) || !FileUtils2.exists(info.replaceIconPath)) {
                info.getIconPath()
            } else {
                info.replaceIconPath
            }
            // File checks run on the IO dispatcher. If the chosen file is missing, the stored icon
            // is removed and rebuilt from getIconPath() when that file exists.
            contract.getLifecycleScope()?.launch(Dispatchers.IO) {
                if (!FileUtils2.exists(path)) {
                    LaunchableResourceHolder.removeLaunchableIcon(info)
                    val path2 = info.getIconPath()
                    if (FileUtils2.exists(path2)) {
                        LaunchableResourceHolder.processLaunchableIcon(info, path2)
                    }
                }
                // Loading moves back to the UI thread. The icon version becomes the request tag,
                // and the image is resized to a getIconSize() square.
                runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.load(FilePaths.fromPath(path))
                    val request = imageLoader.getOptionsBuilder()
                    request.setTag(info.getIconVersion())
                    request.resize(contract.getIconSize(), contract.getIconSize())
                    request.build().into(holder.getImageView(android.R.id.icon))
                }
            }
        }

        /**
         * Partial bind that updates only the badge, using an Int at payloads[0]. A missing or
         * non-Int payload counts as 0 and hides the badge. Unlike the full bind, it does not read
         * info.notifyCount.
         */
        fun bindLaunchInfoPayloads(
            contract: LaunchAdapterContract,
            holder: QuickAdapter.QuickViewHolder?,
            info: LaunchableInfo?,
            payloads: List<Any>
        ) {
            if (holder == null) return
            if (info == null) {
                holder.setText(android.R.id.text1, "")
                holder.getImageView(android.R.id.icon).setImageResource(DrawableIds.trans_1px)
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.GONE)
                return
            }

            var notifyCount = 0
            if (payloads.isNotEmpty() && payloads[0] is Int) {
                notifyCount = payloads[0] as Int
            }
            if (LauncherSettings.getInstance().isShowAppNotify && notifyCount > 0) {
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.VISIBLE)
                updateAppNotifyTint(contract, holder.getView<View>(ViewIds.appNotify), info)
            } else {
                holder.getView<View>(ViewIds.appNotify).setVisibility(View.GONE)
            }
        }

        /**
         * Returns false when info or its launch intent is null. The context comes from the
         * contract, then from AppMasterProxy, and a NullPointerException is thrown when both are
         * null.
         */
        fun launchItem(contract: LaunchAdapterContract, byUser: Boolean, position: Int, info: LaunchableInfo?): Boolean {
            info ?: return false
            val ctx = contract.getContext2()
                ?: AppMasterProxy.getInstance().getContext()
                ?: throw NullPointerException()

            val launchIntent = info.launchIntent
            launchIntent ?: return false
            // position must be an adapter position with the header offset, because it finds the
            // holder whose icon view is passed to AppLauncher.
            val viewHolder = findViewHolder(contract, position)
            val isLaunched = AppLauncher.launchIntent(ctx, viewHolder?.getView<View>(android.R.id.icon), launchIntent, false)
            // Only a launch that AppLauncher reports as done updates the launch time and usage
            // count. These are then written, with the priority, through LauncherInfoManager.
            if (isLaunched) {
                info.updateLastLaunchTime()
                info.incrementUsages()
                val identification = info.getIdentification()
                val lastLaunchTime = info.getLastLaunchTime()
                val priority = info.getPriority()
                val usages = info.getUsages()
                LauncherInfoManager.updateFields(identification, lastLaunchTime, priority, usages)
            }
            return isLaunched
        }

        /**
         * Clears the drawable, then hands the image view to ImageLoader's bindTo when a holder is
         * recycled.
         */
        fun recycleIcon(contract: LaunchAdapterContract, holder: QuickAdapter.QuickViewHolder) {
            holder.getImageView(android.R.id.icon)?.setImageDrawable(null)
            ImageLoader.create().bindTo(holder.getImageView(android.R.id.icon))
        }

        /**
         * The badge colour comes from the item's primary colour, lightened by 0.1 on a dark theme
         * and darkened by 0.1 otherwise. It is applied as a tint over the bg_ripple_white_circle
         * background.
         */
        private fun updateAppNotifyTint(contract: LaunchAdapterContract, view: View, info: LaunchableInfo) {
            view.setBackgroundResource(DrawableIds.bg_ripple_white_circle)
            view.setBackgroundTintList(
                ColorUtils.toColorStateList(
                    if (ThemeManager.isDarkTheme()) {
                        ColorUtils.lighten(info.colorPrimary, .1f)
                    } else {
                        ColorUtils.darken(info.colorPrimary, .1f)
                    }
                )
            )
        }

        /**
         * Returns the holder only when the RecyclerView exists, the position is laid out and the
         * holder is a BaseViewHolder; otherwise it returns null.
         */
        private fun findViewHolder(contract: LaunchAdapterContract, position: Int): BaseViewHolder? {
            val recyclerView = contract.recyclerView
            val findViewHolderForAdapterPosition = recyclerView?.findViewHolderForAdapterPosition(position)
            return if (findViewHolderForAdapterPosition is BaseViewHolder) {
                findViewHolderForAdapterPosition
            } else {
                null
            }
        }

        /**
         * Here position is a data index; it is checked against data and shifted by
         * getHeaderCount() before launching. Example: with one header, a click at data index 2
         * launches adapter position 3.
         */
        fun onItemClick(
            contract: LaunchAdapterContract,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (position >= 0 && position < contract.data.size) {
                val lunchableInfo = contract.data[position]
                contract.launchItem(true, position + contract.getHeaderCount(), lunchableInfo)
            }
        }

        /**
         * Returns true on every path, so the long click is consumed even when the context is
         * missing or the position is out of range.
         */
        fun onItemLongClick(
            contract: LaunchAdapterContract,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ): Boolean {
            val context = contract.getContext2() ?: return true
            if (position < 0 || position >= contract.data.size) return true
            val launchableInfo = contract.data[position]
            val fragment = contract.createQuickAppFragment(launchableInfo)
            // The fragment is shown only when the context is an AppCompatActivity; otherwise the
            // method just returns.
            if (context is AppCompatActivity) {
                val beginTransaction: FragmentTransaction = context.supportFragmentManager.beginTransaction()
                // Stores the centre of the pressed cell in screen coordinates, e.g. a 200x240 cell
                // at (100, 500) stores (200, 620).
                val holder = findViewHolder(contract, position + contract.getHeaderCount())
                if (holder != null) {
                    val centerLocation = IntArray(2)
                    holder.itemView.getLocationOnScreen(centerLocation)
                    centerLocation[0] += holder.itemView.width / 2
                    centerLocation[1] += holder.itemView.height / 2
                    IntArrayStore.setMasks(centerLocation)
                }
                // A fragment not yet added goes into replaceQuickApp on the back stack. An added
                // one is removed, and unregisterReceiver runs right after the commit is scheduled,
                // not after it is applied.
                if (!fragment.isAdded()) {
                    beginTransaction.add(ViewIds.replaceQuickApp, fragment).addToBackStack(null).commit()
                } else {
                    beginTransaction.remove(fragment).addToBackStack(null).commit()
                    fragment.unregisterReceiver()
                }
                // The event is sent whether the fragment was added or removed.
                val eventBus = EventBus.getInstance()
                eventBus.setAction("ACTION_QUICK_APP_STARTED")
                eventBus.send()
            }
            return true
        }
    }
}
