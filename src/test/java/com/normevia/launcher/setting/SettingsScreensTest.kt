package com.normevia.launcher.setting

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.SeekBar
import android.view.View
import android.app.admin.DevicePolicyManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.evtaza.widget.textview.WithSpinnerTextView
import com.normevia.launcher.app.settings.DataCache
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import app.testing.TestMaster
import app.testing.TestSettings
import app.testing.TestSettings.Companion.idleUntil
import app.testing.TestStore
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.normevia.launcher.R
import com.normevia.launcher.app.WisdomConfigManager
import com.normevia.launcher.app.settings.LauncherSettings
import com.normevia.launcher.ui.FindOutPuzzleActivity
import com.normevia.launcher.ui.ManageAppNotifyActivity
import com.normevia.launcher.ui.ManageGroupsActivity
import com.normevia.launcher.ui.ManageThemesActivity
import com.normevia.launcher.ui.StopedAppsActivity
import com.normevia.withu.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings hub, its desktop and advanced screens, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestMaster()).around(TestStore()).around(TestSettings())

    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    private fun Activity.opens(row: Int) = findViewById<android.view.View>(row).performClick().let {
        shadowOf(this).nextStartedActivity.component!!.className
    }

    @Test
    fun theHubsRowsStartTheirScreens() {
        val hub = open(SettingsActivity::class.java)
        assertEquals(DesktopSettingsActivity::class.java.name, hub.opens(R.id.wttvDesktopSettings))
        assertEquals(AdvancedSettingsActivity::class.java.name, hub.opens(R.id.wttvAdvancedSettings))
        val desktop = open(DesktopSettingsActivity::class.java)
        assertEquals(
            listOf(com.normevia.withu.icon.settings.IconSettingsActivity::class.java, WallpaperAndWindowSettingsActivity::class.java, GroupsSettingsActivity::class.java,
                ManageGroupsActivity::class.java, ManageThemesActivity::class.java, ObsessionSettingsActivity::class.java,
                ShortcutsSettingsActivity::class.java, ScratchSettingsActivity::class.java).map { it.name },
            listOf(R.id.wttvAppIconSetting, R.id.wttvWallpaperSetting, R.id.wttvGroupsSettings, R.id.wttvManageGroups, R.id.wttvManageThemes,
                R.id.wttvObsessionSettings, R.id.wttvShortcutsSettings, R.id.wttvScratch).map { desktop.opens(it) })
        val advanced = open(AdvancedSettingsActivity::class.java)
        assertEquals(
            listOf(OtherSettingsActivity::class.java, SearchSettingsActivity::class.java, SilenceSettingsActivity::class.java,
                ManageSilenceActivity::class.java, TinyToolsActivity::class.java, OverlaysWindowNotifySettingsActivity::class.java,
                ManageAppNotifyActivity::class.java).map { it.name },
            listOf(R.id.wttvOtherSettings, R.id.wttvSearchSettings, R.id.wttvSlienceSpaceSettings, R.id.wttvManageSlienceSpace,
                R.id.wttvTinyTools, R.id.wttvOverlaysWindowNotify, R.id.wttvManageAppNotify).map { advanced.opens(it) })
        assertEquals(FindOutPuzzleActivity::class.java.name, open(AboutActivity::class.java).opens(R.id.wttvFindOutPuzzle))
    }

    @Test
    fun eachSwitchSavesItsSettingAndShowsItWhenTheScreenOpensAgain() {
        WisdomConfigManager.getInstance().init(RuntimeEnvironment.getApplication())
        val settings = LauncherSettings.getInstance()
        val switches: List<Triple<Class<out Activity>, Int, () -> Boolean>> = listOf(
            Triple(ObsessionSettingsActivity::class.java, R.id.wsbtvUseAppNameAsIcon) { settings.isUseAppNameAsIcon },
            Triple(SearchSettingsActivity::class.java, R.id.wsbtvAppSearchable) { settings.isAppSearchable },
            Triple(OtherSettingsActivity::class.java, R.id.wsbtvUseDarkStatusBarIcon) { settings.isDarkStatusBarIcon },
            Triple(ShortcutsSettingsActivity::class.java, R.id.wsbtvShortcutsPro) { settings.isShortcutsPro },
            Triple(SilenceSettingsActivity::class.java, R.id.wsbtvShowSilenceIcon) { settings.isShowSilenceIcon },
            Triple(ScratchSettingsActivity::class.java, R.id.wsbtvScratch) { settings.isScratch },
            Triple(GroupsSettingsActivity::class.java, R.id.wsbtvFixGroupNames) { settings.isFixGroupNames },
            Triple(FindOutPuzzleActivity::class.java, R.id.wsbtvCatchException) { settings.isCatchExceptionLog },
            Triple(ManageAppNotifyActivity::class.java, R.id.wsbtvAppNotifyIsBorder) { settings.isShowAppNotifyBorder },
            Triple(WallpaperAndWindowSettingsActivity::class.java, R.id.wsbtvShowWindowWallpaper) { settings.isShowWindowWallpaper },
            Triple(WisdomToolsboxActivity::class.java, R.id.wsbtvWisdomUsePersonalMotto) { WisdomConfigManager.getInstance().isUsePersonalMotto })
        for ((screen, row, saved) in switches) {
            val before = saved()
            val first = open(screen)
            idleUntil { first.findViewById<WithSwitchButtonTextView>(row) != null }
            first.findViewById<WithSwitchButtonTextView>(row).switchButton.performClick()
            assertEquals(screen.simpleName, !before, saved())
            val again = open(screen)
            idleUntil { again.findViewById<WithSwitchButtonTextView>(row) != null }
            assertEquals(screen.simpleName, !before, again.findViewById<WithSwitchButtonTextView>(row).switchButton.isChecked)
        }
    }

    private fun confirm(input: String) {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText(input)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun theIconSizeSliderSavesTheSizeAndStartsFromItWhenReopened() {
        val slider = open(IconSizeSettingsActivity::class.java).findViewById<SeekBar>(R.id.seekbarIconSize)
        slider.progress = slider.max / 3
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertEquals(slider.max / 3, LauncherSettings.getInstance().appIconSize)
        assertEquals(slider.max / 3, open(IconSizeSettingsActivity::class.java).findViewById<SeekBar>(R.id.seekbarIconSize).progress)
    }

    @Test
    fun aMottoEnteredOnThePersonalScreenIsSavedAndUsed() {
        WisdomConfigManager.getInstance().init(RuntimeEnvironment.getApplication())
        WisdomConfigManager.getInstance().isUsePersonalMotto = false
        open(PersonalSettingsActivity::class.java).findViewById<View>(R.id.wttvMotto).performClick()
        confirm("Carpe diem")
        assertEquals("Carpe diem", DataCache.getInstance().motto)
        assertTrue(WisdomConfigManager.getInstance().isUsePersonalMotto)
    }

    @Test
    fun anInvalidGroupLineCountIsRefusedAndAValidOneSaved() {
        val settings = LauncherSettings.getInstance()
        val screen = open(GroupsSettingsActivity::class.java)
        screen.findViewById<View>(R.id.wttvGroupMaxLine).performClick()
        confirm("4")
        assertEquals(4, settings.groupItemMaxLine)
        screen.findViewById<View>(R.id.wttvGroupMaxLine).performClick()
        confirm("0")
        assertEquals(4, settings.groupItemMaxLine)
    }

    @Test
    fun theInfoButtonsExplainTheirSettingAndTheLockChoiceAsksForDeviceAdmin() {
        for ((screen, row) in listOf(ScratchSettingsActivity::class.java to R.id.wsbtvScratch, SilenceSettingsActivity::class.java to R.id.wsbtvEnableIceGroup)) {
            open(screen).findViewById<View>(row).findViewById<View>(R.id.ibInfo).performClick()
            assertTrue(screen.simpleName, ShadowDialog.getLatestDialog().isShowing)
        }
        val other = open(OtherSettingsActivity::class.java)
        other.findViewById<WithSpinnerTextView>(R.id.wstvLockScreen).spinner.onItemClickListener.onItemClick(null, null, 1, 1)
        assertEquals(1, LauncherSettings.getInstance().wayToLockScreen)
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(other).nextStartedActivity.action)
    }
}
