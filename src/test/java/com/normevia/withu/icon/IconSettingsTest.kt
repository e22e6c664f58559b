package com.normevia.withu.icon

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.config2.IconPathsKt
import app.config2.ResourceConfig
import app.config2.StoragePathsKt
import app.launchable.LauncherInfoManager
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import app.testing.installIconPack
import app.icon.IconPackManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import org.robolectric.shadows.ShadowDialog
import com.normevia.withu.icon.selector.AppIconSelectorActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.launcher.R
import com.normevia.withu.data.setting.SettingData
import com.normevia.withu.icon.iconpack.IconPacksActivity
import com.normevia.withu.icon.manage.ManageAppsActivity
import com.normevia.withu.icon.manage.ManageAppsAdapter
import com.normevia.withu.icon.settings.IconStyleSettingsActivity
import com.normevia.withu.launcher.bean.LaunchableInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** Icon settings: the icon style's shadow slider, an app's replaced and reset icon, an icon pack enabled, an icon chosen in the selector. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconSettingsTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theShadowSliderSavesTheSizeAndRebuildsTheSample() {
        val screen = Robolectric.buildActivity(IconStyleSettingsActivity::class.java).setup().get()
        val slider = screen.getView<SeekBar>(R.id.seekbarShadow)
        val sample = File(StoragePathsKt.getIconDir() + "sample_processed.png")
        idleUntil { sample.exists() }
        sample.delete()

        slider.progress = 30
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)

        idleUntil { ResourceConfig.getInstance().appIconShadowSize == 30 && sample.exists() }
        idleUntil { screen.getView<View>(R.id.ibRight).tag == true }
    }

    /** Saves a chat app, opens manage apps and taps its replace-icon button, which asks where the icon comes from. */
    private fun openManageAppsAndReplaceTheChatIcon(): Pair<ManageAppsActivity, LaunchableInfo> {
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.chat"; name = "com.example.chat.Main"; nonLocalizedLabel = "Chat"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat" }
            }
        }
        val info = LaunchableInfo(resolve)
        LauncherInfoManager.saveOne(info)
        val screen = Robolectric.buildActivity(ManageAppsActivity::class.java).setup().get()
        val list = screen.getView<RecyclerView>(R.id.appsContainer)
        idleUntil { (list.adapter as ManageAppsAdapter).data.isNotEmpty() }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.appReplaceIcon).performClick()
        return screen to info
    }

    @Test
    fun anAppsIconIsReplacedByAPickedImageAndReset() {
        val (screen, info) = openManageAppsAndReplaceTheChatIcon()
        val adapter = screen.getView<RecyclerView>(R.id.appsContainer).adapter as ManageAppsAdapter

        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = picked.path }
        shadowOf(screen).callOnActivityResult(8007, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        val replaced = IconPathsKt.launchableReplacedIconPath(info)
        idleUntil { File(replaced).exists() && LauncherInfoManager.getByIdentification(info.identification)?.isUserModified == true }
        assertEquals(replaced, LauncherInfoManager.getByIdentification(info.identification)!!.replaceIconPath)
        assertTrue("the picked picture is the user's and stays", picked.exists())

        adapter.clickedItem = adapter.data[0]
        screen.onContextItemSelected(RoboMenuItem(R.id.appmenu_clear_icon))
        idleUntil { LauncherInfoManager.getByIdentification(info.identification)?.isUserModified == false }
    }

    @Test
    fun anInstalledIconPackIsListedAndEnablingItIsSaved() {
        val pack = "org.example.iconpack"
        installIconPack(pack, "<resources/>")
        val screen = Robolectric.buildActivity(IconPacksActivity::class.java).setup().get()
        val list = screen.getView<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val switch = list.getChildAt(0).findViewById<SwitchCompat>(R.id.switchButton)
        assertFalse(switch.isChecked)

        switch.performClick()

        idleUntil { SettingData.getTypedObject<List<String>>("enabledIconPacks", object : com.google.gson.reflect.TypeToken<List<String>>() {}.type) == listOf(pack) }
    }

    @Test
    fun theSelectorReturnsTheChosenPackIconAsAPng() {
        installIconPack("org.example.iconpack", """<resources><item component="ComponentInfo{com.example.chat/com.example.chat.Main}" drawable="calendar"/></resources>""")
        IconPackManager.clearCache()
        val (screen, _) = openManageAppsAndReplaceTheChatIcon()
        val choices = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        choices.measure(1080, 1920); choices.layout(0, 0, 1080, 1920)
        choices.getChildAt(0).performClick()
        val selector = Robolectric.buildActivity(AppIconSelectorActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()

        val icons = selector.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { icons.adapter?.itemCount == 1 }
        icons.measure(1080, 1920); icons.layout(0, 0, 1080, 1920)
        val icon = icons.getChildAt(0).findViewById<ImageView>(android.R.id.icon)
        idleUntil { icon.drawable is BitmapDrawable }
        icons.getChildAt(0).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        val path = PictureSelector.obtainMultipleResult(shadowOf(selector).resultIntent)[0].path
        assertTrue(path.endsWith(".png"))
        assertEquals((app.getDrawable(R.drawable.ic_def_app_icon) as BitmapDrawable).bitmap.width, BitmapFactory.decodeFile(path).width)
    }
}
