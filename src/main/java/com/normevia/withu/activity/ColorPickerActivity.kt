/*
 * Lets the user choose a color for the key passed in the launch arguments, either by touching a
 * ColorPickerView or by typing a hex value. The picker's source can be a palette drawable, the
 * device wallpaper, a scaled bitmap from a passed path, or an image picked from the gallery.
 * readArguments fills colorKey, defaultColor and drawablePath, initWidget wires the views and the
 * picker listener, and onResume paints the current color. Both the picker listener and the hex
 * dialog hand colors to updateSelectedColor, which records the color and flags a pending result.
 * For the three theme keys it also writes the color to ThemeManager at once. Leaving through back
 * or the back view returns selectedColor to the caller only if a color was chosen.
 */
package com.normevia.withu.activity

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.material.snackbar.Snackbar
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentManager
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.app.widget.ColorPickerView
import app.imageutil.BitmapUtils
import app.logging.LogUtils
import app.picture.loader.PictureLauncher
import com.normevia.launcher.R
import app.util.ColorUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils

class ColorPickerActivity : SimpleActivity() {
    /**
     * Incremented on every color the picker reports, including repeats that updateSelectedColor
     * then ignores.
     */
    var pickCount: Int = 0
    private var selectedColor = 0
    /**
     * Set true by the first accepted color and never cleared here; it gates the returned result
     * and the iconColor preview in onResume.
     */
    private var resultPending = false
    private var colorKey: String? = null
    /**
     * Stays 0 when the launch bundle has no "defaultColor" entry.
     */
    private var defaultColor = 0
    lateinit var colorDescView: TextView
    lateinit var colorView: TextView
    lateinit var titleView: TextView
    lateinit var appBarLayout: View
    private var wallpaperDrawable: Drawable? = null
    /**
     * Sets the result before finishing so the caller receives the chosen color on a back press
     * too.
     */
    override fun onBackPressed() {
        setResultIfChanged()
        finish()
    }

    lateinit var colorPickerView: ColorPickerView
    override fun getLayoutId(): Int =
        R.layout.activity_color_picker
    private var drawablePath = ""

    override fun onResume() {
        super.onResume()
        if (StringUtils.isNullString(colorKey)) {
            return
        }
        // Keys other than these four leave the swatch unchanged; for iconColor the swatch shows
        // the pending choice, falling back to the caller's default.
        when (colorKey) {
            "themeColor" -> colorView.setBackgroundColor(ThemeManager.getPrimaryColor())
            "lightColor" -> colorView.setBackgroundColor(ThemeManager.getBackgroundColor())
            "darkColor" -> colorView.setBackgroundColor(ThemeManager.getTextColor())
            "iconColor" -> colorView.setBackgroundColor(if (resultPending) selectedColor else defaultColor)
        }
        if ("iconColor" == colorKey) {
            getView<Button>(R.id.btnImage).text = ResourceUtils.getString(R.string.icon)
            // For iconColor, each resume clicks the image button, which runs applyPickedImage and
            // reloads the picker source.
            getView<Button>(R.id.btnImage).performClick()
        } else {
            getView<Button>(R.id.btnImage).text = ResourceUtils.getString(R.string.pick_color_image)
        }
    }

    override fun initWidget() {
        super.initWidget()
        colorDescView = findViewById(R.id.tvColorDesc)
        colorView = findViewById(R.id.tvColor)
        colorView.setOnClickListener {
            showHexInputDialog()
        }
        titleView = findViewById(R.id.titleView)
        appBarLayout = findViewById(R.id.appBarLayout)
        colorPickerView = findViewById(R.id.colorPickerView)
        getView<View>(R.id.btnCard).setOnClickListener {
            showPaletteDrawable()
        }
        getView<View>(R.id.btnImage).setOnClickListener {
            applyPickedImage()
        }
        getView<View>(R.id.back).setOnClickListener {
            finishWithResult()
        }
        getView<View>(R.id.btnPickPicture).setOnClickListener {
            PictureLauncher.launch(this@ColorPickerActivity, com.luck.picture.lib.config.PictureMimeType.ofImage(), false, false)
                    .forResult(8003)
        }
        titleView.text = ResourceUtils.getString(R.string.pick_color)

        // Reading the wallpaper can fail or run out of memory; either error leaves
        // wallpaperDrawable null, which the branch below handles.
        try {
            val wallpaperManager = WallpaperManager.getInstance(this)
            wallpaperDrawable = wallpaperManager.drawable
        } catch (ignored: OutOfMemoryError) {
        } catch (ignored: Exception) {
        }

        // Without a wallpaper, the image and card buttons are hidden and an explanation is shown
        // in their place.
        if (wallpaperDrawable == null) {
            getView<View>(R.id.btnImage).visibility = View.GONE
            getView<View>(R.id.btnCard).visibility = View.GONE
            findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDesc).text = ResourceUtils.getString(R.string.wallpaper_cannot_get, ResourceUtils.getString(R.string.app_name))
        } else {
            getView<View>(R.id.btnImage).visibility = View.VISIBLE
            getView<View>(R.id.btnCard).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
        }
        // The picker takes half the screen height; for example, a 2000 px screen gives 1000 px.
        colorPickerView.layoutParams.height = (ScreenUtils.getScreenHeight(this) * 0.5).toInt()
        showPaletteDrawable()
        colorPickerView.setOnColorChangedListener(object : ColorPickerView.OnColorChangedListener {
            override fun onColorChanged(color: Int) {
                pickCount++
                updateSelectedColor(color)
            }
        })
    }

    /**
     * The click listener ignores the returned flag; false only means there is no key to edit.
     */
    private fun showHexInputDialog(): Boolean {
        if (StringUtils.isNullString(colorKey)) {
            return false
        }
        // -1 is opaque white, so iconColor and unknown keys are prefilled with white when no
        // parsable color is shown.
        var currentColor = -1
        var parsedColor = 0
        try {
            parsedColor = Color.parseColor(colorDescView.text.toString())
        } catch (ignored: Exception) {
        }
        // Without a parsable color on screen, prefill with the stored color for this key
        if (parsedColor == 0) {
            // parsedColor is also 0 when the shown text is fully transparent black, so that case
            // falls back to the stored color as well.
            when (colorKey) {
                "themeColor" -> currentColor = ThemeManager.getPrimaryColor()
                "darkColor" -> currentColor = ThemeManager.getTextColor()
                "lightColor" -> currentColor = ThemeManager.getBackgroundColor()
                "iconShadowColor" -> currentColor = 0x80000000.toInt()
            }
        } else {
            currentColor = parsedColor
        }
        val dialog = MaterialDialog(this).show {
            title(R.string.input_color)
            cancelOnTouchOutside(false)
            // With auto-dismiss off, an empty entry keeps the dialog open because the callback
            // returns before dismiss.
            noAutoDismiss()
            input(
                    hint = ResourceUtils.getString(R.string.input_here),
                    prefill = "#" + ColorUtils.toHex(currentColor),
                    inputType = 1
            ) { dialog, input ->
                if (StringUtils.isNullString(input.toString())) {
                    return@input
                }
                dialog.dismiss()
                var inputText = input.toString()
                // Color.parseColor needs the leading '#'; for example "ff0000" becomes "#ff0000"
                // and parses to 0xFFFF0000.
                if (!inputText.startsWith("#")) {
                    inputText = "#$inputText"
                }
                var color = 0
                try {
                    color = Color.parseColor(inputText)
                } catch (e: Exception) {
                }
                // Unparsable text and fully transparent black both yield 0 and are dropped without
                // feedback.
                if (color != 0) {
                    updateSelectedColor(color)
                }
            }
        }
        dialog.show()
        return true
    }

    private fun showPaletteDrawable() {
        colorPickerView.setSourceDrawable(ResourceUtils.getDrawable(R.drawable.ic_color_picker_palette))
    }

    /**
     * Source priority: for iconColor, a bitmap decoded from drawablePath and capped at 200 dp
     * square; otherwise the wallpaper; and the palette as a last resort.
     */
    private fun applyPickedImage() {
        if ("iconColor" == colorKey) {
            val bitmap = BitmapUtils.loadScaledBitmap(
                    drawablePath, DisplayUtils.dpToPxInt(200), DisplayUtils.dpToPxInt(200),
                    false
            )
            if (bitmap != null && !bitmap.isRecycled) {
                colorPickerView.setSourceDrawable(
                        BitmapDrawable(
                                ResourceUtils.getResources(),
                                bitmap
                        )
                )
                return
            }
        }
        wallpaperDrawable?.let {
            colorPickerView.setSourceDrawable(it)
            return
        }
        colorPickerView.setSourceDrawable(ResourceUtils.getDrawable(R.drawable.ic_color_picker_palette))
    }

    /**
     * A 0 color is rejected because this code uses 0 to mean "no color".
     */
    private fun updateSelectedColor(color: Int) {
        if (color == 0) {
            return
        }
        // Repeated reports of the same color are skipped, so dragging within one color does not
        // re-log or rewrite the theme.
        if (selectedColor == color) {
            return
        }
        LogUtils.log("witch:$colorKey color:$color")
        selectedColor = color
        colorView.setBackgroundColor(color)
        colorDescView.text = "#${ColorUtils.toHex(color)}"
        resultPending = true
        LogUtils.log("waitToSetColor:$color")
        if (color == 0) {
            return
        }
        val colorKey = colorKey ?: return
        if (StringUtils.isNullString(colorKey)) {
            return
        }
        // Only the three theme keys are stored in ThemeManager immediately; iconColor and any
        // other key reach the caller only through the activity result.
        when (colorKey) {
            "themeColor" -> ThemeManager.setPrimaryColor(color)
            "darkColor" -> ThemeManager.setTextColor(color)
            "lightColor" -> ThemeManager.setBackgroundColor(color)
            else -> {
                return
            }
        }
        showSettingsChangedSnackbar()
    }

    /**
     * An already visible snackbar is left as is, so repeated color changes do not stack snackbars.
     */
    override fun showSettingsChangedSnackbar() {
        getSnackbar()?.let {
            if (it.isShown) {
                return
            }
        }

        // The snackbar stays until dismissed, and its restart action resets the app through
        // AppMasterProxy so the new theme applies.
        setSnackbar(
                Snackbar.make(colorDescView, R.string.theme_color_changed, Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(ResourceUtils.getColor(R.color.material_green))
                        .setAction(R.string.restart) { AppMasterProxy.getInstance().reset() }
        )
        getSnackbar()?.show()
    }

    fun finishWithResult() {
        setResultIfChanged()
        this@ColorPickerActivity.finish()
    }

    /**
     * Without a chosen color, no result is set and the caller gets whatever result the activity
     * already had.
     */
    private fun setResultIfChanged() {
        if (!resultPending) {
            return
        }
        val intent = Intent()
        intent.putExtra("selectedColor", selectedColor)
        // -1 is Activity.RESULT_OK; the color travels under "selectedColor".
        setResult(-1, intent)
    }

    /**
     * A missing "key" leaves colorKey null, which turns onResume and the hex dialog into no-ops.
     */
    override fun readArguments() {
        val bundle = IntentManager.getInstance().getData(intent)
        colorKey = bundle.getString("key")
        if (bundle.containsKey("defaultColor")) {
            defaultColor = bundle.getInt("defaultColor")
        }
        if (bundle.containsKey("drawablePath")) {
            drawablePath = bundle.getString("drawablePath") ?: ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8003 matches the request from the pick-picture button, and only the first selected item
        // is used.
        if (resultCode == -1) {
            val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
            if (requestCode == 8003 && !ListUtils.isEmpty(
                            obtainMultipleResult
                    )
            ) {
                val localMedia = obtainMultipleResult[0]
                val decodePath = localMedia.path
                if (FileUtils2.exists(decodePath)) {
                    // Decoding runs inside launch, and withMain switches back to set the drawable;
                    // a null or recycled bitmap leaves the current source in place.
                    launch {
                        val bitmap = BitmapUtils.decodeWithRetry(decodePath, null)
                        withMain {
                            if (bitmap != null && !bitmap.isRecycled) {
                                colorPickerView.setSourceDrawable(
                                        BitmapDrawable(
                                                ResourceUtils.getResources(),
                                                bitmap
                                        )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
