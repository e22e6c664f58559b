/*
 * Tracks whether the NLService notification listener has been granted access and is alive, and
 * brings it back when it is not. NLService stores itself into the weakly held service property
 * when bound and clears it on destroy, while the connection callbacks here clear it when a binding
 * drops. startListenIfNeeded ties these together: on the IO dispatcher it checks the secure
 * setting, and if access is granted but no live service is held, it toggles the component off and
 * on and then binds to it.
 */
package com.normevia.withu.notification

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.DeadObjectException
import android.os.IBinder
import android.provider.Settings
import android.service.notification.NotificationListenerService

import com.evtaza.app.ActivityManager
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.notification.service.NLService

import app.logging.LogUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NotificationListenerManager {

    /**
     * Held weakly, so a destroyed service instance is not kept reachable here; a cleared or
     * collected reference reads back as null.
     */
    private var _serviceRef: WeakReference<NotificationListenerService>? = null
    var service: NotificationListenerService?
        get() = _serviceRef?.get()
        set(value) {
            _serviceRef = WeakReference(value)
        }

    private val lock = Any()

    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        // Falls back to the current activity when no context is given, and does nothing if neither
        // exists.
        val execContext = context ?: ActivityManager.getInstance().getCurrActivity() ?: return
        try {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            execContext.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    @JvmStatic
    fun isListenerEnabled(findComponentName: ComponentName) : Boolean{
        val context = AppMaster.getInstance().appContext
        // The setting holds colon-separated flattened component names, so "a.b/.X:c.d/c.d.Y"
        // splits into two entries; entries that fail to parse are skipped, and a missing setting
        // counts as not enabled.
        val enabledListeners =
            Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        synchronized(lock) {
            if (enabledListeners != null) {
                val names = enabledListeners.split(":".toRegex()).toTypedArray()
                for (str in names) {
                    val componentName = ComponentName.unflattenFromString(str)
                    if (componentName != null) {
                        if (componentName == findComponentName) {
                            return true
                        }
                    }
                }
                return false
            }
            return false
        }
    }
    @JvmStatic
    fun isServiceEnabled(): Boolean {
        // Uses AppMaster's account value as the package part and NLService's class name as the
        // class part.
        return isListenerEnabled(
            ComponentName(
                AppMaster.getInstance().account,
                NLService::class.java.name
            )
        )
    }

    @JvmStatic
    fun restartService(pContext: Context?) {
        // The apply block runs only when pContext is null, so the warning marks the fallback to
        // the application context.
        val context: Context = pContext ?: AppMaster.getInstance().appContext.apply {
            LogUtils.warn("conext is null, it maybe not you wish!")
        } ?: return
        val pm = context.packageManager
        //disable
        val componentName1 = ComponentName(context, NLService::class.java)
        // Disables and then re-enables NLService in that order; DONT_KILL_APP keeps the process
        // running through both changes.
        pm.setComponentEnabledSetting(
            componentName1,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        //enable
        val componentName2 = ComponentName(context, NLService::class.java)
        pm.setComponentEnabledSetting(
            componentName2,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 重新绑定通知服务（让系统调用Service的onCreate等创建方法）
     */
    private fun bindNotificationService() {
        try {
            val bdIntent = Intent(AppMaster.getInstance().appContext, NLService::class.java)
            AppMaster.getInstance().appContext.bindService(
                bdIntent,
                connection,
                Context.BIND_AUTO_CREATE
            )

        } catch (e: DeadObjectException) {
        }
    }

    /**
     * Both loss callbacks clear the reference, so the next startListenIfNeeded call sees no
     * service and rebinds.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onBindingDied(name: ComponentName) {
            //clear
            _serviceRef = null

        }

        override fun onServiceDisconnected(name: ComponentName) {
            //clear
            _serviceRef = null
        }

    }

    /**
     * Does nothing unless access is granted and no live service is held; the component is toggled
     * before the bind.
     */
    suspend fun startListenIfNeeded() = withContext(Dispatchers.IO) {
        if (isServiceEnabled()) {
            if (service == null) {
                restartService(AppMaster.getInstance().appContext)
                bindNotificationService()
            }
        }
    }

}
