/*
 * Notification listener that reports connection, posted and removed notifications as EventBus
 * actions, and registers itself with NotificationListenerManager while bound. onBind and onRebind
 * store the instance, and onDestroy clears it. Posted notifications are debounced, so a burst of
 * them yields a single change event.
 */
package com.normevia.withu.notification.service

import android.content.Intent
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import com.normevia.withu.notification.NotificationListenerManager

import app.receiver.EventBus
import app.logging.LogUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NLService : NotificationListenerService() {

    private var job : Job? = null

    override fun onBind(intent: Intent): IBinder? {
        // Records the instance only after the superclass has produced the binder.
        return super.onBind(intent).also {
            NotificationListenerManager.service = this
        }
    }

    // 当系统销毁掉NotificationListenerService的时候，需要在onDestroy方法中将弱引用service设置为null
    override fun onDestroy() {
        // Cleared before super, so the manager stops handing out this instance once destruction
        // begins.
        NotificationListenerManager.service = null
        super.onDestroy()
    }

    /**
     * 当成功连接上通知栏
     */
    override fun onListenerConnected() {
        super.onListenerConnected()
        LogUtils.log("onListenerConnected")

        with(EventBus.getInstance()) {
            setAction("CARDS_FLOW_STATUS_NOTIFICATION_CHANGED")
            send()
        }
    }

    /**
     * 当与通知栏断开链接时
     */
    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        LogUtils.log("onListenerDisconnected")
    }


    // 当收到一条消息的时候回调，sbn是收到的消息
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // runBlocking returns right after the launch because GlobalScope jobs are not its
        // children, so the callback does not wait out the delay. Each post cancels the pending
        // job: posts at 0, 200 and 400 ms give one event near 900 ms carrying the third
        // notification.
        runBlocking {
            // 取消上一次尚未执行的通知，只在500ms后发送最后一次
            job?.cancel()
            job = GlobalScope.launch {
                delay(500)

                with(EventBus.getInstance()) {
                    setAction("CARDS_FLOW_STATUS_NOTIFICATION_CHANGED")
                    putExtra("StatusBarNotification", sbn)
                    send()
                }
            }
        }
    }

    // 移除一条消息的时候回调，sbn是被移除的消息
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        // With no notification to report, a generic change event is sent instead of a removal.
        if(null == sbn ){
            with(EventBus.getInstance()){
                setAction("CARDS_FLOW_STATUS_NOTIFICATION_CHANGED")
                send()
            }
        }else{
            with(EventBus.getInstance()){
                setAction("CARDS_FLOW_STATUS_NOTIFICATION_REMOVED")
                putExtra("StatusBarNotification", sbn)
                send()
            }
        }
    }

    // 重新绑定时，重新记录service
    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
        NotificationListenerManager.service = this
    }
}
