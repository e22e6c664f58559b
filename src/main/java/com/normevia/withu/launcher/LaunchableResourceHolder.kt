/*
 * Builds and caches the processed launcher icons for apps, groups and shortcuts by running source
 * images through the shared ImageBuilder and writing the results to icon files. One mask bitmap,
 * chosen from the stored icon-style setting, is kept in cachedBitmaps and set as the builder
 * foreground for each kind of icon. The process methods lock on this object, set padding, shadow,
 * colour and layers, compose, save, then record the output path on the info object. Bulk resets
 * walk every installed launchable, rebuild its original icon when asked, and process it again.
 */
package com.normevia.withu.launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.evtaza.app.Callback
import com.evtaza.app.FilePaths as PathResolver
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.CoroutineUtils
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.withu.launcher.bean.ShortcutInfoWrapper
import com.google.gson.JsonSyntaxException
import app.config2.RainbowTinter
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import app.config2.IconPathsKt
import app.config2.StoragePathsKt
import app.icon.AppIconManager
import app.icon.ImageBuilder
import app.launchable.LauncherInfoManager
import app.launchable.GroupInfoDatabase
import app.imageutil.BitmapUtils
import app.logging.LogUtils
import app.res2.DrawableIds
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.JsonHelper2
import app.util.ResourceUtils
import com.luck.picture.lib.util.RomUtils
import app.util.StringUtils
import app.util.ValueConverter
import app.log.LogFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LaunchableResourceHolder {
  /**
   * Holds at most one mask bitmap. Null means it has not been loaded yet. An empty list means
   * loading found no usable mask, and the process methods then fall back to no foreground or to
   * the circle mask.
   */
  private var cachedBitmaps: MutableList<Bitmap>? = null

  /**
   * Starts the mask load off the main thread as soon as the object is first touched, so the first
   * icon job usually finds it ready.
   */
  init {
    GlobalScope.launch(Dispatchers.IO) {
      loadCachedBitmaps()
    }
    ResourceUtils.getDrawable(android.R.drawable.sym_def_app_icon)
  }

  /**
   * Shares the object monitor with loadCachedBitmaps and the process blocks, so the cache is never
   * dropped in the middle of a compose; the next process call reloads it.
   */
  @Synchronized
  fun clearCache() {
    cachedBitmaps = null
    ImageBuilder.recycle()
  }

  /**
   * Runs on every removeLaunchableIcon call, so the mask follows icon-style changes without
   * clearing the cache. The grid's icon jobs call it at once from several threads: one runs at a
   * time, so that no two fill one list.
   */
  @Synchronized
  fun loadCachedBitmaps() {
    val iconStylesJson = ResourceConfig.getInstance().iconStyles
    var iconStyles: ArrayList<String>?
    try {
      iconStyles = JsonHelper2.fromJsonList<String>(iconStylesJson, StringListTypeToken().type)
    } catch (e: JsonSyntaxException) {
      ResourceConfig.getInstance().iconStyles = null
      iconStyles = null
    } catch (e: IllegalStateException) {
      ResourceConfig.getInstance().iconStyles = null
      iconStyles = null
    }

    // Set before any early return, so every exit below leaves an empty list rather than null, and
    // callers that check for null do not reload on each icon.
    cachedBitmaps = ArrayList()

    val bitmap: Bitmap
    if (iconStyles != null && !iconStyles.isEmpty()) {
      // Only the first stored style is used as the mask.
      val path = iconStyles[0]

      // A "res" entry names a bundled drawable resource instead of a file
      if (path.startsWith("res")) {
        // On MIUI a resource style yields no mask and leaves the list empty.
        if (RomUtils.isMiui()) {
          return
        }

        val drawable =
            ResourceUtils.getDrawable(ValueConverter.toInt(PathResolver.stripScheme(path)))
        bitmap = (drawable as BitmapDrawable).bitmap ?: return
      } else {
        val resolvePath = PathResolver.stripScheme(path)
        if (StringUtils.isNullString(resolvePath) || !FileUtils2.exists(resolvePath)) {
          return
        }
        // Decodes the file scaled to a 200 dp by 200 dp bound, for example 600 by 600 px at a
        // density of 3.
        bitmap =
            BitmapUtils.loadScaledBitmap(
                    resolvePath, DisplayUtils.dpToPxInt(200), DisplayUtils.dpToPxInt(200),
                    false) ?: return
      }
    } else {
      // The default circle mask is only used when no icon style was stored at all
      if (RomUtils.isMiui() || iconStylesJson != null) {
        // A stored "[]" has non-null JSON, so it returns here with an empty cache and icons get no
        // mask.
        return
      }
      val drawable = ResourceUtils.getDrawable(DrawableIds.ic_mask_circle)
      bitmap = (drawable as BitmapDrawable).bitmap
    }

    cachedBitmaps!!.add(bitmap)
  }

  /**
   * Rebuilds the original icon through removeLaunchableIcon when a reparse is asked for or the
   * file at iconPath is gone. It then returns iconPath as it now stands, which the caller uses as
   * the source to process.
   */
  suspend fun loadOriginalIconBitmap(info: LaunchableInfo, reparse: Boolean): String? {
    if (reparse || !FileUtils2.exists(info.iconPath)) {
      removeLaunchableIcon(info)
    }
    return info.iconPath
  }

  suspend fun refreshActivityIcons(activity: Activity) {
    WallpaperResourceHolder.refreshWallpaper(
        activity, ResourceConfig.getInstance().blurSize, ResourceConfig.getInstance().isPickColor)
  }

  /**
   * Uses the configured background and foreground layers for a real launchable.
   */
  suspend fun processLaunchableIcon(info: LaunchableInfo?, path: String) {
    processIcon(info, path, false)
  }

  /**
   * Sample icons take explicit layers and have no info, so nothing is merged into the launcher
   * data.
   */
  suspend fun processSampleIcon(sourcePath: String, bgPath: String?, fgPath: String?) {
    processIconBitmap(null, sourcePath, bgPath, fgPath, true)
  }

  /**
   * Each exit before compose leaves icons untouched: a blank path, a non-sample call without info,
   * or an info the user changed by hand.
   */
  suspend fun processIconBitmap(info: LaunchableInfo?, path: String, bgPath: String?, fgPath: String?, isSample: Boolean) {
    // ImageBuilder is a single shared object, so all its setters and compose run under this lock;
    // the nested loadCachedBitmaps takes the same monitor, which is reentrant.
    synchronized(this) {
      if (AppMaster.getInstance().isEnabled) {
        LogUtils.log("processedAppIcon processedAppIcon processedAppIcon")
        LogFile.i("processedAppIcon")
      }

      if (path.isBlank()) {
        return
      }

      if (!isSample && info == null) {
        return
      }

      if (info != null && info.isUserModified) {
        return
      }

      val colorPrimary = info?.colorPrimary

      val builder = ImageBuilder
      builder.setPadding(ResourceConfig.getInstance().iconContentPadding)

      // When the shadow does not pick colour, it uses the app's primary colour, or black when
      // there is none, at alpha 98. Otherwise it uses the configured shadow colour, where 0 turns
      // off both the shadow and its inset.
      if (!ResourceConfig.getInstance().isIconShadowPickColor) {
        builder.setShadowColor(ColorUtils.withAlpha(colorPrimary ?: Color.BLACK, 98))
        builder.setInset(ResourceConfig.getInstance().appIconShadowSize)
      } else {
        if (ResourceConfig.getInstance().iconShadowColor == 0) {
          builder.setShadowColor(0)
          builder.setInset(0)
        } else {
          builder.setShadowColor(ColorUtils.withAlpha(ResourceConfig.getInstance().iconShadowColor, 98))
          builder.setInset(ResourceConfig.getInstance().appIconShadowSize)
        }
      }

      // Samples take their tint from the decoded source image; launchables reuse their stored
      // primary colour.
      val piColor = if (isSample) {
        val bitmap = ImageBuilder.decodeFile(path)
        RainbowTinter.tintBitmap(bitmap)
      } else {
        info!!.colorPrimary
      }

      builder.setColor(piColor)

      // Loads only on first use; a loaded but empty list leaves the builder's foreground null.
      if (cachedBitmaps == null) {
        loadCachedBitmaps()
      }

      if (cachedBitmaps != null && !cachedBitmaps!!.isEmpty()) {
        builder.setForeground(cachedBitmaps!![0])
      } else {
        builder.setForeground(null)
      }

      builder.setSourceFile(path)
      builder.setOverlayPath(bgPath)
      builder.setTopPath(fgPath)

      val bitmap = builder.compose()

      val outputPath: String

      // Samples always overwrite one fixed file in the icon directory; launchables get their path
      // from IconPathsKt.
      if (isSample) {
        outputPath = StoragePathsKt.getIconDir() + "sample_processed.png"
      } else {
        outputPath = IconPathsKt.launchableIconPath(info!!)
      }

      BitmapUtils.saveBitmapToPathWithFlags(bitmap, outputPath, false, false)

      // Does nothing for samples, since info is null there.
      info?.replaceIconPath = outputPath

      LauncherInfoManager.mergeInfo(info)
    }
  }

  suspend fun processIcon(info: LaunchableInfo?, path: String, isSample: Boolean) {
    processIconBitmap(info, path, ResourceConfig.getInstance().iconBackground,
        ResourceConfig.getInstance().iconForeground, isSample)
  }

  /**
   * Group icons ignore the shadow settings and use a fixed 30 dp padding with the primary colour
   * at alpha 100.
   */
  suspend fun processGroupIcon(info: GroupInfo?) {
    synchronized(this) {
      if (AppMaster.getInstance().isEnabled) {
        LogUtils.log("processeGroupIcon")
        LogFile.i("processeGroupIcon")
      }

      if (info == null || StringUtils.isNullString(info.iconPath) || info.isUserModified) {
        return
      }

      val builder = ImageBuilder
      builder.setColor(ColorUtils.withAlpha(info.colorPrimary, 100))
      builder.setPadding(DisplayUtils.dpToPxInt(30))
      builder.setShadowColor(0)
      builder.setInset(0)

      // Unlike processIconBitmap, this never loads the cache, so before the first load it falls
      // back to the circle mask.
      if (cachedBitmaps != null && !cachedBitmaps!!.isEmpty()) {
        builder.setForeground(cachedBitmaps!![0])
      } else {
        val drawable = ResourceUtils.getDrawable(DrawableIds.ic_mask_circle)
        builder.setForeground((drawable as BitmapDrawable).bitmap)
      }

      builder.setSourceFile(info.iconPath)
      builder.setOverlayPath(ResourceConfig.getInstance().iconBackground)

      val bitmap = builder.compose()

      // The old output is deleted before the new one is saved to the path from groupIconPath.
      FileUtils2.deleteFile(info.replaceIconPath)

      val iconPath = IconPathsKt.groupIconPath(info)
      BitmapUtils.saveBitmapToPathWithFlags(bitmap, iconPath, false, false)
      info.replaceIconPath = iconPath
    }
  }

  /**
   * Shortcut icons ignore isUserModified and always use the configured shadow colour.
   */
  suspend fun processShortcutIcon(info: ShortcutInfoWrapper?) {
    synchronized(this) {
      if (AppMaster.getInstance().isEnabled) {
        LogUtils.log("processedShortcutIcon")
        LogFile.i("processedShortcutIcon")
      }

      if (info == null || StringUtils.isNullString(info.iconPath)) {
        return
      }

      if (cachedBitmaps == null) {
        loadCachedBitmaps()
      }

      val builder = ImageBuilder
      builder.setColor(info.colorPrimary)

      if (ResourceConfig.getInstance().iconShadowColor == 0) {
        builder.setShadowColor(0)
        builder.setInset(0)
      } else {
        builder.setShadowColor(ColorUtils.withAlpha(ResourceConfig.getInstance().iconShadowColor, 98))
        builder.setInset(ResourceConfig.getInstance().appIconShadowSize)
      }

      if (cachedBitmaps != null && !cachedBitmaps!!.isEmpty()) {
        builder.setForeground(cachedBitmaps!![0])
      } else {
        val drawable = ResourceUtils.getDrawable(DrawableIds.ic_mask_circle)
        builder.setForeground((drawable as BitmapDrawable).bitmap)
      }

      builder.setSourceFile(info.iconPath)
      builder.setOverlayPath(ResourceConfig.getInstance().iconBackground)

      val bitmap = builder.compose()

      FileUtils2.deleteFile(info.replaceIconPath)

      val iconPath = IconPathsKt.shortcutIconPath(info)
      BitmapUtils.saveBitmapToPathWithFlags(bitmap, iconPath, false, false)
      // The primary colour is sampled again from the composed result, not from the source.
      info.colorPrimary = RainbowTinter.tintBitmap(bitmap)
      info.replaceIconPath = iconPath
    }
  }

  /**
   * Does the lookup and refresh on the IO dispatcher, then passes the group to the listener on the
   * UI thread, or null when no group has that name.
   */
  fun refreshGroupIcon(groupName: String, listener: Callback<GroupInfo>?) {
    GlobalScope.launch(Dispatchers.IO) {
      val info = GroupInfoDatabase.findGroupByName(groupName)
      if (info != null) {
        refreshGroupIconSync(info)
      }
      CoroutineUtils.runOnUi {
        listener?.onResult(info)
      }
    }
  }

  /**
   * Makes sure the mask is loaded before AppIconManager rebuilds the group icon, then stores the
   * updated group.
   */
  suspend fun refreshGroupIconSync(info: GroupInfo?) {
    if (info == null) {
      return
    }

    if (cachedBitmaps == null) {
      loadCachedBitmaps()
    }

    AppIconManager.refreshGroupIconSync(info)

    GroupInfoDatabase.insertGroup(info)
  }

  suspend fun removeLaunchableIcon(info: LaunchableInfo?) {
    if (info == null) {
      return
    }
    loadCachedBitmaps()

    // Refreshes the icon path through AppIconManager, then saves that single info.
    AppIconManager.updateIconPath(info)

    LauncherInfoManager.saveOne(info)
  }

  suspend fun removeShortcutIcon(info: ShortcutInfoWrapper?) {
    if (info == null) {
      return
    }

    AppIconManager.saveShortcutIcon(info)
  }

  suspend fun resetIcons(activity: Activity?, reparse: Boolean) {
    WallpaperResourceHolder.reloadWallpaper(activity,
        ResourceConfig.getInstance().isPickColor,
        ResourceConfig.getInstance().blurSize,
        reparse)
  }

  /**
   * Skips reading the full list when the count is zero; each installed app goes through
   * loadOriginalIconBitmap and then processLaunchableIcon, one at a time.
   */
  suspend fun resetAllAppIconsSync(reparse: Boolean) {
    val count = LauncherInfoManager.count()
    if (count <= 0) {
      return
    }

    val infoList = LauncherInfoManager.getAllInstalled()
    for (info in infoList) {
      val path = loadOriginalIconBitmap(info, reparse)

      if (path != null) {
        processLaunchableIcon(info, path)
      }
    }
  }
}
