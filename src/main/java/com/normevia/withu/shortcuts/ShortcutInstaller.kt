/*
 * Gathers the shortcuts that installed apps offer and stores the shortcuts a user picks or pins in
 * the launcher's own data. getAllShortcuts loops over every installed launchable and builds its
 * list in one of two ways. On N MR1 and later with host permission, it queries the system
 * LauncherApps service. Otherwise it parses the app's static shortcut XML. Either way it then adds
 * any bundled JSON asset, and after all launchables it appends legacy ACTION_CREATE_SHORTCUT
 * activities, with LinkedHashSet keeping first-seen order and dropping wrappers that compare
 * equal. installShortcut writes the icon to disk, upserts the wrapper through the DAO and forces a
 * data-changed notification. Pin results arriving through onActivityResult try the Android O
 * pin-request path first and only otherwise treat the intent as a legacy shortcut.
 */
package com.normevia.withu.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.RemoteException
import com.normevia.launcher.R
import app.shortcut.ShortcutInfo2
import app.util.AppConfig
import app.util.AssetUtils
import app.util.FileUtils2
import app.util.JsonHelper
import app.util.ResourceUtils
import app.kit.util.ShortcutXmlParser
import app.util.StringUtils
import app.util.TimerUtils
import app.imageutil.BitmapUtils
import app.logging.LogUtils
import app.config2.RainbowTinter
import app.config2.IconPathsKt as StringHelper
import ui.livedata.forceNotify
import app.launchable.LauncherInfoManager
import app.launchable.ShortcutInfoWrapperDao
import app.icon.AppIconManager
import com.google.gson.reflect.TypeToken
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.normevia.withu.compat.LauncherAppsCompatVO
import com.normevia.withu.compat.CompatProfileManager as UserManagerCompat
import com.normevia.withu.compat.shortcut.ShortcutManagerCompat
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.LaunchableLoader as LauncherManager
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShortcutInstaller {

    companion object {

        /**
         * Subclassing TypeToken keeps the generic List<ShortcutInfo2?> type at runtime, so Gson
         * can build a typed list in readShortcutsJson instead of losing the element type to
         * erasure.
         */
        private class ShortcutListTypeToken : TypeToken<List<ShortcutInfo2?>?>()

        /**
         * Returns true only when the result is not canceled (0 is RESULT_CANCELED), matches
         * request code 2004 and has data. Installation then runs later on the main dispatcher, so
         * true means the result was taken, not that a shortcut was stored.
         */
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            if (resultCode == 0) return false // canceled
            if (requestCode != 2004) return false
            if (data == null) return false
            GlobalScope.launch(Dispatchers.Main) {
                installShortcut4Broadcaster(data)
            }
            return true
        }

        /**
         * Per-app shortcuts are added before legacy ones, so when a legacy wrapper equals one
         * already present, the earlier entry stays in place.
         */
        suspend fun getAllShortcuts(): ArrayList<ShortcutInfoWrapper> {
            val zShortcuts: LinkedHashSet<ShortcutInfoWrapper> = LinkedHashSet()

            val iconicsInfos = LauncherInfoManager.getAllInstalled()
            for (zLaunchableInfo in iconicsInfos) {
                val shortcuts = getShortcutsFor(zLaunchableInfo)
                zShortcuts.addAll(shortcuts)
            }

            val legacyShortcuts = queryLegacyShortcuts()
            zShortcuts.addAll(legacyShortcuts)

            return ArrayList<ShortcutInfoWrapper>(zShortcuts)
        }

        /**
         * Each activity answering ACTION_CREATE_SHORTCUT becomes one wrapper built from its
         * ResolveInfo. These describe apps that can create a shortcut, not concrete shortcuts.
         */
        private fun queryLegacyShortcuts(): LinkedHashSet<ShortcutInfoWrapper> {
            val zShortcuts: LinkedHashSet<ShortcutInfoWrapper> = LinkedHashSet()
            val shortcutIntent = Intent(Intent.ACTION_CREATE_SHORTCUT)
            val context = AppMaster.getInstance().appContext
            val packageManager = context.getPackageManager()
            val shortcutInfos = packageManager.queryIntentActivities(shortcutIntent, 0)
            for (resolveInfo in shortcutInfos) {
                val info = ShortcutInfoWrapper(resolveInfo)
                zShortcuts.add(info)
            }
            return zShortcuts
        }

        /**
         * The system and XML sources are exclusive, chosen by API level and host permission. The
         * JSON asset source is appended in both cases.
         */
        fun getShortcutsFor(launchableInfo: LaunchableInfo): LinkedHashSet<ShortcutInfoWrapper> {
            val shortcutInfos: LinkedHashSet<ShortcutInfoWrapper> = LinkedHashSet()
            var systemShortcuts: List<ShortcutInfo>? = null
            var zShortcutInfos: List<ShortcutInfo2?>?
            if (AppConfig.ATLEAST_N_MR1 && ShortcutManagerCompat.getInstance().hasHostPermission()) {
                val context = AppMaster.getInstance().appContext
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps?
                if (launcherApps != null) {
                    try {
                        val query = LauncherApps.ShortcutQuery()
                            .setPackage(launchableInfo.packageName2)
                            .setQueryFlags(
                                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                        or LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                        or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                            )
                        // The profile is resolved from the launchable's user serial number, so
                        // apps in another profile are queried under their own user.
                        val profile = UserManagerCompat.getInstance().getUserForSerialNumber(launchableInfo.serialNumberForUser)
                        // A SecurityException or RemoteException here leaves systemShortcuts null,
                        // so the system source adds nothing for this app and no error reaches the
                        // caller.
                        systemShortcuts = launcherApps.getShortcuts(query, profile.getUser())
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    if (systemShortcuts != null && !systemShortcuts.isEmpty()) {
                        for (shortcutInfo in systemShortcuts) {
                            val info = ShortcutInfoWrapper(shortcutInfo)
                            shortcutInfos.add(info)
                        }
                    }
                }
            } else {
                // The ComponentName constructor throws on a null package or class. That failure is
                // logged and skips the whole XML source.
                val componentName: ComponentName? = try {
                    ComponentName(launchableInfo.packageName2, launchableInfo.launchClassName)
                } catch (e: Exception) {
                    LogUtils.logException(e)
                    null
                }
                if (componentName != null) {
                    val context = AppMaster.getInstance().appContext
                    // Resolves the resource id for the standard android.app.shortcuts meta-data of
                    // the component. A null id means no static shortcuts are read.
                    val shortcutsId = TimerUtils.getResourceId(context, "android.app.shortcuts", componentName)
                    if (shortcutsId != null) {
                        var xmlResourceParser: XmlResourceParser? = null
                        var resources: Resources? = null
                        val packageManager = context.getPackageManager()
                        try {
                            // The target app's own Resources are needed because the ids in its
                            // shortcut XML refer to that package, not to this one.
                            resources = packageManager.getResourcesForActivity(componentName)
                        } catch (exception: Exception) {
                            LogUtils.logException(exception)
                        }
                        if (resources != null) {
                            try {
                                xmlResourceParser = resources.getXml(shortcutsId)
                            } catch (e: Exception) {
                            }
                            if (xmlResourceParser != null) {
                                LogUtils.log("xmlResourceParser:" + componentName + " " + xmlResourceParser)
                                // Parsing yields shortcuts whose labels and icon are still
                                // resource ids; the loop below turns them into strings and a
                                // drawable.
                                zShortcutInfos = ShortcutXmlParser.parseShortcuts(componentName, xmlResourceParser)
                                if (zShortcutInfos != null && !zShortcutInfos.isEmpty()) {
                                    LogUtils.log("zShortcutInfos:" + zShortcutInfos.size)
                                    for (shortcutInfo in zShortcutInfos) {
                                        shortcutInfo!!
                                        shortcutInfo.timestamp = launchableInfo.serialNumberForUser
                                        var resourceString: String?
                                        try {
                                            // Each label is resolved on its own. A missing or
                                            // unknown id leaves that field null without dropping
                                            // the shortcut.
                                            resourceString = resources.getString(shortcutInfo.shortLabelResId)
                                        } catch (exception: Exception) {
                                            resourceString = null
                                        }
                                        shortcutInfo.shortLabel = resourceString
                                        var resourceString2: String?
                                        try {
                                            resourceString2 = resources.getString(shortcutInfo.longLabelResId)
                                        } catch (exception: Exception) {
                                            resourceString2 = null
                                        }
                                        shortcutInfo.longLabel = resourceString2
                                        // resourceString2 is reused for the disabled message after
                                        // longLabel has already been set.
                                        try {
                                            resourceString2 = resources.getString(shortcutInfo.disabledMessageResId)
                                        } catch (exception: Exception) {
                                            resourceString2 = null
                                        }
                                        shortcutInfo.disabledMessage = resourceString2
                                        var drawable: Drawable? = null
                                        try {
                                            // A failed lookup leaves iconDrawable null, and
                                            // installShortcut then skips writing an icon file for
                                            // this shortcut.
                                            drawable = resources.getDrawable(shortcutInfo.iconResId)
                                        } catch (exception: Exception) {
                                        }
                                        shortcutInfo.iconDrawable = drawable
                                        // If either target part is blank, both are replaced. For
                                        // example, a set targetPackage with an empty targetClass
                                        // still ends up with the launchable's package and launch
                                        // class.
                                        if (StringUtils.isNullString(shortcutInfo.targetPackage) || StringUtils.isNullString(shortcutInfo.targetClass)) {
                                            shortcutInfo.targetPackage = launchableInfo.packageName2
                                            shortcutInfo.targetClass = launchableInfo.launchClassName
                                        }

                                        val info = ShortcutInfoWrapper(shortcutInfo)
                                        shortcutInfos.add(info)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val shortcutsJson = readShortcutsJson(launchableInfo)
            shortcutInfos.addAll(shortcutsJson)
            return shortcutInfos
        }

        private fun readShortcutsJson(info: LaunchableInfo?): List<ShortcutInfoWrapper> {
            val shortcutInfos = ArrayList<ShortcutInfoWrapper>()
            if (info == null) return shortcutInfos
            // The asset name comes from a format string filled with package and class, so each
            // launchable has at most one JSON file. An empty or missing asset yields an empty
            // list.
            val jsonFileName = ResourceUtils.getString(R.string.shortcuts_json_file_name, info.packageName2, info.launchClassName)
            val json = AssetUtils.readAsset(jsonFileName)
            if (StringUtils.isNullString(json)) return shortcutInfos
            val helper = JsonHelper.create()
            helper.setJson(json)

            @Suppress("UNCHECKED_CAST")
            val shortcuts: List<ShortcutInfo2>? = helper.fromJson(ShortcutListTypeToken().type) as List<ShortcutInfo2>?
            if (shortcuts == null || shortcuts.isEmpty()) return shortcutInfos

            for (shortcutInfo in shortcuts) {
                // Icons are loaded before the enabled check, so disabled entries also load theirs
                // but are then left out.
                shortcutInfo.loadIcon()
                if (shortcutInfo.isEnabled) {
                    val info = ShortcutInfoWrapper(shortcutInfo)
                    shortcutInfos.add(info)
                }
            }

            return shortcutInfos
        }

        /**
         * Returns false only for a null wrapper; every other call returns true, whether or not an
         * icon was saved.
         */
        suspend fun installShortcut(info: ShortcutInfoWrapper?): Boolean {
            info ?: return false

            val iconDrawable = info.iconDrawable
            if (iconDrawable != null) {
                var bitmapIcon: Bitmap?
                if (iconDrawable is BitmapDrawable) {
                    bitmapIcon = iconDrawable.bitmap
                } else {
                    bitmapIcon = BitmapUtils.drawableToBitmap(iconDrawable)
                }

                // save icon
                val iconPath = StringHelper.shortcutIconPath(info)
                FileUtils2.mkdirs(File(iconPath).parent)
                // iconPath stays null while the file is written and tinted. If saving throws, the
                // wrapper is left with no path rather than a stale one.
                info.iconPath = null
                BitmapUtils.saveBitmap(bitmapIcon, File(iconPath), false, false)

                // update
                info.colorPrimary = RainbowTinter.tintBitmap(bitmapIcon)
                // colorPrimary is derived from the same bitmap that was saved, so the stored color
                // matches the file at iconPath.
                info.iconPath = iconPath
            }

            // resources
            LaunchableResourceHolder.processShortcutIcon(info)

            // save shortcut info
            ShortcutInfoWrapperDao.upsertShortcut(info)

            // notify
            LauncherManager.getDataChangedLiveData().forceNotify()
            // Listeners are notified even when nothing about the icon changed, which is why the
            // notify is forced.
            return true
        }

        suspend fun installShortcut4Intent(data: Intent): Boolean {
            // Below Android O there is no pin request, so false is returned at once and the caller
            // goes to the legacy path.
            if (!AppConfig.isAtLeastO) return false
            val pinItemRequest = LauncherAppsCompatVO.getPinItemRequest(data) ?: return false
            val shortcutInfo = pinItemRequest.getShortcutInfo() ?: return false
            val wrapper = ShortcutInfoWrapper(shortcutInfo)
            // The icon is fetched before accept(), so the wrapper already carries a drawable when
            // installShortcut reads it.
            wrapper.iconDrawable = AppIconManager.getShortcutDrawable(wrapper)
            // The shortcut is stored only after accept() succeeds.
            var success = true
            // accept() can return false or throw. Both exceptions map to false; only the
            // RemoteException is printed.
            try {
                success = pinItemRequest.accept()
            } catch (e: RemoteException) {
                e.printStackTrace()
                success = false
            } catch (e: SecurityException) {
                success = false
            }
            if (success) installShortcut(wrapper)

            // Reports the accept() outcome, not installShortcut's result, which in this path is
            // always true.
            return success
        }

        suspend fun installShortcut4Broadcaster(data: Intent?) {
            data ?: return
            val s = installShortcut4Intent(data)
            // Only when the pin-request path returns false and the intent carries no pinnable
            // shortcut is it treated as a legacy shortcut request and wrapped directly.
            if (s) return
            // On O and later, an intent with a pinnable shortcut whose accept() failed stops here.
            // Before O, the condition short-circuits, so every intent falls through to the legacy
            // wrap.
            if (AppConfig.isAtLeastO && LauncherAppsCompatVO.getPinItemRequest(data)?.getShortcutInfo() != null) return
            // The wrapper is built from the intent itself, so whatever it carries becomes the
            // stored shortcut.
            val wrapper = ShortcutInfoWrapper(data)
            installShortcut(wrapper)
        }

    }
}
