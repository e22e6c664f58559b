/*
 * Lab settings screen where the user picks a screen orientation from a spinner and, unless a live
 * wallpaper is in use, a landscape wallpaper image. The orientation choice is stored straight into
 * the shared ResourceConfig singleton as an index into the orientation string array. The wallpaper
 * row opens an image picker whose crop size comes from computeCropWidth and computeCropHeight.
 * onActivityResult then takes the cropped file, copies it to the landscape wallpaper path and
 * rebuilds the derived images inside a coroutine, and only the final UI update runs through
 * withMain.
 */
package com.normevia.launcher.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.ResourceUtils as ResWrapper
import app.util.ScreenUtils
import app.config2.ResourceConfig
import app.config2.WallpaperResourceHolder
import app.picture.loader.PictureLauncher
import app.res.ids.ArrayRes2
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.StringResources
import app.res.ids.ViewIds
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithSpinnerTextView
import com.evtaza.widget.textview.WithTitleTextView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.app.ui.SimpleActivity

class LabFeatureSettingsActivity : SimpleActivity() {


    /**
     * Unlocked orientation crops to the real screen width. Otherwise width and height are swapped:
     * on a 1080x2400 screen the locked crop is 2400 wide by 1080 tall.
     */
    private fun computeCropWidth(): Int {
        val launcherSettings = ResourceConfig.getInstance()
        return if (launcherSettings.isOrientationUnlocked) {
            ScreenUtils.getScreenWidth(this)
        } else {
            ScreenUtils.getScreenHeight(this)
        }
    }

    /**
     * Must stay the mirror of computeCropWidth so that the crop frame is either the screen size or
     * its transpose.
     */
    private fun computeCropHeight(): Int {
        val launcherSettings = ResourceConfig.getInstance()
        return if (launcherSettings.isOrientationUnlocked) {
            ScreenUtils.getScreenHeight(this)
        } else {
            ScreenUtils.getScreenWidth(this)
        }
    }

    override fun getLayoutId(): Int {
        return ResLayouts.activity_lab_feature_settings
    }

    override fun initWidget() {
        super.initWidget()
        val titleBar = getTextView(ViewIds.titleView)
        titleBar.text = ResWrapper.getString(StringResources.lab_feature_settings)

        val items = ResWrapper.getStringArray(ArrayRes2.screen_orientation_items)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
        val launcherSettings = ResourceConfig.getInstance()
        val orientation = launcherSettings.screenOrientation
        // A stored index outside the array, such as -1 or 5 with three items, falls back to 0 so
        // that items[...] below cannot throw.
        val initializeOrientationSelection = if (orientation in items.indices) orientation else 0
        val wstvScreenOrientation = getView<WithSpinnerTextView>(ViewIds.wstvScreenOrientation)
        wstvScreenOrientation.setSpinnerHint(items[initializeOrientationSelection])
        wstvScreenOrientation.setSpinnerAdapter(adapter)
        val spinnerType = wstvScreenOrientation.spinner
        // Keeps the spinner at least 150dp wide whatever the text length of the items.
        spinnerType.minimumWidth = DisplayUtils.dpToPx(150f)
        wstvScreenOrientation.setSpinnerItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val launcherSettings = ResourceConfig.getInstance()
                // The saved value is the list position, the same index that is range-checked when
                // the screen opens again.
                launcherSettings.screenOrientation = position
                showSettingsChangedSnackbar()
            }
        })
        val wttvWallpaperLandscape = getView<WithTitleTextView>(ViewIds.wttvWallpaperLandscape)
        val resourceConfig = ResourceConfig.getInstance()
        // With a live wallpaper, the row and its divider are hidden and no click listener is
        // attached, so no pick can start.
        if (resourceConfig.isUseLiveWallpaper) {
            val divider = getView<View>(ViewIds.dividerWallpaperLandscape)
            divider.visibility = View.GONE
            wttvWallpaperLandscape.visibility = View.GONE
        } else {
            wttvWallpaperLandscape.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 8002: request code of the landscape wallpaper pick
                    PictureLauncher.launchWithSize(this@LabFeatureSettingsActivity, PictureMimeType.ofImage(), computeCropWidth(), computeCropHeight(), true, true, true)
                            .forResult(8002)
                }
            })
        }
    }


    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            if (requestCode == 8002) {
                // The dialog is shown before the coroutine starts and is dismissed in withMain on
                // both the success path and the fail path.
                showProgressDialog()
                CoroutineUtils.launch(this) {
                    val text: String
                    if (ListUtils.isEmpty(list)) {
                        text = "fail"
                    } else {
                        // cutPath is the cropped copy produced by the picker, not the original
                        // image.
                        val cutPath = list[0].cutPath
                        FileUtils2.exists(cutPath)
                        FileUtils2.copyFile(cutPath, WallpaperResourceHolder.landscapeWallpaperPath, true)
                        FileUtils2.ensureDirectory(cutPath)
                        // The blur and dock background are regenerated after the copy, and the
                        // cache is cleared after both, so later reads see images built from the
                        // new wallpaper.
                        WallpaperResourceHolder.processLandscapeWallpaperBlur(this@LabFeatureSettingsActivity)
                        WallpaperResourceHolder.processLandscapeDockerBackground(this@LabFeatureSettingsActivity)
                        WallpaperResourceHolder.clearCache()
                        text = "success"
                    }
                    CoroutineUtils.withMain {
                        dismissProgressDialog()
                        // On failure the dialog just closes and no snackbar appears.
                        if ("success" == text) {
                            showSettingsChangedSnackbar()
                        }
                    }
                }
            }
        }
    }
}
