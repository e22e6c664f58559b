package com.normevia.withu.backupandtheme

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config2.IconProvider
import app.config2.StoragePathsKt
import app.launchable.GroupInfoDatabase
import app.prefs.SharedPrefs
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.routeHttpTo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.context.MasterDelegate
import com.evtaza.widget.textview.WithTitleTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.launcher.R
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.baidupan.model.OAuthToken
import com.normevia.withu.baidupan.model.UserInfo
import com.normevia.withu.data.cache.UserCache
import com.normevia.withu.launcher.bean.GroupInfo
import com.normevia.withu.web.WebActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import servers.NetDiskServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Backups and themes through their screens, and the net-disk sign-in and sync against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackupAndThemeTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun folder(name: String) = File(AppConfig.getConfig().getConfigValue(name))

    private fun screen() = Robolectric.buildActivity(BackupAndThemeActivity::class.java).setup().get()

    private fun BackupAndThemeActivity.rows(id: Int) = (getView<RecyclerView>(id).adapter as BaseQuickAdapter<BackupInfo, *>).data

    /** Confirms the sections dialog, with the apps and groups ticked beside the preset sections when asked. */
    private fun confirmSections(withGroups: Boolean) {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        if (withGroups) {
            val list = dialog.getRecyclerView()
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        }
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    private fun BackupAndThemeActivity.choose(item: Int, row: Int) {
        setCurrOperateBackupFileData(rows(R.id.rvBackup)[row])
        onContextItemSelected(RoboMenuItem(this).setTitle(getString(item)))
    }

    private fun picture(name: String): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = file.path; cutPath = file.path }
    }

    /** The application's sign-in data (the OAuth redirect address and API key), as Soap gives them. */
    private class SignInData(master: MasterDelegate) : MasterDelegate by master, IconProvider {
        override fun getPackageName() = account
        override fun getTitle() = "soap://baidu_net_disk_auth_activity"
        override fun getClassName() = "test-api-key"
        override fun getItemType() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        override fun getItemId() = 0
    }

    /** Signs in as the account row does; the test plays the browser, which follows the stand-in's redirect into the app. */
    private fun signIn(port: Int) {
        routeHttpTo(port)
        AppMasterProxy.getInstance().delegate = SignInData(AppMasterProxy.getInstance().delegate)
        val screen = screen()
        screen.getView<View>(R.id.layoutAccount).performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        val authorize = page.getStringExtra("url")!!.toHttpUrl().newBuilder().scheme("http").host("127.0.0.1").port(port).build()
        val connection = URL(authorize.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
        val handler = screen.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name
        Robolectric.buildActivity(Class.forName(handler) as Class<Activity>, redirect).setup()
        idleUntil { UserCache.get("BaiduNetDiskUserInfo", UserInfo::class.java) != null }
    }

    @Test
    fun aBackupMadeAndAppliedBringsBackAChangedSettingAndAGroup() {
        val launcherSettings = SharedPrefs(RuntimeEnvironment.getApplication(), "launcher_config")
        launcherSettings.putBoolean("isShowWindowWallpaper", true)
        GroupInfoDatabase.insertGroup(GroupInfo("Work"))
        val screen = screen()
        screen.getView<View>(R.id.wttvNewBackup).performClick()
        confirmSections(withGroups = true)
        idleUntil { screen.rows(R.id.rvBackup).size == 1 }
        assertTrue(folder("backup").listFiles()!!.single().name.endsWith(".zip"))

        launcherSettings.putBoolean("isShowWindowWallpaper", false)
        GroupInfoDatabase.removeGroups(GroupInfoDatabase.getHomeAndDefaultGroups())
        screen.choose(R.string.backup_apply, 0)
        confirmSections(withGroups = true)

        idleUntil { GroupInfoDatabase.getHomeAndDefaultGroups().map { it.groupName } == listOf("Work") }
        idleUntil { launcherSettings.getBoolean("isShowWindowWallpaper", false) }
        // The restore ends by deleting what it unzipped; it must not run on into the next test.
        idleUntil { File(StoragePathsKt.getTempDir()).listFiles().isNullOrEmpty() }
    }

    @Test
    fun aThemeExportedFromABackupAndImportedAgainKeepsItsTitleAndPreviews() {
        val screen = screen()
        screen.getView<View>(R.id.wttvNewBackup).performClick()
        confirmSections(withGroups = false)
        idleUntil { screen.rows(R.id.rvBackup).size == 1 }
        screen.choose(R.string.backup_export_to_theme, 0)
        val maker = Robolectric.buildActivity(ThemeMakeActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        maker.getView<TextView>(R.id.tvName).text = "Sea"
        maker.getView<TextView>(R.id.tvAuthor).text = "Ann"
        maker.getView<TextView>(R.id.tvDesc).text = "Blue"
        maker.onActivityResult(8005, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picture("logo.png"))))
        idleUntil { maker.getView<View>(R.id.icon).tag != null }
        for (name in listOf("one.png", "two.png")) {
            val previews = maker.getView<RecyclerView>(R.id.rvPreview).adapter as PreviewAdapter
            val count = previews.data.size
            maker.onActivityResult(8006, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picture(name))))
            idleUntil { previews.data.size == count + 1 }
        }
        maker.getView<View>(R.id.tvRight).performClick()
        idleUntil { maker.isFinishing }

        val exported = folder("theme").listFiles()!!.single()
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.ztz")
        exported.copyTo(picked)
        exported.delete()
        screen.onActivityResult(8014, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idleUntil { screen.rows(R.id.rvTheme).map { it.getString("themeTitle") } == listOf("Sea") }

        val scan = Robolectric.buildActivity(ThemeMakeActivity::class.java, Intent().putExtra("mode", "themeScan")
            .putExtra("themePath", screen.rows(R.id.rvTheme)[0].file!!.path)).setup().get()
        val previews = scan.getView<RecyclerView>(R.id.rvPreview).adapter as PreviewAdapter
        idleUntil { previews.data.size == 2 && previews.data.all { it.bitmap != null } }
        assertEquals("Sea", scan.getView<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun signingInStoresTheTokenAndTheAccountRowShowsTheName() {
        val server = NetDiskServer.start(0)
        try {
            signIn(server.address.port)

            assertTrue(UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)!!.accessToken!!.isNotBlank())
            val name = UserCache.get("BaiduNetDiskUserInfo", UserInfo::class.java)!!.netdiskName!!
            val screen = screen()
            idleUntil { screen.getView<TextView>(R.id.tvName).text.toString() == name }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aBackupUploadedToTheNetDiskListsAsSyncedAndDownloadsBack() {
        val server = NetDiskServer.start(0)
        try {
            signIn(server.address.port)
            val screen = screen()
            screen.getView<View>(R.id.wttvNewBackup).performClick()
            confirmSections(withGroups = false)
            idleUntil { screen.rows(R.id.rvBackup).singleOrNull()?.baiduFile != null }
            val rows = screen.getView<RecyclerView>(R.id.rvBackup)
            rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
            assertTrue((rows.getChildAt(0) as WithTitleTextView).contentText.endsWith(screen.getString(R.string.backup_synced)))

            screen.deleteBackup(screen.rows(R.id.rvBackup)[0], false)
            idleUntil { screen.rows(R.id.rvBackup).singleOrNull()?.file == null && screen.getUserInfo() != null }
            screen.choose(R.string.backup_sync, 0)

            idleUntil { screen.rows(R.id.rvBackup).singleOrNull()?.let { it.file != null && it.baiduFile != null } == true }
            assertEquals(folder("backup").path, screen.rows(R.id.rvBackup)[0].file!!.parent)
        } finally {
            server.stop(0)
        }
    }
}
