/*
 * Personal settings screen that shows and edits a motto and a logo image, both persisted in the
 * DataCache singleton. initWidget binds the views, restores the saved logo and motto, and wires up
 * the handlers. Tapping the motto runs editMotto, which writes through an input dialog. Tapping
 * the logo launches a square crop picker, and onActivityResult handles the result by scaling the
 * image, saving it as a PNG at ThemeManager's logo path and storing that path. A long press on the
 * logo clears the stored path.
 */
package com.normevia.launcher.setting

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.util.FileUtils2
import app.util.ListUtils
import app.util.ResourceUtils as ResWrapper
import app.util.StringUtils
import app.imageutil.BitmapUtils
import app.logging.LogUtils
import app.picture.loader.PictureLauncher
import com.normevia.launcher.R.mipmap as DrawableIds
import com.normevia.launcher.R.layout as ResLayouts
import app.res.ids.StringResources
import app.res.ids.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.evtaza.app.FilePaths
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithTitleTextView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.PictureSelector
import com.normevia.launcher.app.WisdomConfigManager as TinyToolsConfig
import com.normevia.launcher.app.settings.DataCache as LauncherDataCache
import com.normevia.launcher.app.theme.ThemeManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.dialog.DialogManager
import java.io.File

class PersonalSettingsActivity : SimpleActivity() {

    /**
     * These views are assigned only in initWidget, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutHeader: View
    lateinit var wttvMotto: WithTitleTextView
    lateinit var ivLogo: ImageView
    lateinit var ibRight: ImageButton
    lateinit var titleView: TextView
    lateinit var appBarLayout: View

    override fun getLayoutId(): Int {
        return ResLayouts.activity_personal_settings
    }

    override fun initWidget() {
        super.initWidget()
        layoutHeader = findViewById(ViewIds.layoutHeader)
        wttvMotto = findViewById(ViewIds.wttvMotto)
        wttvMotto.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                editMotto()
            }
        })
        ivLogo = findViewById(ViewIds.ivLogo)
        // The size arguments 1 and 1 ask the picker for a square, 1:1 crop.
        ivLogo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 8004: request code of the logo pick
                PictureLauncher.launchWithSize(this@PersonalSettingsActivity,PictureMimeType.ofImage(),1,1,true, true, true)
                    .forResult(8004)
            }

        })
        // Setting the path to an empty string makes the next initWidget fall back to the default
        // icon; the saved file itself is not deleted here. Returning true consumes the press so
        // that the tap handler does not also fire.
        ivLogo.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                val dataCache = LauncherDataCache.getInstance()
                dataCache.personalLogo = ""
                ivLogo.setImageResource(DrawableIds.ic_launcher_foreground)
                return true
            }
        })
        ibRight = findViewById(ViewIds.ibRight)
        titleView = findViewById(ViewIds.titleView)
        appBarLayout = findViewById(ViewIds.appBarLayout)
        findViewById<View>(ViewIds.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The app bar takes the theme's primary color only once, at setup.
        val themeManager = ThemeManager.getInstance()
        val primaryColor = themeManager.primaryColor
        appBarLayout.setBackgroundColor(primaryColor)
        titleView.setText(ResWrapper.getString(StringResources.personal_settings))

        ibRight.visibility = View.VISIBLE
        setupRightButton()

        val dataCache = LauncherDataCache.getInstance()
        val personalLogo = dataCache.personalLogo
        // Both checks are needed: a stored path whose file has since been removed also falls back
        // to the launcher foreground icon.
        if (!StringUtils.isNullString(personalLogo) && FileUtils2.exists(personalLogo)) {
            val loader = ImageLoader.create()
            loader.load(FilePaths.fromPath(personalLogo))
            loader.into(ivLogo)
        } else {
            ivLogo.setImageResource(DrawableIds.ic_launcher_foreground)
        }
        val motto = dataCache.motto
        // An empty motto shows the tap_to_set placeholder instead.
        if (StringUtils.isNullString(motto)) {
            wttvMotto.setContent(StringResources.tap_to_set)
        } else {
            wttvMotto.setContent(motto)
        }
    }

    /**
     * The right button opens a message dialog that explains this screen.
     */
    fun setupRightButton() {
        ibRight.visibility = View.VISIBLE
        ibRight.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DialogManager.showMessageDialog(this@PersonalSettingsActivity,ResWrapper.getString(StringResources.explain),ResWrapper.getString(StringResources.personal_settings_desc))
            }

        })
    }

    override fun initData() {
        super.initData()
    }

    /**
     * noAutoDismiss keeps the dialog open until the callback calls dismiss. cancelable still lets
     * the user close it without saving anything.
     */
    fun editMotto() {
        val dataCache = LauncherDataCache.getInstance()
        val motto = dataCache.motto
        val dialog = MaterialDialog(this)
        dialog.title(StringResources.motto)
        dialog.cancelable(true)
        dialog.noAutoDismiss()
        dialog.input(
            hint = ResWrapper.getString(StringResources.motto),
            prefill = motto,
            inputType = InputType.TYPE_CLASS_TEXT,
            callback = { dialog, input ->
                if (!StringUtils.isNullString(input.toString())) {
                    val editValue = input.toString()
                    LogUtils.log(editValue)
                    val dataCache = LauncherDataCache.getInstance()
                    dataCache.motto = editValue
                    wttvMotto.setContent(editValue)
                    val manager = TinyToolsConfig.getInstance()
                    // The personal-motto flag is only switched on here; clearing the motto in the
                    // other branch leaves it as it is.
                    manager.isUsePersonalMotto = true
                } else {
                    // Input that StringUtils.isNullString treats as empty clears the stored motto
                    // and restores the placeholder.
                    val dataCache = LauncherDataCache.getInstance()
                    dataCache.motto = ""
                    wttvMotto.setContent(StringResources.tap_to_set)
                }
                dialog.dismiss()
            })
        dialog.show()
    }

    /**
     * Handles only a RESULT_OK return for request code 8004 and uses only the first picked item's
     * cropped path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            if (requestCode == 8004) {
                CoroutineUtils.launch(this) {
                    LogUtils.log("callBack_result list:" + list)
                    if (!ListUtils.isEmpty(list)) {
                        val path = list[0].cutPath
                        LogUtils.log("callBack_result:" + path)
                        if (!StringUtils.isNullString(path)) {
                            // The scaled logo is saved at getLogoPath(), the path stored below.
                            var replacePath: String =
                                ThemeManager.getInstance().getSideBgDir() + path.substring(path.indexOf("/") + 1)
                            LogUtils.log("replacePath:" + replacePath)
                            val savePath = ThemeManager.getInstance().getLogoPath()
                            // Decodes the crop scaled to a target height of 300 px before saving,
                            // so the stored logo stays small whatever the source size.
                            val bitmap = BitmapUtils
                                .decodeScaledToHeight(path, 300)
                            if (bitmap != null) {
                                // The target directory must exist before saveAsPng writes the
                                // file.
                                FileUtils2.ensureDirectory(savePath)
                                BitmapUtils.saveAsPng(bitmap, File(savePath))
                                replacePath = savePath
                            } else {
                                // Both branches end with savePath, so the cached path is the same
                                // whether or not a new PNG was written.
                                replacePath = savePath
                            }
                            val dataCache = LauncherDataCache.getInstance()
                            dataCache.personalLogo = replacePath
                            // The image load touches ivLogo, so it is posted to the main thread.
                            CoroutineUtils.withMain {
                                val loader = ImageLoader.create()
                                loader.load(FilePaths.fromPath(replacePath))
                                loader.into(ivLogo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These lifecycle overrides only delegate to super.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
