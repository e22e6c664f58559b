/*
 * Listens for package broadcasts and turns install, removal, change and replace actions into
 * delayed messages on a handler, one pending per package. register must run first so that
 * onReceive gets the broadcasts. Each handled broadcast logs a message, cancels the package's
 * earlier pending message through the pending map, and posts a new one delayed by delayMillis. A
 * burst of broadcasts for one package, each less than 1.5 seconds apart, reaches the handler as
 * its last change only; other registered actions are just logged.
 */
package com.normevia.withu.packagechanged

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import app.util.AppConfig
import app.logging.LogUtils

class PackageChangeReceiver : BroadcastReceiver() {
    private var handler: Handler = PackageChangeHandler(this)
    /**
     * Quiet time after a package's last handled broadcast; each new handled broadcast for that
     * package restarts it.
     */
    private val delayMillis = 1500L

    /** The change last posted for each package, used to find its pending message. */
    private val pending = HashMap<String, PackageChange>()

    /** Actions that post a change, and so replace a pending one for the package. */
    private val handledActions: Set<String?> = setOf(
        "android.intent.action.PACKAGE_ADDED",
        "android.intent.action.PACKAGE_INSTALL",
        "android.intent.action.PACKAGE_FULLY_REMOVED",
        "android.intent.action.PACKAGE_CHANGED",
        "android.intent.action.PACKAGE_REMOVED",
        "android.intent.action.PACKAGE_REPLACED"
    )

    /**
     * Sums the character codes, e.g. "ab" gives 97 + 98 = 195, but so does "ba", so different
     * names can share a sum.
     */
    private fun charSum(s: String): Int {
        return s.toCharArray().sumOf { it.code.toInt() }
    }

    /**
     * Registers at runtime, so broadcasts arrive only while this registration on the given context
     * lasts; the suspend actions are added only when isAtLeastN holds.
     */
    fun register(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("android.intent.action.PACKAGE_ADDED")
            addAction("android.intent.action.PACKAGE_INSTALL")
            addAction("android.intent.action.PACKAGE_FULLY_REMOVED")
            addAction("android.intent.action.PACKAGE_REMOVED")
            addAction("android.intent.action.PACKAGE_REPLACED")
            addAction("android.intent.action.PACKAGE_CHANGED")
            addAction("android.intent.action.PACKAGE_DATA_CLEARED")
            addAction("android.intent.action.PACKAGE_FIRST_LAUNCH")
            addAction("android.intent.action.PACKAGE_NEEDS_VERIFICATION")
            addAction("android.intent.action.PACKAGE_VERIFIED")
            if (AppConfig.isAtLeastN) {
                addAction("android.intent.action.PACKAGES_SUSPENDED")
                addAction("android.intent.action.PACKAGES_UNSUSPENDED")
            }
            // Package broadcasts carry a package: URI, so a filter without this scheme would match
            // none of them.
            addDataScheme("package")
            priority = Int.MAX_VALUE
        }
        context.registerReceiver(this, intentFilter)
    }

    /**
     * Exceptions thrown while handling are logged by the catch below instead of leaving onReceive.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            if (intent == null) {
                return
            }
            val data = intent.data
            // An intent without data gets an empty name and is still handled; a URI with no
            // scheme-specific part ends the call below.
            val packageName: String? = if (data != null) data.schemeSpecificPart else ""
            if (intent.action == null || packageName == null) {
                return
            }
            // Messages for one package share this id; the pending change object tells apart
            // packages whose ids are equal, so a newer broadcast replaces only its own pending one
            val messageWhat = charSum(packageName)
            // Only a handled action cancels a pending message for the package.
            if (intent.action in handledActions) {
                // E.g. REMOVED then ADDED half a second later: the UNINSTALL message is cancelled
                // here and only INSTALL is delivered, 1.5 s after ADDED.
                pending.remove(packageName)?.let { handler.removeMessages(messageWhat, it) }
            }
            // Both removal actions map to UNINSTALL and both change and replace to
            // PACKAGE_CHANGED; each branch stores the change in pending as it builds the message.
            // Other actions, such as PACKAGE_DATA_CLEARED, are only logged and leave any pending
            // message in place.
            when (intent.action) {
                "android.intent.action.PACKAGE_ADDED", "android.intent.action.PACKAGE_INSTALL" -> {
                    LogUtils.log(InstalledMessage(packageName))
                    handler.sendMessageDelayed(handler.obtainMessage().apply {
                        what = messageWhat
                        obj = PackageChange(packageName, PackageChangeType.INSTALL).also { pending[packageName] = it }
                    }, delayMillis)
                }
                "android.intent.action.PACKAGE_FULLY_REMOVED" -> {
                    LogUtils.log(FullyRemovedMessage(packageName))
                    handler.sendMessageDelayed(handler.obtainMessage().apply {
                        what = messageWhat
                        obj = PackageChange(packageName, PackageChangeType.UNINSTALL).also { pending[packageName] = it }
                    }, delayMillis)
                }
                "android.intent.action.PACKAGE_CHANGED" -> {
                    LogUtils.log(ChangedMessage(packageName))
                    handler.sendMessageDelayed(handler.obtainMessage().apply {
                        what = messageWhat
                        obj = PackageChange(packageName, PackageChangeType.PACKAGE_CHANGED).also { pending[packageName] = it }
                    }, delayMillis)
                }
                "android.intent.action.PACKAGE_REMOVED" -> {
                    LogUtils.log(RemovedMessage(packageName))
                    handler.sendMessageDelayed(handler.obtainMessage().apply {
                        what = messageWhat
                        obj = PackageChange(packageName, PackageChangeType.UNINSTALL).also { pending[packageName] = it }
                    }, delayMillis)
                }
                "android.intent.action.PACKAGE_REPLACED" -> {
                    LogUtils.log(ReplacedMessage(packageName))
                    handler.sendMessageDelayed(handler.obtainMessage().apply {
                        what = messageWhat
                        obj = PackageChange(packageName, PackageChangeType.PACKAGE_CHANGED).also { pending[packageName] = it }
                    }, delayMillis)
                }
                else -> LogUtils.log(intent.action)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }
}
