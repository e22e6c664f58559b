package app.icon

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.config2.IconPathsKt
import app.config2.ResourceConfig
import app.config2.StoragePathsKt
import app.util.ColorUtils
import app.config2.WallpaperResourceHolder
import app.testing.TestMaster
import com.evtaza.app.FilePaths
import app.testing.TestSettings
import app.testing.TestStore
import app.testing.installIconPack
import org.junit.rules.RuleChain
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import com.normevia.withu.launcher.bean.LaunchableInfo
import com.normevia.launcher.R
import com.normevia.withu.app.widget.thumbnail.util.ThumbnailFactory
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.bean.GroupInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPackageManager
import app.testing.ShadowWallpaper
import java.io.File

/** Icon composition, icon packs and the wallpaper pipeline, with the settings the launcher starts with. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconsAndWallpaperTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val dir get() = RuntimeEnvironment.getApplication().cacheDir

    private fun png(name: String, width: Int, height: Int, color: Int): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun anAppIconIsRenderedWithTheIconStyle() = runBlocking {
        ResourceConfig.getInstance().setIconContentPadding(100)
        ResourceConfig.getInstance().setAppIconShadowSize(20)
        ResourceConfig.getInstance().setIconShadowColor(Color.BLACK)
        ResourceConfig.getInstance().setIconStyles("[\"" + FilePaths.fromResource(R.drawable.ic_mask_circle) + "\"]")
        LaunchableResourceHolder.loadCachedBitmaps()
        val top = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        top.eraseColor(Color.TRANSPARENT)
        for (x in 0 until 600) for (y in 0 until 60) top.setPixel(x, y, Color.RED)
        File(dir, "top.png").outputStream().use { top.compress(Bitmap.CompressFormat.PNG, 100, it) }

        LaunchableResourceHolder.processSampleIcon(png("app.png", 48, 48, Color.BLUE), png("back.png", 600, 600, Color.GREEN), File(dir, "top.png").path)

        val icon = BitmapFactory.decodeFile(StoragePathsKt.getIconDir() + "sample_processed.png")
        assertEquals(600, icon.width)
        assertEquals(600, icon.height)
        assertEquals(0, Color.alpha(icon.getPixel(2, 2)))
        assertEquals(Color.BLUE, icon.getPixel(300, 300))
        assertEquals(Color.GREEN, icon.getPixel(300, 140 - 50))
        assertEquals(Color.RED, icon.getPixel(300, 30))
        assertTrue(Color.alpha(icon.getPixel(300, 595)) > 0)
    }

    @Test
    fun aGroupIconIsComposedOfItsMembersIconsAndSavedOnTheGroup() = runBlocking {
        val members = listOf(png("a.png", 48, 48, Color.RED), png("b.png", 48, 48, Color.BLUE), File(dir, "gone.png").path)
        val composed = ThumbnailFactory.buildThumbnails(RuntimeEnvironment.getApplication(), members)
        val thumbnail = composed[0] as Bitmap
        assertEquals(Color.RED, thumbnail.getPixel(50, 50))
        assertEquals(Color.BLUE, thumbnail.getPixel(150, 50))
        assertEquals(0, Color.alpha(thumbnail.getPixel(100, 150)))

        for ((index, path) in members.withIndex()) {
            LauncherInfoManager.saveOne(LaunchableInfo().apply { identification = "app$index"; groupName = "Work"; iconPath = path })
        }
        AppIconManager.refreshGroupIconSync(GroupInfo(0, "Work"))
        val group = GroupInfoDatabase.findGroupByName("Work")!!
        assertEquals(1, group.iconVersion)
        assertEquals(composed[1] as Int, group.colorPrimary)
        assertEquals(File(IconPathsKt.groupIconPath(group)).canonicalPath, group.iconPath)
        assertEquals(IconPathsKt.groupIconPath(group), group.replaceIconPath)
        assertEquals(600, BitmapFactory.decodeFile(group.replaceIconPath).width)
    }

    private fun install(pm: ShadowPackageManager, pkg: String) {
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun anIconPackMatchesAnAppToItsDrawableAndComposesTheRest() {
        val context = RuntimeEnvironment.getApplication()
        val pm = shadowOf(context.packageManager)
        val pack = "org.example.iconpack"
        installIconPack(pack, """
            <resources>
              <iconback img1="back"/>
              <item component="ComponentInfo{org.example.calendar/org.example.calendar.Main}" drawable="calendar"/>
              <item component="ComponentInfo{org.example.calendar/org.example.calendar.Main}" drawable="other"/>
            </resources>""")
        install(pm, "org.example.calendar")
        install(pm, "org.example.notes")

        IconPackManager.clearCache()
        val packs = IconPackManager.getInstance().getIconPacks(true)
        assertEquals(listOf(pack), packs.map { it.packageName })
        val matched = packs[0].getIconBitmap("org.example.calendar", null)
        assertTrue(matched.sameAs((context.getDrawable(R.drawable.ic_def_app_icon) as BitmapDrawable).bitmap))
        assertEquals(listOf("calendar"), packs[0].drawableNames)

        val own = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val composed = packs[0].getIconBitmap("org.example.notes", own)
        assertEquals(48, composed.width)
    }

    @Test
    fun theSystemWallpaperIsCroppedBlurredAndColoursTheTheme() {
        val wallpaper = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        wallpaper.eraseColor(Color.rgb(30, 60, 200))
        for (x in 0 until 400) for (y in 300 until 400) wallpaper.setPixel(x, y, Color.WHITE)
        ShadowWallpaper.wallpaper = wallpaper
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        File(WallpaperResourceHolder.getWallpaperPath()).delete()

        val worker = Thread { runBlocking { WallpaperResourceHolder.reloadWallpaper(activity, false, 80, true) } }
        worker.start()
        worker.join()

        val saved = BitmapFactory.decodeFile(WallpaperResourceHolder.getWallpaperPath())
        assertNotNull(saved)
        val screenRatio = WallpaperResourceHolder.getTargetHeight(activity).toFloat() / WallpaperResourceHolder.getTargetWidth(activity)
        assertEquals(screenRatio, saved.height.toFloat() / saved.width, 0.02f)
        val blurred = BitmapFactory.decodeFile(WallpaperResourceHolder.blurPath)
        assertEquals(saved.width, blurred.width)
        assertEquals(30, Color.red(saved.getPixel(saved.width / 2, 299)))
        assertTrue(Color.red(blurred.getPixel(saved.width / 2, 299)) in 40..245)
        assertTrue(WallpaperResourceHolder.hasBlur())
        // A blur size of 0 replaces the existing blur with the wallpaper itself.
        WallpaperResourceHolder.blurWallpaper(0, WallpaperResourceHolder.getWallpaperPath(), WallpaperResourceHolder.blurPath)
        assertArrayEquals(File(WallpaperResourceHolder.getWallpaperPath()).readBytes(), File(WallpaperResourceHolder.blurPath).readBytes())

        val text = com.evtaza.app.style.ThemeManager.getTextColor()
        assertTrue(Color.blue(text) > 180 && Color.red(text) < 50)
        assertEquals(ColorUtils.darken(text, 0.3f), com.evtaza.app.style.ThemeManager.getPrimaryColor())
        assertEquals(ColorUtils.lighten(text, 0.3f), com.evtaza.app.style.ThemeManager.getBackgroundColor())
    }
}
