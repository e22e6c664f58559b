/*
 * Binds status-bar notifications into a list by inflating each one's bigContentView RemoteViews
 * into the item's container, with a text placeholder when that fails. A full bind replaces the
 * container's children and attaches a click handler that fires the notification's content intent.
 * A payload bind also refreshes the item's StatusNotificationView with the new data.
 */
package com.normevia.withu.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper

import com.normevia.launcher.R
import app.util.ResourceUtils

class StatusRemoteViewsNotificationAdapter :
    QuickAdapter<StatusBarNotificationWrapper, Any, Any, QuickAdapter.QuickViewHolder>(
        R.layout.item_status_notification_remote_views
    ) {
    init {
        setHasStableIds(true)
    }


    override fun convert(
        holder: QuickViewHolder,
        wrapper: StatusBarNotificationWrapper?
    ) {
        if (wrapper == null) {
            return
        }
        val container = holder.getView<ViewGroup>(R.id.container)
        // Holders are reused, so the previous item's children must go before the new view is
        // added.
        container.removeAllViews()
        val rv = wrapper.bigContentView
        var w: View? = try {
            // A null bigContentView, or any exception while applying it, leaves w null and selects
            // the placeholder.
            rv?.apply(AppMaster.getInstance().appContext, container)
        } catch (e: Exception) {
            null
        }
        if(null == w){
            // 无法显示RemoteViews时，用一条错误提示代替
            w = LayoutInflater.from(container.context).inflate(R.layout.emptyview_one_text,null)
            (w as TextView).let {
                it.setText(R.string.error_widget)
                it.height = ResourceUtils.getDimension(R.dimen.card_flow_group_item_size).toInt()
            }
        }
        container.addView(w)
        container.setOnClickListener(
            WrapperClickListener(
                wrapper
            )
        )
    }

    override fun convert(
        holder: QuickViewHolder?,
        data: StatusBarNotificationWrapper?,
        payloads: List<Any>
    ) {
        super.convert(holder, data, payloads)
        holder?.getView<StatusNotificationView>(R.id.statusNotificationView)?.updateDate(data)
    }

}
