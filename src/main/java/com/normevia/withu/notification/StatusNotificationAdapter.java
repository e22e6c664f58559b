/*
 * Binds StatusBarNotificationWrapper items into rows inflated from item_status_notification, each
 * holding a StatusNotificationView under statusNotificationView. A full bind calls bind on that
 * view, a payload bind calls updateDate, and recycling calls clearIcon before handing the holder
 * back to QuickAdapter.
 */
package com.normevia.withu.notification;

import com.normevia.withu.app.adapter.QuickAdapter;
import com.normevia.withu.notification.bean.StatusBarNotificationWrapper;

import com.normevia.launcher.R;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatusNotificationAdapter extends QuickAdapter<StatusBarNotificationWrapper, Object, Object, QuickAdapter.QuickViewHolder> {

    public StatusNotificationAdapter() {
        super(R.layout.item_status_notification);
    }

    @Override
    protected void convert(@NotNull QuickViewHolder helper, @Nullable StatusBarNotificationWrapper item) {
        // A null item skips binding, so the row keeps whatever the view last showed.
        if (item == null) return;
        StatusNotificationView notificationView = (StatusNotificationView) helper.getView(R.id.statusNotificationView);
        if (notificationView != null) {
            notificationView.bind(item);
        }

    }

    @Override
    protected void convert(@Nullable QuickViewHolder helper, @Nullable StatusBarNotificationWrapper item, @NotNull List<?> payloads) {
        // The superclass handles the payloads first; item is then passed to updateDate even when
        // it is null.
        super.convert(helper, item, payloads);
        if (helper != null) {
            StatusNotificationView notificationView = (StatusNotificationView) helper.getView(R.id.statusNotificationView);
            if (notificationView != null) {
                notificationView.updateDate(item);
            }
        }

    }

    @Override
    public void onViewRecycled(@NotNull QuickViewHolder holder) {
        // getViewOrNull lets a holder whose layout lacks the view be recycled without binding
        // errors; the icon is cleared before super so the view is reset while the holder still
        // refers to it.
        StatusNotificationView notificationView = (StatusNotificationView) holder.getViewOrNull(R.id.statusNotificationView);
        if (notificationView != null) {
            notificationView.clearIcon();
        }
        super.onViewRecycled(holder);
    }


}
