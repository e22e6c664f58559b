/*
 * Starts activities, shortcuts, app-details pages, system settings and the home chooser for a
 * launcher, sending each start to the right user profile. launchIntent and launchShortcut are the
 * entry points: each may first ask for CALL_PHONE, then goes through startActivityWithProfile or
 * startActivityForResultWithProfile. Those two read a "profile" serial-number extra and start
 * through the profile-aware wrapper when it names another user, or through the context otherwise.
 * A missing target activity is logged and handed to LauncherSystemUtils.handleDeleteNotFound.
 * After a successful shortcut start, usage counters are updated in memory and then written to
 * ShortcutInfoWrapperDao on an IO coroutine.
 */
package com.normevia.withu.launcher

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.res2.StringIds
import app.util.AppConfig
import app.util.ResourceUtils
import app.util.ToastUtils
import app.logging.LogUtils
import app.launchable.ShortcutInfoWrapperDao
import app.location2.TransitionOptions
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.compat.AppQueryCompat
import com.normevia.withu.compat.CompatProfileManager
import com.normevia.withu.compat.CompatUserHandle
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no fields; any state comes from AppConfig flags, the shortcut objects and the profile
 * singletons.
 */
object AppLauncher {

    @JvmStatic
    fun launchIntent(context: Context, v: View?, intent: Intent?, animate: Boolean): Boolean {
        if (intent == null) {
            return false
        }

        // Applies only to ACTION_CALL intents with no explicit component, and only while the
        // config flag is on. The request uses code 13 and runs asynchronously, so the start below
        // goes ahead whatever the user answers. A context that is not an Activity cannot ask, so
        // the call is tried without the permission.
        if (Intent.ACTION_CALL == intent.getAction() && (AppConfig.enableCallPermissionRequest && intent.component == null && Intent.ACTION_CALL == intent.getAction())) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (context is Activity) {
                    context.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 13)
                }
            }
        }

        try {
            val options = TransitionOptions.makeDefaultOptions(context, v)
            startActivityWithProfile(context, intent, options?.toBundle())
            return true
        } catch (e: ActivityNotFoundException) {
            LogUtils.logException(e)
            // The handler is called after the failure is logged, and the method still returns
            // false.
            startIntentSafely(context, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Delegates to LauncherSystemUtils, which gets the intent that could not be resolved.
     */
    private fun startIntentSafely(context: Context, intent: Intent) {
        LauncherSystemUtils.handleDeleteNotFound(context, intent)
    }

    @JvmStatic
    fun launchShortcut(
        context: Context,
        v: View?,
        shortcut: ShortcutInfoWrapper?,
        animate: Boolean
    ): Boolean {
        if (shortcut == null) return false
        val intent = shortcut.getIntent()
        val options = TransitionOptions.makeDefaultOptions(context, v)
        val bundle = options?.toBundle()
        // Clearing the placeholder component lets the intent resolve implicitly. It also lets the
        // CALL_PHONE check below apply, because that check needs a null component.
        if (intent.component != null && intent.component!!.className == "shortcut-class") {
            intent.component = null
        }

        if (Intent.ACTION_CALL == intent.getAction() && (AppConfig.enableCallPermissionRequest && intent.component == null && Intent.ACTION_CALL == intent.getAction())) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (context is Activity) {
                    context.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 13)
                }
            }
        }

        var launched = false
        // When true, the to_install branch is skipped and the shortcut is started through
        // LauncherApps by its id and user handle.
        val isAppStoreShortcut = (AppConfig.enableShortcutIdCheck && !shortcut.shortcutId.isNullOrEmpty())
        try {

            if (!isAppStoreShortcut) {
                // Starting for result with request code 2004 sends the outcome back to this
                // activity. NEW_TASK is removed on O and later because Android cancels the result
                // at once for activities started into a new task. Older versions instead overwrite
                // every existing flag with one fixed value.
                if ("to_install_shortcut" == shortcut.type && context is Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    } else {
                        intent.flags = 2097152
                    }
                    startActivityForResultWithProfile(context, intent, bundle, 2004)
                    launched = true
                }
            }

        } catch (e: ActivityNotFoundException) {
            LogUtils.logException(e)
            startIntentSafely(context, intent)
            // Returning here skips the LauncherApps and direct-start fallbacks below.
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // Shortcuts with an id are started through LauncherApps; on failure the intent is started directly
        if (!launched && isAppStoreShortcut) {
            try {
                // The service comes from the application context held by AppMaster, not from the
                // passed context.
                val shortcutMgr = AppMaster.getInstance().context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps?
                if (shortcutMgr != null) {
                    shortcutMgr.startShortcut(shortcut.targetPackage, shortcut.shortcutId, intent.sourceBounds, bundle, shortcut.userHandle)
                }
                // Reached even when the service is null, so a null service also counts as launched
                // and the direct start is skipped. An exception leaves launched false instead.
                launched = true
            } catch (e: Exception) {
            }
        }

        if (!launched) {
            try {
                startActivityWithProfile(context, intent, bundle)
                launched = true
            } catch (e: ActivityNotFoundException) {
                LogUtils.logException(e)
                startIntentSafely(context, intent)
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        // The in-memory time, usage count and priority are updated first. The coroutine then reads
        // them when it runs, so a later change made before it runs would be written too.
        // GlobalScope ties the write to no lifecycle.
        if (launched) {
            shortcut.updateLastLaunchTime()
            shortcut.addUsage()
            GlobalScope.launch(Dispatchers.IO) {
                val ident = shortcut.getIdentification()
                ShortcutInfoWrapperDao.updateUsage(
                    ident,
                    shortcut.lastLaunchTime,
                    shortcut.priority,
                    shortcut.usages
                )
            }
        }
        return launched
    }

    @JvmStatic
    fun openAppSettings(context: Context, launchableInfo: LaunchableInfo) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + launchableInfo.packageName2))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        val launcherApps = AppQueryCompat.getInstance(ResourceUtils.getContext())
        val mProfileManager = CompatProfileManager.getInstance()
        val user = mProfileManager.getUserForSerialNumber(launchableInfo.serialNumberForUser)
        if (user == null || user == CompatUserHandle.myUserHandle() || launchableInfo.componentName == null) {
            try {
                val options = TransitionOptions.makeDefaultOptions(context, null)
                // A null from makeDefaultOptions starts the screen without options.
                context.startActivity(intent, options?.toBundle())
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
        } else {
            intent.component = launchableInfo.componentName
            launcherApps.openAppDetailsForUser(intent.component, user)
        }
    }

    @JvmStatic
    fun startActivityWithProfile(context: Context, intent: Intent, options: Bundle?): Boolean {
        try {
            val launcherApps = AppQueryCompat.getInstance(ResourceUtils.getContext())
            val mProfileManager = CompatProfileManager.getInstance()
            // getLongExtra returns -1 when the extra is present but not stored as a long. That -1
            // is then passed as the serial number.
            val user: CompatUserHandle? = if (intent.hasExtra("profile")) {
                mProfileManager.getUserForSerialNumber(
                    intent.getLongExtra("profile", -1)
                )
            } else null

            var finalOptions = options
            // Null options are replaced with default transition options built without a source
            // view.
            if (finalOptions == null) {
                val transitionOptions = TransitionOptions.makeDefaultOptions(context, null)
                finalOptions = transitionOptions?.toBundle()
            }

            // The cross-profile path passes only the component, source bounds and options. The
            // intent's action, data, extras and flags do not reach the started activity.
            if (user != null && user != CompatUserHandle.myUserHandle()) {
                launcherApps.startActivityAsUser(
                    intent.component,
                    user,
                    intent.sourceBounds,
                    finalOptions
                )
            } else {
                context.startActivity(intent, finalOptions)
            }
            return true
        } catch (e: Exception) {
            throw e
        }
    }

    @JvmStatic
    fun startActivityForResultWithProfile(
        activity: android.app.Activity,
        intent: Intent,
        options: Bundle?,
        requestCode: Int
    ): Boolean {
        try {
            val launcherApps = AppQueryCompat.getInstance(ResourceUtils.getContext())
            val mProfileManager = CompatProfileManager.getInstance()
            val user: CompatUserHandle? = if (intent.hasExtra("profile")) {
                mProfileManager.getUserForSerialNumber(
                    intent.getLongExtra("profile", -1)
                )
            } else null

            var finalOptions = options
            if (finalOptions == null) {
                val transitionOptions = TransitionOptions.makeDefaultOptions(activity, null)
                finalOptions = transitionOptions?.toBundle()
            }

            if (user != null && user != CompatUserHandle.myUserHandle()) {
                launcherApps.startActivityForResultAsUser(
                    activity,
                    intent.component,
                    user,
                    intent.sourceBounds,
                    finalOptions,
                    requestCode
                )
            } else {
                activity.startActivityForResult(intent, requestCode, finalOptions)
            }
            return true
        } catch (e: Exception) {
            throw e
        }
    }

    @JvmStatic
    fun showDefaultHomeChooser(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setComponent(
                ComponentName(
                    "android", "com.android.internal.app.ResolverActivity"
                )
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_HOME)
            context.startActivity(intent)

        } catch (e: Exception) {
            ToastUtils.showResToast(context, StringIds.default_home_set_error_go_to_sys_settings)
        }
    }

    /**
     * A null context falls back to the application context. Contexts that are not an Activity need
     * NEW_TASK to start an activity, so the flag is added only for them. Failures are only logged.
     */
    fun openSettings(context: Context?) {
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            val ctx = context ?: AppMaster.getInstance().context
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }
}
