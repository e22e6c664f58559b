package com.normevia.withu.icon

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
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

/** Icon settings: the icon style's shadow slider, an app's replaced and reset icon, an icon pack enabled. */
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

    @Test
    fun anAppsIconIsReplacedByAPickedImageAndReset() {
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
        val adapter = list.adapter as ManageAppsAdapter
        idleUntil { adapter.data.isNotEmpty() }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.appReplaceIcon).performClick()

        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = picked.path }
        shadowOf(screen).callOnActivityResult(8007, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        val replaced = IconPathsKt.launchableReplacedIconPath(info)
        idleUntil { File(replaced).exists() && LauncherInfoManager.getByIdentification(info.identification)?.isUserModified == true }
        assertEquals(replaced, LauncherInfoManager.getByIdentification(info.identification)!!.replaceIconPath)

        adapter.clickedItem = adapter.data[0]
        screen.onContextItemSelected(RoboMenuItem(R.id.appmenu_clear_icon))
        idleUntil { LauncherInfoManager.getByIdentification(info.identification)?.isUserModified == false }
    }

    @Test
    fun anInstalledIconPackIsListedAndEnablingItIsSaved() {
        val pack = "org.example.iconpack"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pack; applicationInfo = ApplicationInfo().apply { packageName = pack } })
        pm.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pack; name = "$pack.Pick"; applicationInfo = ApplicationInfo().apply { packageName = pack }; nonLocalizedLabel = "Pack" }
        })
        val screen = Robolectric.buildActivity(IconPacksActivity::class.java).setup().get()
        val list = screen.getView<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val switch = list.getChildAt(0).findViewById<SwitchCompat>(R.id.switchButton)
        assertFalse(switch.isChecked)

        switch.performClick()

        idleUntil { SettingData.getTypedObject<List<String>>("enabledIconPacks", object : com.google.gson.reflect.TypeToken<List<String>>() {}.type) == listOf(pack) }
    }
}
