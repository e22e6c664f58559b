/*
 * Produces launcher icons for installed activities, app shortcuts and groups: it rasterizes them
 * to bitmaps, derives a primary color with RainbowTinter and writes image files whose paths are
 * stored on the info objects. Activity icons flow from loadActivityIcon through loadBitmapDrawable
 * into saveIconFile, which createIconAsync and updateIconPath wrap. Shortcut icons flow from
 * loadShortcutIcon through loadShortcutDrawable. Both icon loaders try a fixed sequence of
 * sources, return the first non-null drawable and swallow failures from individual sources. The
 * icon-pack matcher writes replacement icons for installed apps and then rebuilds group
 * thumbnails; each thumbnail rebuild bumps the group's iconVersion and stores the group in
 * GroupInfoDatabase.
 */
package app.icon

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import app.config2.RainbowTinter
import app.config2.IconPathsKt.groupIconPath
import app.config2.IconPathsKt.launchableIconPath
import app.config2.IconPathsKt.launchableReplacedIconPath
import app.config2.IconPathsKt.shortcutIconPath
import ui.livedata.forceNotify
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.image.ImageLoader
import app.util.AppConfig
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.MapUtils
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ValueConverter
import app.imageutil.BitmapUtils
import app.logging.LogUtils
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.callback.ArgsAction
import com.evtaza.ui.base.withMain
import com.normevia.withu.app.widget.thumbnail.util.ThumbnailFactory
import com.normevia.withu.docker.Dockable
import com.normevia.withu.launcher.LaunchableLoader
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.IconHolder
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

class AppIconManager {
    companion object {

        /**
         * Fire-and-forget variant: it does the same background work as createIconAsync but passes
         * no completion callback.
         */
        fun createIcon(launchableInfo: LaunchableInfo) {
            createIconAsync(launchableInfo, null)
        }

        /**
         * Does nothing for a null info. The callback runs on the main thread only after the icon
         * file, color and info record have been written, so it can read the updated iconPath and
         * colorPrimary.
         */
        fun createIconAsync(dockable: LaunchableInfo?, action: ArgsAction?) {
            if (dockable == null) return
            // Icon loading, bitmap encoding and disk writes all run on the IO dispatcher.
            // GlobalScope means the job is not tied to any caller's scope and is not cancelled
            // with it.
            GlobalScope.launch(Dispatchers.IO) {
                val array = saveIconFile(dockable)
                val iconFile = if (array != null) array[0] as File else null
                // If the icon could not be rendered but a file already existed at the path,
                // array[1] is null and colorPrimary falls back to 0.
                if (array != null) dockable.colorPrimary = (array[1] as Int?) ?: 0
                if (iconFile != null) {
                    // Replaces the path that saveIconFile already set with its canonical form.
                    val path = iconFile.canonicalPath
                    dockable.iconPath = path
                }
                // The record is persisted whether or not an icon file was produced.
                LauncherInfoManager.saveInfo(dockable)
                ImageLoader.create().cancel()
                withMain {
                    action?.invoke(dockable)
                }
            }
        }

        /**
         * Synchronous counterpart of createIconAsync. It updates iconPath and colorPrimary on the
         * object only; it neither saves the object through LauncherInfoManager nor invokes any
         * callback.
         */
        fun updateIconPath(dockable: LaunchableInfo?) {
            if (dockable == null) return
            val array = saveIconFile(dockable)
            val iconFile = if (array != null) array[0] as File else null
            if (array != null) dockable.colorPrimary = (array[1] as Int?) ?: 0
            if (iconFile != null && iconFile.exists()) {
                val path = iconFile.canonicalPath
                dockable.iconPath = path
            }
        }

        /**
         * Renders the activity icon and writes it to launchableIconPath. It returns [file, color]
         * when a file exists at that path afterwards, and null otherwise. If rendering failed,
         * that file can be one left from an earlier run, and slot 1 then stays null.
         * loadBitmapDrawable yields only a BitmapDrawable or null, so the type check here just
         * filters out null.
         */
        private fun saveIconFile(dockable: LaunchableInfo): Array<Any?>? {
            val array = arrayOfNulls<Any>(2)
            val iconPath = launchableIconPath(dockable)
            val iconFile = File(iconPath)
            try {
                val drawable = loadBitmapDrawable(dockable, null);
                if (drawable is BitmapDrawable) {
                    val bitmap = drawable.bitmap
                    BitmapUtils.saveBitmap(bitmap, iconFile, true, false)
                    dockable.iconPath = iconPath
                    // colorPrimary was set a moment earlier by the tint pass inside
                    // loadBitmapDrawable.
                    array[1] = dockable.colorPrimary
                }
            } catch (e: Exception) {
                LogUtils.logException(e)
            }
            if (iconFile.exists()) {
                array[0] = iconFile
                return array
            }
            return null
        }

        /**
         * The info must be able to build a component name. A null one throws here, and
         * loadBitmapDrawable catches the exception.
         */
        private fun loadLaunchableIcon(dockable: LaunchableInfo, theme: Resources.Theme?): Drawable? {
            return loadActivityIcon(dockable.resolveInfo, dockable.activityInfo, dockable.createComponentName()!!, theme)
        }


        @Synchronized
        private fun loadBitmapDrawable(dockable: LaunchableInfo, theme: Resources.Theme?): Drawable? {
            return try {
                // Scales the icon to a fixed 600x600 bitmap whatever the source density. Any
                // exception from loading or converting lands in the catch and yields null.
                val bitmap = BitmapUtils.drawableToBitmap(loadLaunchableIcon(dockable, theme), 600, 600);
                // Side effect: the color derived from the bitmap is written to the info before the
                // drawable is returned, and saveIconFile reads it from there.
                dockable.colorPrimary = RainbowTinter.tintBitmap(bitmap)
                BitmapDrawable(ResourceUtils.getResources(), bitmap)
            } catch (e: Exception) {
                LogUtils.error("getBitmap throw exception:" + e.message)
                null
            }
        }

        /**
         * Same pipeline as loadBitmapDrawable, but for shortcuts, at a caller-chosen square size,
         * and storing the derived color on the wrapper.
         */
        @Synchronized
        fun loadShortcutDrawable(shortcutInfo: ShortcutInfoWrapper, iconSize: Int, theme: Resources.Theme?): Drawable? {
            return try {
                val bitmap = BitmapUtils.drawableToBitmap(loadShortcutIcon(shortcutInfo, theme), iconSize, iconSize);
                shortcutInfo.colorPrimary = RainbowTinter.tintBitmap(bitmap)
                BitmapDrawable(ResourceUtils.getResources(), bitmap)
            } catch (e: Exception) {
                LogUtils.error("getBitmap throw exception:" + e.message)
                null
            }
        }

        /**
         * The size is 80dp converted to pixels by DisplayUtils, so the bitmap's pixel size follows
         * the screen density.
         */
        fun getShortcutDrawable(shortcutInfo: ShortcutInfoWrapper): Drawable? {
            return loadShortcutDrawable(shortcutInfo, DisplayUtils.dpToPxInt(80), null);
        }

        /**
         * Collects one candidate drawable from each loaded icon pack that has an entry for the
         * package. It returns null only when no packs are loaded; if packs exist but none match,
         * the holder carries an empty list.
         */
        fun getIconPackDrawables(dockable: Dockable): IconHolder? {
            val packs = IconPackManager.getInstance().loadIconPacks(false)
            val drawables = ArrayList<Drawable>()
            if (MapUtils.isEmpty(packs)) {
                return null
            }
            for (pack in packs.values) {
                var drawable: Drawable? = null
                try {
                    // A pack that throws is treated the same as a pack with no icon for the
                    // package.
                    drawable = pack.getIconDrawable(dockable.packageName, null)
                } catch (e: Exception) {
                }
                if (drawable != null) {
                    drawables.add(drawable)
                }
            }
            val iconHolder = IconHolder()
            iconHolder.dock(dockable)
            iconHolder.icons = drawables
            return iconHolder
        }

        /**
         * Tries icon sources in order and returns the first non-null drawable:
         * ResolveInfo.loadIcon; the ResolveInfo icon id at the launcher large-icon density;
         * LauncherActivityInfo at the highest density, then at the launcher density; the icon id
         * at the resources' default density; and finally the application icon. A failure in any
         * one source is swallowed so the next source is tried. An OutOfMemoryError, or an
         * exception outside those steps, ends the search and returns whatever was found so far.
         */
        private fun loadActivityIcon(info: ResolveInfo?, internalActivityInfo: LauncherActivityInfo?, componentName: ComponentName, theme: Resources.Theme?): Drawable? {
            var iconDrawable: Drawable? = null
            var resolveInfo = info
            val pm = AppMasterProxy.getInstance().getContext().getPackageManager()
            try {
                val launcherContext = AppMasterProxy.getInstance().getContext()
                val mgr: ActivityManager = launcherContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Large-icon density used by the density-specific lookups below.
                val iconDpi: Int = mgr.getLauncherLargeIconDensity()

                //获取应用资源，如失败直接返回空
                var resources = try { pm.getResourcesForActivity(componentName) } catch (e: Exception) { null }
                // Falls back to the whole package's resources. getResourcesForApplication throws
                // for an unknown package, and the outer catch turns that into a null result.
                if (resources == null) {
                    resources = pm.getResourcesForApplication(componentName.packageName)
                    if (resources == null) {
                        return iconDrawable
                    }
                }
                // Without a ResolveInfo, one is looked up with an explicit intent for the
                // component, and only the first match is used.
                if (resolveInfo == null) {
                    val intent = Intent()
                    intent.component = componentName
                    val apps = AppMasterProxy.getInstance().getContext().getPackageManager()?.queryIntentActivities(intent, 0)
                    resolveInfo = if (apps != null && !apps.isEmpty()) {
                        apps[0]
                    } else {
                        null
                    }
                }
                // A non-null result here ends the search before any density-specific lookup runs.
                if (resolveInfo != null) {
                    try {
                        val drawable = resolveInfo.loadIcon(pm)
                        if (drawable != null) {
                            return drawable
                        }
                    } catch (e: Exception) {
                    }
                }

                //从ResolveInfo获取图标
                if (iconDrawable == null && resolveInfo != null && resolveInfo.icon != 0) {
                    try {
                        iconDrawable = resources.getDrawableForDensity(resolveInfo.icon, iconDpi, theme)
                        if (iconDrawable != null) {
                            return iconDrawable
                        }
                    } catch (e: Exception) {
                    }
                }

                //从LauncherActivityInfo获取图标
                if (iconDrawable == null && internalActivityInfo != null) {
                    try {
                        // Integer.MAX_VALUE asks for the densest variant available. If that
                        // returns null, the launcher density is tried next.
                        iconDrawable = internalActivityInfo.getIcon(Integer.MAX_VALUE)
                        if (iconDrawable != null) {
                            return iconDrawable
                        }
                    } catch (e: Exception) {
                    }
                }
                if (iconDrawable == null && internalActivityInfo != null) {
                    try {
                        iconDrawable = internalActivityInfo.getIcon(iconDpi)
                        if (iconDrawable != null) {
                            return iconDrawable
                        }
                    } catch (e: Exception) {
                    }
                }

                //从资源文件中获取图标
                if (iconDrawable == null && resolveInfo != null && resolveInfo.icon != 0) {
                    try {
                        // Theme-aware lookup at the resources' default density, reached only after
                        // the density-specific lookups found nothing.
                        iconDrawable = resources.getDrawable(resolveInfo.icon, theme)
                    } catch (e: Exception) {
                    }
                }

                //直接从applicationInfo中获取图标
                if (iconDrawable == null) {
                    try {
                        // Last resort: the application-level icon of the component's package.
                        val appInfo = pm.getApplicationInfo(componentName.packageName, 0)
                        iconDrawable = appInfo.loadIcon(pm)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: OutOfMemoryError) {
                LogUtils.error("OutOfMemoryError in getBitmap")
            } catch (e: Exception) {
                LogUtils.error("getIconDrawable throw exception:" + e.message)
            }
            return iconDrawable
        }

        /**
         * Fallbacks for a shortcut icon, each returning as soon as a drawable is found:
         * LauncherApps on the wrapped ShortcutInfo; the wrapper's icon id in the target package's
         * resources; the ShortcutInfo icon read by reflection; the activity icon of the shortcut's
         * component; and finally the full loadActivityIcon chain.
         */
        private fun loadShortcutIcon(shortcutInfo: ShortcutInfoWrapper, theme: Resources.Theme?): Drawable? {
            //先尝试通过LauncherApps加载快捷方式图标
            var iconDrawable: Drawable? = null
            try {
                // Requires both the platform flag and a wrapped ShortcutInfo. Any failure here
                // resets the result to null and moves on to the next source.
                if (AppConfig.atLeastLollipop && shortcutInfo.shortcutInfo != null) {
                    val launcherApps = AppMasterProxy.getInstance().getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps?
                    val mgr = AppMasterProxy.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    if (mgr != null && launcherApps != null) {
                        val iconDpi = mgr.getLauncherLargeIconDensity()
                        iconDrawable = launcherApps.getShortcutIconDrawable(shortcutInfo.shortcutInfo, iconDpi)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                iconDrawable = null
            }
            if (iconDrawable != null) {
                return iconDrawable
            }
            val componentName = shortcutInfo.componentName
            val context = AppMasterProxy.getInstance().getContext()
            val pm = context.getPackageManager()
            // An icon id of 0 or an empty target package skips this step. The icon is read at the
            // display's density, not at the launcher large-icon density used above.
            if (shortcutInfo.icon != 0) {
                //从应用资源中读取图标
                if (!shortcutInfo.targetPackage.isNullOrEmpty()) {
                    try {
                        val pmResources = pm.getResourcesForApplication(shortcutInfo.targetPackage)
                        iconDrawable = pmResources.getDrawableForDensity(shortcutInfo.icon, ValueConverter.toInt(DisplayUtils.getDensityDpi()))
                    } catch (e: Exception) {
                    }
                }
            }
            if (iconDrawable != null) {
                return iconDrawable
            }
            try {
                // Reflection runs only when AppConfig.reflectionEnabled is set. Every exception
                // inside, including a missing method, is swallowed.
                if (AppConfig.reflectionEnabled && shortcutInfo.shortcutInfo != null) {
                    //通过反射从ShortcutInfo获取图标
                    val shortcutInfoClass: Class<*> = Class.forName("android.content.pm.ShortcutInfo")
                    var obj: Any? = null
                    var icon: Icon? = null
                    try {
                        // A null or non-Icon result makes the cast throw, which leaves icon null
                        // and sends the code down the resource-id path.
                        obj = shortcutInfoClass.getMethod("getIcon").invoke(shortcutInfo.shortcutInfo)
                        icon = obj as Icon
                    } catch (e: Exception) {
                    }
                    if (icon == null) {
                        if (componentName != null && pm != null) {
                            // The resource id is resolved against the activity resources of the
                            // shortcut's component; an id of 0 means there is none.
                            obj = shortcutInfoClass.getMethod("getIconResourceId").invoke(shortcutInfo.shortcutInfo)
                            val iconResId = obj as Int
                            if (iconResId != 0) {
                                val resources = pm.getResourcesForActivity(componentName)
                                iconDrawable = resources.getDrawable(iconResId)
                            }
                        }
                    } else {
                        iconDrawable = icon.loadDrawable(ResourceUtils.getContext())
                    }
                }
            } catch (e: Exception) {
            }
            if (iconDrawable != null) {
                return iconDrawable
            }
            // Plain activity icon for the shortcut's component, tried when a component is set.
            if (pm != null && componentName != null) {
                try {
                    iconDrawable = pm.getActivityIcon(componentName)
                } catch (e: Exception) {
                }
            }
            if (iconDrawable != null) {
                return iconDrawable
            }
            // With no component, a ComponentName with an empty class name is built from
            // targetPackage, so the chain can still reach the package's application icon.
            return loadActivityIcon(null, null, componentName ?: ComponentName(shortcutInfo.targetPackage, ""), theme)
        }

        /**
         * Applies icon packs in packKeys order to every installed launchable and returns the
         * number of replacements written. Blank or unknown keys are skipped. It returns 0 when
         * there are no keys, no packs or no installed infos. With clearSelf, infos already marked
         * user-modified are left alone; because each replacement sets that mark, the first
         * matching pack wins. Without clearSelf, later packs overwrite earlier ones and an info is
         * counted once per matching pack. For example, keys [A, B] that both match one app give 1
         * with clearSelf and 2 without.
         */
        suspend fun matchIconFromPacksSync(packKeys: List<String>?, clearSelf: Boolean): Int {
            packKeys ?: return 0
            if (packKeys.isEmpty()) {
                return 0
            }
            val packs = IconPackManager.getInstance().loadIconPacks(false)
            if (MapUtils.isEmpty(packs)) {
                return 0
            }
            val infoList = LauncherInfoManager.getAllInstalled()
            if (ListUtils.isEmpty(infoList)) {
                return 0
            }
            val updateInfos = ArrayList<LaunchableInfo>()
            for (key in packKeys) {
                if (StringUtils.isNullString(key)) {
                    continue
                }
                val iconPack = packs[key] ?: continue
                for (info in infoList) {
                    if (clearSelf && info.isUserModified) {
                        continue
                    }
                    // Apps the pack has no bitmap for are left untouched.
                    val drawable = iconPack.getIconBitmap(info.packageName2, null) ?: continue
                    info.colorPrimary = RainbowTinter.tintBitmap(drawable)
                    // The replacement path is stored only if the PNG exists after the write
                    // attempt.
                    val relativeIconFileName = launchableReplacedIconPath(info)
                    val relativeIconFile = File(relativeIconFileName)
                    try {
                        BitmapUtils.saveAsPng(drawable, relativeIconFile)
                    } catch (e: Exception) {
                        LogUtils.logException(e)
                    }
                    if (relativeIconFile.exists()) {
                        info.replaceIconPath = relativeIconFileName
                    }
                    // The info is marked user-modified and merged even when the PNG write failed
                    // and replaceIconPath kept its old value.
                    info.isUserModified = true
                    updateInfos.add(info)
                    LauncherInfoManager.mergeInfo(info)
                }
            }
            // Home and default groups the user has not customised get their icons rebuilt, since
            // group thumbnails are built from member icons.
            val groups = GroupInfoDatabase.getHomeAndDefaultGroups()
            for (group in groups) {
                if (!group.isUserModified) {
                    LaunchableResourceHolder.refreshGroupIconSync(group)
                }
            }
            // A single forced notification after all merges, so observers of the launchable list
            // see one update.
            LaunchableLoader.launchableLiveData.forceNotify()
            return updateInfos.size
        }

        /**
         * Rebuilds a group's composite icon from its members' display icons. For an empty group,
         * the icon file is deleted and iconVersion is bumped, but iconPath is left as it was.
         * Otherwise the run ends by bumping iconVersion and storing the group, even when the path
         * itself did not change.
         */
        suspend fun refreshGroupIconSync(group: GroupInfo) {
            val children = LaunchableLoader.getGroupApps(group)
            if (children.isEmpty()) {
                group.iconVersion++
                GroupInfoDatabase.insertGroup(group)
                val fileName = groupIconPath(group)
                FileUtils2.deleteFile(fileName)
                return
            }
            val iconPaths = ArrayList<String>()
            // Members with no display icon path are skipped, so the thumbnail can be built from
            // fewer images than the group has members.
            for (c in children) {
                if (StringUtils.isNullString(c.displayIconPath)) {
                    continue
                }
                iconPaths.add(c.displayIconPath)
            }
            val appIconList = AppMasterProxy.getInstance().getContext()
            // Returns [bitmap or null, color]. Slot 1 is cast to a non-null Int, so the factory
            // must always fill it.
            val array = ThumbnailFactory.buildThumbnails(appIconList, iconPaths)
            val sourceBitmap: Bitmap? = if (array[0] != null) array[0] as Bitmap else null
            group.colorPrimary = array[1] as Int
            var imageFile: File? = null
            if (sourceBitmap != null) {
                // The old file is deleted only once the new one exists, and iconPath is replaced
                // only then.
                val imageFileName = groupIconPath(group)
                val targetFile = File(imageFileName)
                imageFile = BitmapUtils.saveAsPng(sourceBitmap, targetFile)
            }
            // Comparing canonical paths keeps the file just written from being deleted when the
            // stored path names the same file in a different form.
            if (imageFile != null && imageFile.exists()) {
                if (group.iconPath?.let { File(it).canonicalPath } != imageFile.canonicalPath) {
                    FileUtils2.deleteFile(group.iconPath)
                }
                group.iconPath = imageFile.canonicalPath
            }
            // Post-processing runs after iconPath is updated, whether or not a new file was
            // written.
            LaunchableResourceHolder.processGroupIcon(group)
            group.iconVersion++
            GroupInfoDatabase.insertGroup(group)
        }

        /**
         * Renders the shortcut icon at 80dp and stores it at shortcutIconPath. If nothing could be
         * loaded, iconPath is left unchanged.
         */
        suspend fun saveShortcutIcon(shortcut: ShortcutInfoWrapper) {
            val drawable = getShortcutDrawable(shortcut)
            if (drawable != null) {
                var bitmap: Bitmap? = null
                if (drawable is BitmapDrawable) {
                    bitmap = drawable.bitmap
                } else {
                    bitmap = BitmapUtils.drawableToBitmap(drawable, 600, 600);
                }
                val saveFullLauncherImage = shortcutIconPath(shortcut)
                BitmapUtils.saveBitmapToPath(bitmap, saveFullLauncherImage)
                shortcut.iconPath = saveFullLauncherImage
            }
        }
    }
}
