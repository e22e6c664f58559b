package app

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.config2.WallpaperResourceHolder
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.startHome
import app.testing.ShadowWallpaper
import app.testing.TestSettings.Companion.idleUntil
import com.normevia.launcher.app.settings.LauncherSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Home tells when the system wallpaper changed while the theme follows the wallpaper (a class of its own: the wallpaper holder keeps its state). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class WallpaperChangedTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    @Test
    fun theWallpaperChangedCheckFollowsTheSystemWallpaperWhileTheThemeFollowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowWallpaper.wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 60, 200)) }
        val (screen, _) = startHome()
        /** Home pressed: Android brings the launcher its HOME intent; whether "Wallpaper changed" then shows. */
        fun home(): Boolean {
            // Home presses less than a second apart count as one.
            Thread.sleep(1_100)
            Launcher.home.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
            // The check compares the wallpaper in the background.
            Thread.sleep(1_000)
            Launcher.frames(screen)
            return ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Wallpaper changed", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        // The theme was taken from the system wallpaper at the start: Home shows nothing.
        idleUntil { java.io.File(WallpaperResourceHolder.getWallpaperPath()).exists() && Color.blue(com.evtaza.app.style.ThemeManager.getTextColor()) > 180 }
        assertEquals(false, home())

        // The system wallpaper changes: with colours the user picked, Home shows nothing; with the wallpaper's, it tells.
        ShadowWallpaper.wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
        LauncherSettings.getInstance().setPickColor(true)
        assertEquals(false, home())
        LauncherSettings.getInstance().setPickColor(false)
        idleUntil { home() }
    }
}
