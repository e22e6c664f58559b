/*
 * Keeps a family of wallpaper image files on disk: a portrait wallpaper, its blurred copy, a
 * landscape crop, the landscape crop's blurred copy and a docker strip cut from the landscape
 * blur. It also shows these files in ImageViews. reloadWallpaper takes the system wallpaper
 * through several WallpaperManager fallbacks, may derive theme colors from it, crops and saves it,
 * then has blurWallpaper write the blur file and processLandscapeDockerBackground derive the
 * landscape and docker files. The show methods first look in a SparseArray of weak bitmap
 * references keyed 0 to 4. On a miss they decode the file on Dispatchers.IO, tint it once with a
 * translucent overlay, cache it and hand it to the view on the UI thread. Path strings are built
 * on first use and kept in fields, and loadedFlags records which cache slots have already had the
 * overlay drawn into them.
 */
package app.config2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.drawable.ShapeDrawableBuilder
import app.image.ImageLoader
import app.imageutil.BitmapUtils
import app.log.LogFile
import app.logging.LogUtils
import app.res2.ArrayIds
import app.res2.DrawableIds
import app.util.ColorUtils
import app.util.DecimalUtils
import app.util.FileUtils2
import app.util.PaletteUtils
import app.util.RandomUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.TextBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.blur.BlurConfig
import image.blur.BlurHelper
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.app.style.ThemeManager
import com.evtaza.permission.PermissionChecker
import com.evtaza.ui.base.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.config2.StoragePathsKt.getWallpaperDir
import app.config2.StoragePathsKt.getWindowWallpaperDir
import java.io.File
import java.lang.ref.WeakReference

object WallpaperResourceHolder {

    /**
     * Lazily built path strings; each stays null until its getter first runs, then keeps the first
     * value built from the wallpaper directory.
     */
    private var landscapePath: String? = null
    private var cachedLandscapeBlurPath: String? = null
    private var dockerPath: String? = null
    /**
     * Small solid tint tile made by applyOverlay and reused while it is not recycled; its color
     * and alpha are fixed when it is created, so theme or cover-alpha changes are not seen while
     * this bitmap stays alive.
     */
    private var overlayBitmap: Bitmap? = null

    private var wallpaperPath: String? = null
    private var cachedBlurPath: String? = null

    /**
     * Slots used by the load methods: 0 portrait wallpaper, 1 portrait blur, 2 landscape
     * wallpaper, 3 landscape blur, 4 docker blur. Weak references let the GC drop the bitmaps, so
     * a slot can be absent or hold null, hold a cleared reference, or hold a live bitmap, and
     * readers test for all of these.
     */
    private val wallpaperCache = SparseArray<WeakReference<Bitmap?>>()

    /**
     * Keyed by the same slot numbers as wallpaperCache; applyOverlay sets a key to true after
     * drawing the tint, and the load methods skip the overlay for keys already true.
     */
    @Volatile
    private var loadedFlags = HashMap<Int, Boolean?>(5)

    /**
     * Built under the window wallpaper directory, unlike the other paths, which all sit under the
     * wallpaper directory.
     */
    private var windowPath: String? = null

    /**
     * Portrait blurred file, written by blurWallpaper from loadWallpaper and reloadWallpaper and
     * read by loadBlurBitmap.
     */
    val blurPath: String
        get() {
            if (cachedBlurPath == null) {
                cachedBlurPath = getWallpaperDir() + "wallpaper_blur.png"
            }
            return cachedBlurPath!!
        }


    /**
     * Uses the landscape blur when orientation is unlocked and the portrait blur otherwise;
     * hasBlur tests this path.
     */
    val currentBlurPath: String?
        get() {
            return if (ResourceConfig.getInstance().isOrientationUnlocked) {
                landscapeBlurPath
            } else {
                blurPath
            }
        }


    /**
     * Same orientation switch as currentBlurPath; loadWallpaper's early return tests this path
     * through hasActiveWallpaper.
     */
    val activeWallpaperPath: String?
        get() {
            return if (ResourceConfig.getInstance().isOrientationUnlocked) {
                landscapeWallpaperPath
            } else {
                getWallpaperPath()
            }
        }

    /**
     * Written by processLandscapeWallpaper and read by loadLandscapeWallpaperBitmap.
     */
    val landscapeWallpaperPath: String
        get() {
            if (landscapePath == null) {
                landscapePath = getWallpaperDir() + "wallpaper_landscape.png"
            }
            return landscapePath!!
        }

    /**
     * Written either by blurring the landscape wallpaper file or by cropping the cached portrait
     * blur, see processLandscapeWallpaperBlur.
     */
    val landscapeBlurPath: String
        get() {
            if (cachedLandscapeBlurPath == null) {
                cachedLandscapeBlurPath = getWallpaperDir() + "wallpaper_landscape_blur.png"
            }
            return cachedLandscapeBlurPath!!
        }


    /**
     * Docker strip file, written by processLandscapeDockerBackground and read by loadDockerBitmap
     * and hasDockerBlur.
     */
    fun getDockerPath(): String {
        if (dockerPath == null) {
            dockerPath = getWallpaperDir() + "docker_landscape.png"
        }
        return dockerPath!!
    }

    /**
     * Portrait wallpaper file saved by reloadWallpaper; whether it exists decides if loadWallpaper
     * reuses it or pulls the system wallpaper again.
     */
    fun getWallpaperPath(): String {
        if (wallpaperPath == null) {
            wallpaperPath = getWallpaperDir() + "wallpaper.png"
        }
        return wallpaperPath!!
    }

    val windowWallpaperPath: String
        get() {
            if (windowPath == null) {
                windowPath = getWindowWallpaperDir() + "window_wallpaper.png"
            }
            return windowPath!!
        }

    /**
     * Drops all five cache references so the next show call misses and decodes from disk again;
     * the bitmaps are not recycled here, and loadedFlags and the path fields are left as they are.
     */
    fun clearCache() {

        wallpaperCache.put(0, null)
        wallpaperCache.put(1, null)
        wallpaperCache.put(2, null)
        wallpaperCache.put(3, null)
        wallpaperCache.put(4, null)

    }

    /**
     * Shows the landscape wallpaper (slot 2) in landscape and the portrait one (slot 0) otherwise.
     * A live cached bitmap is set at once and the method returns. Otherwise the file is decoded on
     * the IO dispatcher and set on the UI thread with a fade option, and a null result is passed
     * to the loader as is.
     */
    fun showWallpaper(activity: AppCompatActivity?, imageView: ImageView) {
        var cacheKey: Int
        if (ScreenUtils.isLandscape()) {
            cacheKey = 2
            // Both tests are needed: the slot may be absent, or its weak reference may already
            // have been cleared by the GC.
            if (wallpaperCache[2] != null && wallpaperCache[2].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            // With an activity the job runs in its lifecycleScope and is cancelled with that
            // lifecycle; without one it runs in GlobalScope.
            getScope(activity).launch(Dispatchers.IO) {
                val landscapeWallpaper: Bitmap? = loadLandscapeWallpaperBitmap()
                // The loader and the view are only touched inside runOnUi, while the decode stays
                // on the IO thread.
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(landscapeWallpaper)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }

        } else {
            // Portrait path mirrors the landscape branch with slot 0 and loadWallpaperBitmap.
            cacheKey = 0
            if (wallpaperCache[0] != null && wallpaperCache[cacheKey].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            getScope(activity).launch(Dispatchers.IO) {
                val wallpaperBitmap: Bitmap? = loadWallpaperBitmap()
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(wallpaperBitmap)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }
        }
    }


    /**
     * Tries WallpaperManager sources in this order: getDrawable, fastDrawable, peekFastDrawable,
     * peekDrawable, builtInDrawable. It returns the bitmap of the first one that is a
     * BitmapDrawable. The first four are only tried when READ_EXTERNAL_STORAGE is granted, and any
     * exception is logged before moving on to the next source. Null comes back when no source
     * gives a BitmapDrawable.
     */
    @SuppressLint("MissingPermission")
    private fun loadSystemWallpaper(): Bitmap? {  // 返回值可能为空。

        var bitmapDrawable: Drawable? = null
        try {
            val context = AppMaster.getInstance().appContext
            if (PermissionChecker.isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val wallpaperManager = WallpaperManager.getInstance(context)
                bitmapDrawable = wallpaperManager.getDrawable()
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        }

        // A drawable of any other type is not turned into a bitmap here; the method falls through
        // to the next source.
        if (bitmapDrawable != null && bitmapDrawable is BitmapDrawable) {
            return bitmapDrawable.bitmap
        }

        try {
            val context = AppMaster.getInstance().appContext
            if (PermissionChecker.isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val wallpaperManager = WallpaperManager.getInstance(AppMaster.getInstance().appContext)
                // Second source, reached when getDrawable failed, was denied or gave a drawable of
                // another type.
                bitmapDrawable = wallpaperManager.fastDrawable
                if (bitmapDrawable != null && bitmapDrawable is BitmapDrawable) {
                    LogFile.write("LaunchableResourceHolder", "fastDrawable: $bitmapDrawable")
                    return bitmapDrawable.bitmap
                }
            }
        } catch (e: SecurityException) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        } catch (e: Exception) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        }


        try {
            val context = AppMaster.getInstance().appContext

            if (PermissionChecker.isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val wallpaperManager = WallpaperManager.getInstance(AppMaster.getInstance().appContext)
                // The peek variants are tried after the two get variants and follow the same
                // permission check and type test.
                bitmapDrawable = wallpaperManager.peekFastDrawable()
                if (bitmapDrawable != null && bitmapDrawable is BitmapDrawable) {
                    LogFile.write("LaunchableResourceHolder", "peekFastDrawable: $bitmapDrawable")
                    return bitmapDrawable.bitmap
                }
            }
        } catch (e: SecurityException) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        } catch (e: Exception) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        }


        try {
            val context = AppMaster.getInstance().appContext
            if (PermissionChecker.isGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val wallpaperManager = WallpaperManager.getInstance(AppMaster.getInstance().appContext)
                bitmapDrawable = wallpaperManager.peekDrawable()
                if (bitmapDrawable != null && bitmapDrawable is BitmapDrawable) {
                    LogFile.write("LaunchableResourceHolder", "peekDrawable: $bitmapDrawable")
                    return bitmapDrawable.bitmap
                }
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        }

        // Last resort with no permission check; if it also yields no BitmapDrawable, the method
        // returns null.
        try {
            val wallpaperManager = WallpaperManager.getInstance(AppMaster.getInstance().appContext)
            bitmapDrawable = wallpaperManager.builtInDrawable
            if (bitmapDrawable != null && bitmapDrawable is BitmapDrawable) {
                LogFile.write("LaunchableResourceHolder", "builtInDrawable: $bitmapDrawable")

                return bitmapDrawable.bitmap
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
            LogFile.write("LaunchableResourceHolder", e.toString())
        }
        return null
    }

    /**
     * Draws a translucent black (dark theme) or white tint over the whole bitmap, in place, and
     * returns the same object. Canvas.setBitmap needs a mutable bitmap, so callers must pass one.
     * For a 1080x2340 bitmap and the 10x10 tile, the matrix scales by 108 and 234, so the tile
     * covers every pixel.
     */
    private fun applyOverlay(requestType: Int, mSystemWallpaper: Bitmap?): Bitmap? {
        val resourceConfig = ResourceConfig.getInstance()

        // A negative cover alpha turns the overlay off, and a null bitmap is passed straight
        // through; neither case sets the flag.
        if (resourceConfig.wallpaperCoverAlpha < 0 || mSystemWallpaper == null) {
            return mSystemWallpaper
        }

        val overldCvs = Canvas()
        // Clears no flags and adds anti-aliasing and bitmap filtering, so stretching the 10x10
        // tile gives an even fill.
        overldCvs.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        overldCvs.setBitmap(mSystemWallpaper)
        // The tile is rebuilt only when missing or recycled, using the theme and cover alpha read
        // at that moment.
        if (overlayBitmap == null || overlayBitmap!!.isRecycled) {
            val color = if (ThemeManager.isDarkTheme()) Color.BLACK else Color.WHITE
            overlayBitmap = BitmapUtils.createSolidBitmap(10, 10, ColorUtils.withAlpha(color, resourceConfig.wallpaperCoverAlpha))
        }
        val xOverlayFactor = mSystemWallpaper.width / overlayBitmap!!.width.toFloat()
        val yOverlayFactor = mSystemWallpaper.height / overlayBitmap!!.height.toFloat()
        val matrix = Matrix()
        matrix.setScale(xOverlayFactor, yOverlayFactor)
        overldCvs.drawBitmap(overlayBitmap!!, matrix, null)
        // Marks the slot so later loads of the same slot skip a second tint.
        loadedFlags[requestType] = true
        return mSystemWallpaper
    }

    /**
     * Writes nothing for a null or recycled bitmap; the sibling save methods below follow the same
     * rule and differ only in the target path.
     */
    private fun saveBitmap(bitmap: Bitmap?, path: String) {
        if (bitmap != null && !bitmap.isRecycled) {
            BitmapUtils.saveBitmap(bitmap, File(path), false, false)
        }
    }

    private fun saveLandscapeBlur(landscapeBlur: Bitmap?) {
        if (landscapeBlur != null && !landscapeBlur.isRecycled) {
            BitmapUtils.saveBitmap(landscapeBlur, File(landscapeBlurPath), false, false)
        }
    }

    /**
     * Writes to the docker path, whatever the parameter is called.
     */
    private fun saveDockerBlur(landscapeBlur: Bitmap?) {
        if (landscapeBlur != null && !landscapeBlur.isRecycled) {
            BitmapUtils.saveBitmap(landscapeBlur, File(getDockerPath()), false, false)
        }
    }

    private fun saveLandscapeWallpaper(landsapeBitmap: Bitmap?) {
        if (landsapeBitmap != null && !landsapeBitmap.isRecycled) {
            BitmapUtils.saveBitmap(landsapeBitmap, File(landscapeWallpaperPath), false, false)
        }
    }

    /**
     * The parameter is non-null here, so only the recycled state is checked.
     */
    private fun saveWallpaper(bitmapDrawable: Bitmap) {
        if (bitmapDrawable.isRecycled) {
            return
        }
        BitmapUtils.saveBitmap(bitmapDrawable, File(getWallpaperPath()), false, false)
    }


    /**
     * Same as loadWallpaper with force false, so it does nothing when the active wallpaper file
     * already exists.
     */
    suspend fun refreshWallpaper(activity: Activity, blurSize: Int, skipTheme: Boolean) {
        loadWallpaper(activity, blurSize, skipTheme, false)
    }

    /**
     * Does nothing while a live wallpaper is in use, and unless forced does nothing when the
     * active wallpaper file exists. If the portrait file exists, it may recompute the theme from
     * it and rebuilds the blur when forced or missing. If the portrait file is absent, it falls to
     * reloadWallpaper.
     */
    suspend fun loadWallpaper(
        activity: Activity, blurSize: Int, skipTheme: Boolean, force: Boolean
    ) {

        if (ResourceConfig.getInstance().isUseLiveWallpaper) { //动态壁纸。
            return
        }
        // In unlocked orientation this tests the landscape file, while the rest of the method
        // works on the portrait file.
        if (!force && WallpaperResourceHolder.hasActiveWallpaper()) {
            return
        }

        if (FileUtils2.exists(getWallpaperPath())) {
            val cachedBitmap = BitmapUtils.loadScaledBitmap(
                getWallpaperPath(), getTargetHeight(activity), getTargetWidth(activity), false
            )

            if (!skipTheme) {

                if (force) {
                    // A random rainbow color is passed as the fallback to getDominantColor; the
                    // text color becomes the dominant color, the primary color is that color
                    // darkened by 0.3 and the background is that color lightened by 0.3.
                    val colors = ResourceUtils.getIntArray(ArrayIds.colors_rainbow)
                    val tempColor = colors[RandomUtils.randomInt(0, 6)]

                    val themeColor = PaletteUtils.getDominantColor(cachedBitmap, tempColor)

                    ThemeManager.setTextColor(themeColor)
                    ThemeManager.setPrimaryColor(ColorUtils.darken(themeColor, 0.3f))
                    ThemeManager.setBackgroundColor(ColorUtils.lighten(themeColor, 0.3f))
                }
            }
            // When forced, the source may have changed, so the blur is rebuilt even if it exists;
            // otherwise it is only built when missing.
            if (force || !FileUtils2.exists(blurPath)) {
                blurWallpaper(blurSize, getWallpaperPath(), blurPath)
            }
        } else {
            // Force true gets past reloadWallpaper's own check for an existing portrait file.
            reloadWallpaper(activity, skipTheme, blurSize, true)
        }
    }

    /**
     * Makes sure the landscape wallpaper and landscape blur files exist, then cuts a sub-rectangle
     * out of the landscape blur and saves it as the docker file. The landscape wallpaper step runs
     * first because processLandscapeWallpaperBlur blurs that file when it exists, and otherwise
     * crops the cached portrait blur instead.
     */
    suspend fun processLandscapeDockerBackground(activity: Activity?) {
        //先加载LandscapeWallpaper，再加载, 裁剪...

        if (!hasLandscapeWallpaper()) {
            processLandscapeWallpaper(activity)
        }

        if (!hasLandscapeBlur()) {
            processLandscapeWallpaperBlur(activity)
        }

        // If neither step could produce a landscape blur file, no docker file is written.
        val landscapeBlurBitmap = BitmapUtils.loadBitmap(landscapeBlurPath, null, false)
        if (landscapeBlurBitmap == null) {
            return
        }

        val imageWidth: Int
        val imageHeight: Int
        val dockerWidth: Int
        val screenWidth: Int

        val resourceConfig = ResourceConfig.getInstance()
        // Each branch picks the values the crop offsets are derived from; in the locked branch
        // screenWidth holds the screen height, used as it stands below.
        if (resourceConfig.isOrientationUnlocked) {
            imageWidth = landscapeBlurBitmap.width
            imageHeight = landscapeBlurBitmap.height
            dockerWidth = resourceConfig.getScaledScreenWidth(activity)
            screenWidth = ScreenUtils.getScreenWidth(activity)
        } else {
            imageWidth = landscapeBlurBitmap.width
            imageHeight = landscapeBlurBitmap.height
            dockerWidth = (ScreenUtils.getScreenWidth(activity) * resourceConfig.scaleFactor).toInt()
            screenWidth = ScreenUtils.getScreenHeight(activity)
        }

        val screenHeight = ScreenUtils.getScreenHeight(activity)
        // dockerHeight is the screenWidth chosen above minus the configured docker height.
        val dockerHeight = (screenWidth - resourceConfig.dockerHeight)
        val xOffset = DecimalUtils.divideInts(dockerWidth, screenHeight)
        val yOffset = DecimalUtils.divideInts(dockerHeight, ScreenUtils.getScreenWidth(activity))

        // The crop starts at the offset fractions and runs to the right and bottom edges: with
        // xOffset 0.25 and imageWidth 2000, x is 500 and the width is 1500, ending at 2000.
        // createBitmap throws if the rectangle leaves the bitmap, so both offsets must stay in the
        // range from 0 up to, but not including, 1.
        val bitmap = Bitmap.createBitmap(
            landscapeBlurBitmap,
            (xOffset * imageWidth).toInt(),
            (yOffset * imageHeight).toInt(),
            ((1 - xOffset) * imageWidth).toInt(),
            ((1 - yOffset) * imageHeight).toInt()
        )
        // Saved before any recycle, because a recycled bitmap is skipped by saveDockerBlur.
        saveDockerBlur(bitmap)
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        // The decoded landscape blur is only needed for this crop and is recycled once the docker
        // file is written.
        if (!landscapeBlurBitmap.isRecycled) {
            landscapeBlurBitmap.recycle()
        }
    }

    /**
     * Builds the landscape wallpaper file from the bitmap cached in slot 2 and does nothing when
     * that slot is empty or collected. The slot-2 bitmap is recycled and its slot cleared here, so
     * anything that shows it loads it again.
     */
    suspend fun processLandscapeWallpaper(activity: Activity?) {
        val bitmap = wallpaperCache[2] ?: return

        val mWallpaperBitmap = ((bitmap.get())) ?: return

        val screenWallpaper: Bitmap?
        screenWallpaper = cropToScreen(mWallpaperBitmap, activity)

        // cropToScreen returns null when the screen ratio exceeds 1, and saveLandscapeWallpaper
        // then writes nothing.
        saveLandscapeWallpaper(screenWallpaper)

        if (!mWallpaperBitmap.isRecycled) // 释放原始的壁纸图片Bitmap
        {
            mWallpaperBitmap.recycle()
        }
        wallpaperCache.put(2, null)

        if (screenWallpaper != null && !screenWallpaper.isRecycled) {
            screenWallpaper.recycle() // 释放被截屏的壁纸图片Bitmap
        }
    }

    /**
     * Uses one of two sources. When the landscape wallpaper file exists, it is blurred with the
     * configured blur size. Otherwise the live portrait blur in slot 1 is cropped to the screen
     * and saved, and nothing is written when that slot is empty or collected. Slot 1's bitmap is
     * not recycled here, so it stays usable by the show methods.
     */
    suspend fun processLandscapeWallpaperBlur(activity: Activity?) {
        if (hasLandscapeWallpaper()) {
            val resourceConfig = ResourceConfig.getInstance()
            blurWallpaper(resourceConfig.blurSize, landscapeWallpaperPath, landscapeBlurPath)
        } else {
            val bitmap = wallpaperCache[1] ?: return
            val mWallpaperBluredBitmap = (bitmap.get()) ?: return
            val screenWallpaper: Bitmap?
            screenWallpaper = cropToScreen(mWallpaperBluredBitmap, activity)
            saveLandscapeBlur(screenWallpaper)
        }
    }

    /**
     * Keeps a full-width band at the bottom of the bitmap whose height is the original height
     * times the screen ratio. Unlocked uses width over height, and locked uses height over width.
     * For a 1080x2340 bitmap with an unlocked 1080x2340 screen, the ratio is about 0.4615, so the
     * band is 1080 high and starts at y 1260. A ratio above 1 would ask for more height than
     * exists, so null is returned instead.
     */
    private suspend fun cropToScreen(bitmap: Bitmap, activity: Activity?): Bitmap? {
        val resourceConfig = ResourceConfig.getInstance()
        val originWidth = bitmap.width
        val originHeight = bitmap.height

        val ratio: Double
        if (resourceConfig.isOrientationUnlocked) {
            ratio = DecimalUtils.divideInts(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))
        } else {
            ratio = DecimalUtils.divideInts(ScreenUtils.getScreenHeight(activity), ScreenUtils.getScreenWidth(activity))
        }

        if (ratio > 1) {
            return null
        }
        val blurHeight = (originHeight * ratio).toInt()
        val screenWallpaper = Bitmap.createBitmap(bitmap, 0, originHeight - blurHeight, originWidth, blurHeight)
        // The returned bitmap belongs to the caller, who recycles it after saving.
        return screenWallpaper  //需要回收
    }

    /**
     * Unless forced, it returns when the portrait file exists. Otherwise it takes the system
     * wallpaper, may set theme colors from it, center-crops it to the target aspect, saves and
     * recycles the crop, writes the blur, then builds the landscape and docker files. Any
     * exception ends the method without logging, and files already written stay on disk.
     */
    suspend fun reloadWallpaper(activity: Activity?, skipTheme: Boolean, blurSize: Int, force: Boolean) {
        if (!force && FileUtils2.exists(getWallpaperPath())) {
            return
        }

        try {
            val mSystemWallpaper = loadSystemWallpaper()
            LogFile.write("LaunchableResourceHolder", "reloadWallpaper最终加载到的bitmapDrawable： $mSystemWallpaper")

            // A missing or recycled system bitmap leaves every file and the theme untouched.
            if (mSystemWallpaper == null || mSystemWallpaper.isRecycled) {
                return
            }

            if (!skipTheme) {

                val colors = ResourceUtils.getIntArray(ArrayIds.colors_rainbow)
                val tempColor = colors[RandomUtils.randomInt(0, 6)]

                val themeColor = PaletteUtils.getDominantColor(mSystemWallpaper, tempColor)
                ThemeManager.setTextColor(themeColor)
                LogFile.write("LaunchableResourceHolder", "reset themeColor:$themeColor")


                ThemeManager.setPrimaryColor(ColorUtils.darken(themeColor, 0.3f))
                ThemeManager.setBackgroundColor(ColorUtils.lighten(themeColor, 0.3f))
            }

            // The crop ratio is the target height over the target width; for a locked 1080x2340
            // screen that is about 2.1667.
            val bitmapWallpaper = BitmapUtils.cropCenter(mSystemWallpaper, DecimalUtils.divideInts(getTargetHeight(activity), getTargetWidth(activity)).toFloat())

            saveWallpaper(bitmapWallpaper)

            // The crop is recycled after saving; later readers decode the saved file instead.
            if (!bitmapWallpaper.isRecycled) {
                bitmapWallpaper.recycle()
            }

            blurWallpaper(blurSize, getWallpaperPath(), blurPath)
            // Called with a null activity, so the screen sizes it uses come from ScreenUtils
            // without an activity.
            processLandscapeDockerBackground(null)
        } catch (e: Exception) {
            return
        }

    }

    /**
     * Swaps axes when orientation is unlocked: for a 1080x2340 screen this gives width 1080 locked
     * and 2340 unlocked, and getTargetHeight gives the other value; both feed Glide's decode size
     * and the center crop.
     */
    fun getTargetWidth(activity: Activity?): Int {
        return if (ResourceConfig.getInstance().isOrientationUnlocked) ScreenUtils.getScreenHeight(activity) else ScreenUtils.getScreenWidth(activity)
    }

    fun getTargetHeight(activity: Activity?): Int {
        return if (ResourceConfig.getInstance().isOrientationUnlocked) ScreenUtils.getScreenWidth(activity) else ScreenUtils.getScreenHeight(activity)
    }


    /**
     * Blocks on Glide's future, so it must be called off the main thread. If decoding fails, the
     * blur file is left unchanged. If blurring fails, nothing is saved, because saveBitmap skips
     * null.
     */
    fun blurWallpaper(blurSize: Int, sourceFilePath: String, blurFilePath: String) {
        // 不模糊时直接复制壁纸文件
        if (blurSize <= 0) {
            FileUtils2.copyFile(sourceFilePath, blurFilePath, true)
            return
        }

        val wallpaperBitmap: Bitmap?
        try {
            wallpaperBitmap = Glide.with(AppMaster.getInstance().appContext).asBitmap().load(sourceFilePath).submit().get()
        } catch (e: Exception) {
            return
        }

        if (wallpaperBitmap != null) {

            // 半径上限为 25，超出部分转为采样倍数
            var sampleSize = 4
            var radius = blurSize / sampleSize
            if (radius > 25) {
                sampleSize = radius * 4 / 25
                radius = 25
            }
            val config = BlurConfig().apply {
                this.sampleSize = sampleSize
                this.radius = radius
                mode = 0
                this.width = wallpaperBitmap.width
                this.height = wallpaperBitmap.height
            }
            var mBlurredBitmap: Bitmap? = null
            try {
                mBlurredBitmap = BlurHelper.blur(AppMaster.getInstance().appContext, wallpaperBitmap, config)
            } catch (e: Exception) {

            }
            // Only the blurred result is recycled here, after its file is written.
            saveBitmap(mBlurredBitmap, blurFilePath)
            if (mBlurredBitmap != null && !mBlurredBitmap.isRecycled) {
                mBlurredBitmap.recycle()
            }

        }
    }

    /**
     * Recomputes the dominant color of the current system wallpaper, with a random rainbow
     * fallback, and compares it with the stored text color, which the theme setters set to the
     * dominant color. If no system wallpaper bitmap is available, this returns true.
     */
    suspend fun isThemeColorMatched(): Boolean {
        val bitmapDrawable = loadSystemWallpaper()
        if (bitmapDrawable != null && !bitmapDrawable.isRecycled) {

            val colors = ResourceUtils.getIntArray(ArrayIds.colors_rainbow)
            val tempColor = colors[RandomUtils.randomInt(0, 6)]

            val themeColor = PaletteUtils.getDominantColor(bitmapDrawable, tempColor)
            LogUtils.log(object : TextBuilder.Buildable {
                override public fun build(): String {
                    return "themeColor:" + themeColor + "   ThemeEngine.themeColor:" + ThemeManager.getPrimaryColor()
                }
            })
            return themeColor == ThemeManager.getTextColor()
        }
        return true
    }

    /**
     * Same cache-then-load flow as showWallpaper, using slot 3 for the landscape blur and slot 1
     * for the portrait blur.
     */
    fun showWallpaperBlur(activity: AppCompatActivity?, imageView: ImageView) {
        var cacheKey: Int
        if (ScreenUtils.isLandscape()) {
            cacheKey = 3
            if (wallpaperCache[3] != null && wallpaperCache[cacheKey].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            getScope(activity).launch(Dispatchers.IO) {
                val landscapeBlurrBitmap: Bitmap? = loadLandscapeBlurBitmap()
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(landscapeBlurrBitmap)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }

        } else {
            cacheKey = 1
            if (wallpaperCache[1] != null && wallpaperCache[cacheKey].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            getScope(activity).launch(Dispatchers.IO) {
                val wallpaperBlur: Bitmap? = loadBlurBitmap()
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(wallpaperBlur)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }
        }
    }


    /**
     * In landscape it shows the docker strip from slot 4. Otherwise it shows the portrait blur
     * from slot 1, sharing that cache entry with showWallpaperBlur.
     */
    fun showDockerBlur(activity: AppCompatActivity?, imageView: ImageView) {
        var cacheKey: Int
        if (ScreenUtils.isLandscape()) {
            cacheKey = 4
            if (wallpaperCache[4] != null && wallpaperCache[cacheKey].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            getScope(activity).launch(Dispatchers.IO) {
                val dockerBitmap: Bitmap? = loadDockerBitmap()
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(dockerBitmap)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }

        } else {
            cacheKey = 1
            if (wallpaperCache[1] != null && wallpaperCache[cacheKey].get() != null) {
                val imageLoader = ImageLoader.create()
                imageLoader.bitmap(wallpaperCache[cacheKey].get())
                imageLoader.into(imageView)
                return
            }
            getScope(activity).launch(Dispatchers.IO) {
                val wallpaperBlur: Bitmap? = loadBlurBitmap()
                CoroutineUtils.runOnUi {
                    val imageLoader = ImageLoader.create()
                    imageLoader.bitmap(wallpaperBlur)
                    val optionsBuilder = imageLoader.optionsBuilder
                    optionsBuilder.setFadeDuration(DrawableIds.trans_1px)
                    optionsBuilder.build().into(imageView)
                }
            }
        }
    }


    /**
     * When AppHelper.appData is non-null with itemId 0, it returns and caches a plain black (dark
     * theme) or white bitmap instead of the file. When the portrait file is missing, it clears
     * slot 0 and returns null. Otherwise it decodes the file at target size, tints it once and
     * caches a weak reference.
     */
    private suspend fun loadWallpaperBitmap(): Bitmap? {

        val launchedItem = AppHelper.appData

        if (launchedItem != null && launchedItem.itemId == 0) {
            val drawableBuilder = ShapeDrawableBuilder.create()
            drawableBuilder.setSolidColor(
                if (ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )
            val scaledBitmap = BitmapUtils.drawableToBitmap(drawableBuilder.buildDrawable(true))
            wallpaperCache.put(0, if (scaledBitmap == null) null else WeakReference(scaledBitmap))
            return scaledBitmap
        }

        if (!FileUtils2.exists(getWallpaperPath())) {
            wallpaperCache.put(0, null)
            return null
        }

        var wallpaperBitmap: Bitmap? = null
        try {
            // Glide's disk and memory caches are bypassed, so a file rewritten at the same path is
            // decoded afresh; a failed decode leaves the bitmap null.
            wallpaperBitmap = Glide.with(AppMaster.getInstance().appContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(getWallpaperPath()).submit(getTargetWidth(null), getTargetHeight(null)).get()
        } catch (e: Exception) {
        }
        // The overlay is drawn only while slot 0's flag is not true; applyOverlay passes a null
        // bitmap through unchanged.
        if ((loadedFlags[0] == true).not()) {
            wallpaperBitmap = applyOverlay(0, wallpaperBitmap)
        }
        wallpaperCache.put(0, if (wallpaperBitmap == null) null else WeakReference(wallpaperBitmap))

        return wallpaperBitmap
    }


    /**
     * Same flow as loadWallpaperBitmap for the portrait blur file and slot 1.
     */
    private suspend fun loadBlurBitmap(): Bitmap? {
        val launchedItem = AppHelper.appData
        if (launchedItem != null && launchedItem.itemId == 0) {
            val drawableBuilder = ShapeDrawableBuilder.create()
            drawableBuilder.setSolidColor(
                if (ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )

            val toBitmap = BitmapUtils.drawableToBitmap(drawableBuilder.buildDrawable(true))
            wallpaperCache.put(1, if (toBitmap == null) null else WeakReference(toBitmap))

            return toBitmap
        }
        if (!FileUtils2.exists(blurPath)) {
            wallpaperCache.put(1, null)
            return null
        }

        var blurBitmap: Bitmap? = null

        try {
            blurBitmap = Glide.with(AppMaster.getInstance().appContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(blurPath).submit(getTargetWidth(null), getTargetHeight(null)).get()
        } catch (e: Exception) {
        }
        if (loadedFlags[1] != true)
            blurBitmap = applyOverlay(1, blurBitmap)
        wallpaperCache.put(1, if (blurBitmap == null) null else WeakReference(blurBitmap))

        return blurBitmap
    }

    /**
     * Same flow for the landscape blur and slot 3; existence is tested through hasLandscapeBlur.
     */
    private suspend fun loadLandscapeBlurBitmap(): Bitmap? {
        val launchedItem = AppHelper.appData
        if (launchedItem != null && launchedItem.itemId == 0) {
            val drawableBuilder = ShapeDrawableBuilder.create()
            drawableBuilder.setSolidColor(
                if (ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )

            val toBitmap = BitmapUtils.drawableToBitmap(drawableBuilder.buildDrawable(true))
            wallpaperCache.put(3, if (toBitmap == null) null else WeakReference(toBitmap))

            return toBitmap
        }

        if (!hasLandscapeBlur()) {
            wallpaperCache.put(3, null)
            return null
        }

        var landscapeBlurrBitmap: Bitmap? = null
        try {
            landscapeBlurrBitmap = Glide.with(AppMaster.getInstance().appContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(landscapeBlurPath).submit(getTargetWidth(null), getTargetHeight(null)).get()
        } catch (e: Exception) {
        }

        if (loadedFlags[3] != true)
            landscapeBlurrBitmap = applyOverlay(3, landscapeBlurrBitmap)
        wallpaperCache.put(3, if (landscapeBlurrBitmap == null) null else WeakReference(landscapeBlurrBitmap))

        return landscapeBlurrBitmap
    }

    /**
     * Same flow for the landscape wallpaper and slot 2; processLandscapeWallpaper later reads and
     * recycles this slot's bitmap.
     */
    private suspend fun loadLandscapeWallpaperBitmap(): Bitmap? {
        val launchedItem = AppHelper.appData
        if (launchedItem != null && launchedItem.itemId == 0) {
            val drawableBuilder = ShapeDrawableBuilder.create()
            drawableBuilder.setSolidColor(
                if (ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )

            val toBitmap = BitmapUtils.drawableToBitmap(drawableBuilder.buildDrawable(true))
            wallpaperCache.put(2, if (toBitmap == null) null else WeakReference(toBitmap))

            return toBitmap
        }

        if (!hasLandscapeWallpaper()) {
            wallpaperCache.put(2, null)
            return null
        }

        var landscapeWallpaper: Bitmap? = null
        try {
            landscapeWallpaper = Glide.with(AppMaster.getInstance().appContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(File(landscapeWallpaperPath)).submit(getTargetWidth(null), getTargetHeight(null)).get()
        } catch (e: Exception) {
        }

        if (loadedFlags[2] != true)
            landscapeWallpaper = applyOverlay(2, landscapeWallpaper)
        wallpaperCache.put(2, if (landscapeWallpaper == null) null else WeakReference(landscapeWallpaper))


        return landscapeWallpaper
    }

    /**
     * Same flow for the docker file and slot 4.
     */
    private suspend fun loadDockerBitmap(): Bitmap? {
        val launchedItem = AppHelper.appData
        if (launchedItem != null && launchedItem.itemId == 0) {
            val drawableBuilder = ShapeDrawableBuilder.create()
            drawableBuilder.setSolidColor(
                if (ThemeManager.isDarkTheme()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            )

            val toBitmap = BitmapUtils.drawableToBitmap(drawableBuilder.buildDrawable(true))
            wallpaperCache.put(4, if (toBitmap == null) null else WeakReference(toBitmap))

            return toBitmap
        }

        if (!FileUtils2.exists(getDockerPath())) {
            wallpaperCache.put(4, null)
            return null
        }

        var dockerBitmap: Bitmap? = null
        try {
            dockerBitmap = Glide.with(AppMaster.getInstance().appContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(getDockerPath()).submit(getTargetWidth(null), getTargetHeight(null)).get()
        } catch (e: Exception) {
        }

        if (loadedFlags[4] != true)
            dockerBitmap = applyOverlay(4, dockerBitmap)

        wallpaperCache.put(4, if (dockerBitmap == null) null else WeakReference(dockerBitmap))
        return dockerBitmap
    }


    /**
     * Uses the activity's lifecycleScope when an activity is given, and GlobalScope, which is tied
     * to no screen, when it is null.
     */
    fun getScope(activity: AppCompatActivity?): CoroutineScope {
        if (activity != null) {
            return activity.lifecycleScope ?: GlobalScope
        }
        return GlobalScope
    }

    fun hasWallpaper(): Boolean {
        return FileUtils2.exists(getWallpaperPath())
    }

    /**
     * Tests the docker file when orientation is unlocked and the portrait blur otherwise.
     */
    fun hasDockerBlur(): Boolean {
        return FileUtils2.exists(if (ResourceConfig.getInstance().isOrientationUnlocked) {
            getDockerPath()
        } else {
            blurPath
        })
    }

    fun hasBlur(): Boolean {
        return FileUtils2.exists(currentBlurPath)
    }


    fun hasActiveWallpaper(): Boolean {
        return FileUtils2.exists(activeWallpaperPath)
    }

    fun hasLandscapeBlur(): Boolean {
        return FileUtils2.exists(landscapeBlurPath)
    }

    fun hasLandscapeWallpaper(): Boolean {
        return FileUtils2.exists(landscapeWallpaperPath)
    }
}
