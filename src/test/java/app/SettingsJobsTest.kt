package app

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config2.ResourceConfig
import app.config2.StoragePathsKt
import app.config2.WallpaperResourceHolder
import app.launchable.GroupInfoDatabase
import app.launchable.LauncherInfoManager
import app.testing.Launcher
import app.testing.Launcher.app
import app.testing.Launcher.install
import app.testing.Launcher.labels
import app.testing.Launcher.opened
import app.testing.Launcher.startHome
import app.testing.ShadowWallpaper
import app.testing.TestSettings.Companion.idleUntil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.launcher.R
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.withu.backupandtheme.BackupAndThemeActivity
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.icon.iconpack.IconPacksActivity
import com.normevia.withu.icon.manage.ManageAppsActivity
import com.normevia.withu.icon.manage.ManageAppsAdapter
import com.normevia.withu.icon.settings.IconSettingsActivity
import com.normevia.withu.icon.settings.IconStyleSettingsActivity
import com.normevia.withu.launcher.bean.GroupInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Settings jobs from the start (cards page -> Settings): icons, an icon's reset, the app name as icon, the wallpaper, backups. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class SettingsJobsTest {

    @Before
    fun startStandIns() = Launcher.startStandIns()

    @After
    fun stopStandIns() = Launcher.stopStandIns()

    /** The home started with mail installed, and its grid. */
    private fun home(): Pair<Activity, RecyclerView> {
        install("mail")
        val (screen, grid) = startHome()
        idleUntil { grid.adapter!!.itemCount == 2 }
        return screen to grid
    }

    /** From the home, swiped to the cards page, its Settings button. */
    private fun settings(screen: Activity): Activity {
        Launcher.swipe(screen, 100f, 1000f)
        idleUntil { screen.findViewById<ViewPager>(R.id.viewPager).currentItem == 0 }
        return tap(screen, R.id.btnSettings)
    }

    /** A tap on a row, and the screen it opens. */
    private fun tap(screen: Activity, row: Int): Activity {
        screen.findViewById<View>(row).performClick()
        return opened()
    }

    private fun RecyclerView.icon(label: String): Bitmap? {
        labels()
        return (getChildAt(labels().indexOf(label)).findViewById<ImageView>(android.R.id.icon).drawable as? BitmapDrawable)?.bitmap
    }

    @Test
    fun theDesktopsIconRowOpensTheIconSettingsWhoseStyleAndPacksRowsOpenAndSave() {
        val (screen, _) = home()
        val desktop = tap(settings(screen), R.id.wttvDesktopSettings)
        assertEquals("Icon settings", desktop.findViewById<View>(R.id.wttvAppIconSetting).findViewById<TextView>(R.id.tvWithTitleTextViewTitle).text.toString())
        val icons = tap(desktop, R.id.wttvAppIconSetting)
        assertTrue(icons is IconSettingsActivity)

        val style = tap(icons, R.id.wttvIconStyleSettings) as IconStyleSettingsActivity
        val slider = style.findViewById<SeekBar>(R.id.seekbarShadow)
        slider.progress = 30
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        idleUntil { ResourceConfig.getInstance().appIconShadowSize == 30 }
        assertTrue(tap(icons, R.id.wttvIconPacks) is IconPacksActivity)
    }

    @Test
    fun clearIconGivesTheGridTheAppsOwnIconBack() {
        val (screen, grid) = home()
        val icons = tap(tap(settings(screen), R.id.wttvDesktopSettings), R.id.wttvAppIconSetting)
        val manage = tap(icons, R.id.wttvSetAppIcon) as ManageAppsActivity
        val list = manage.findViewById<RecyclerView>(R.id.appsContainer)
        val adapter = list.adapter as ManageAppsAdapter
        idleUntil { adapter.data.any { it.launchableInfo?.name == "mail" } }
        val mail = adapter.data.first { it.launchableInfo?.name == "mail" }
        // The picture picked for mail's icon shows in the grid.
        manage.findViewById<RecyclerView>(R.id.appsContainer).tag = mail
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(manage).callOnActivityResult(8007, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = picked.path })))
        fun red() = grid.icon("mail")?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } ?: false
        idleUntil { red() }

        adapter.clickedItem = mail
        manage.onContextItemSelected(RoboMenuItem(R.id.appmenu_clear_icon))
        idleUntil { grid.icon("mail") != null && !red() }
    }

    @Test
    fun theAppNameAsIconChangesTheGrid() {
        val (screen, _) = home()
        val obsession = tap(tap(settings(screen), R.id.wttvDesktopSettings), R.id.wttvObsessionSettings)
        obsession.findViewById<WithSwitchButtonTextView>(R.id.wsbtvUseAppNameAsIcon).switchButton.performClick()
        Launcher.home.pause().stop().destroy()
        val grid = startHome().second
        idleUntil { grid.adapter!!.itemCount == 2 }
        val item = grid.getChildAt(grid.labels().indexOf("mail"))
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.appTextIcon).visibility)
        assertEquals("mail", item.findViewById<TextView>(R.id.appTextIcon).text.toString())
        assertEquals(View.INVISIBLE, item.findViewById<View>(android.R.id.icon).visibility)
    }

    @Test
    fun aRestartedHomeShowsTheWallpaper() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowWallpaper.wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 60, 200)) }
        home()
        idleUntil { File(WallpaperResourceHolder.getWallpaperPath()).exists() }
        Launcher.home.pause().stop().destroy()
        val (screen, _) = startHome()
        val background = screen.findViewById<ImageView>(R.id.background)
        idleUntil { ((background.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 1 }
    }

    /** Confirms the sections dialog of a backup, with the apps ticked beside the preset sections (the groups come with them). */
    private fun confirmSectionsWithAppsAndGroups() {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val list = dialog.getRecyclerView()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun aBackupWithAppsAndGroupsIsMadeListedAndApplied() {
        val (screen, _) = home()
        GroupInfoDatabase.insertGroup(GroupInfo("Work"))
        LauncherSettings.getInstance().setUseAppNameAsIcon(false)
        val backups = tap(settings(screen), R.id.wttvAccountAndSync) as BackupAndThemeActivity
        backups.findViewById<View>(R.id.wttvNewBackup).performClick()
        confirmSectionsWithAppsAndGroups()
        val rows = backups.findViewById<RecyclerView>(R.id.rvBackup)
        idleUntil { rows.adapter!!.itemCount == 1 }
        Launcher.frames(backups)
        val title = rows.getChildAt(0).findViewById<View>(R.id.tvWithTitleTextViewTitle)
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.tvWithTitleTextViewContent).top >= title.bottom)

        // Changed after the backup: an app renamed, the group gone, a setting switched.
        LauncherInfoManager.getAllInstalled().first { it.name == "mail" }.also { it.replaceName = "post"; LauncherInfoManager.saveOne(it) }
        GroupInfoDatabase.removeGroups(GroupInfoDatabase.getHomeAndDefaultGroups().filter { it.groupName == "Work" })
        LauncherSettings.getInstance().setUseAppNameAsIcon(true)
        backups.setCurrOperateBackupFileData((rows.adapter as BaseQuickAdapter<BackupInfo, *>).data[0])
        backups.onContextItemSelected(RoboMenuItem(backups).setTitle(backups.getString(R.string.backup_apply)))
        confirmSectionsWithAppsAndGroups()

        idleUntil { GroupInfoDatabase.getHomeAndDefaultGroups().any { it.groupName == "Work" } }
        idleUntil { LauncherInfoManager.getAllInstalled().first { it.name == "mail" }.replaceName.isNullOrEmpty() }
        // The restore ends by deleting what it unzipped.
        idleUntil { File(StoragePathsKt.getTempDir()).listFiles().isNullOrEmpty() }
        assertEquals(false, LauncherSettings.getInstance().isUseAppNameAsIcon)
    }
}
