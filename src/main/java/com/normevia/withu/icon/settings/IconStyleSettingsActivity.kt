/*
 * Lets the user restyle launcher app icons: a mask shape, background and foreground images, shadow
 * size and colour, and the padding of icon content. Each control writes its value straight into
 * the ResourceConfig singleton, then rebuilds a sample icon on a coroutine through
 * LaunchableResourceHolder and reloads the preview on the main thread. Every change calls
 * showSaveButton, which sets the ibRight view's tag to true; canLeave reads that tag to ask before
 * leaving, and confirming runs applyIconStyle to regenerate every app icon. Pickers answer through
 * onActivityResult under request codes 8008 (mask), 8009 (background), 8010 (foreground) and 8011
 * (shadow colour), and picked images are copied into the icon style directory before their paths
 * are stored.
 */
package com.normevia.withu.icon.settings

import android.animation.AnimatorSet
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.image.ImageLoader
import app.res2.ArrayIds
import app.res2.DrawableIds
import com.normevia.launcher.R.mipmap as DrawableRes
import com.normevia.launcher.R.layout as LayoutRes2
import app.res2.StringIds
import app.res2.ViewIds
import app.imageutil.BitmapUtils
import app.util.ColorUtils
import app.util.DecimalUtils
import app.util.DisplayUtils
import app.util.FileUtils2
import app.util.JsonHelper2
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.TimeUtils
import app.util.ToastUtils
import app.util.ValueConverter
import app.config2.ResourceConfig
import app.location2.ViewAnimator
import app.config2.StoragePathsKt.getIconDir
import app.config2.StoragePathsKt.getIconStyleDir
import app.config2.StoragePathsKt.getTempDir
import app.picture.loader.PictureLauncher
import java.io.File
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.evtaza.app.FilePaths as SourceWrapper
import com.evtaza.app.context.AppMasterProxy
import com.evtaza.app.style.ThemeManager
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentLauncher
import com.evtaza.utils.intent.IntentParams
import com.evtaza.widget.textview.WithSwitchButtonTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.normevia.withu.activity.ColorPickerActivity
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.dialog.DialogManager
import com.normevia.withu.docker.Dockable
import com.normevia.withu.icon.selector.AppIconSelectorActivity
import com.normevia.withu.launcher.LaunchableResourceHolder
import com.normevia.withu.launcher.bean.LaunchableInfo

class IconStyleSettingsActivity : SimpleActivity() {

    /**
     * Fade-in of the padding overlay, started while the padding slider is dragged; kept so the
     * release handler can cancel it.
     */
    private var expandAnimator: AnimatorSet? = null
    /**
     * Fade-out of the same overlay, started on release; kept so a new drag can cancel it before
     * the overlay hides.
     */
    private var collapseAnimator: AnimatorSet? = null
    /**
     * Path of the selected mask image, or null when none is chosen; refreshSampleIcon saves the
     * style list only when this is null or does not start with "res".
     */
    private var iconStylePath: String? = null
    /**
     * First entry of the saved style list as read at startup.
     */
    private var firstIconStyle: String? = null

    /**
     * In-memory mask list that saveIconStyles serializes into ResourceConfig.iconStyles; it stays
     * null until a saved list is read or a method creates it.
     */
    private var iconStyleList: MutableList<String>?  = null
    /**
     * Edge length in pixels of the square icon preview; initWidget replaces this default before
     * any slider uses it.
     */
    private var iconSize = 100

    override fun getLayoutId(): Int = LayoutRes2.activity_icon_style_settings

    /**
     * Wires every control to ResourceConfig, sizes the preview from the screen width, loads the
     * saved mask and images on a coroutine, and finally draws the sample icon.
     */
    override fun initWidget() {
        super.initWidget()
        getTextView(ViewIds.titleView).setText(StringIds.icon_style_settings)
        findViewById<View>(ViewIds.viewColorIconShow).apply {
            setBackgroundColor(ResourceConfig.getInstance().iconShadowColor)
        }
        // The colour swatch row is shown only while shadow colour picking is switched on.
        if(ResourceConfig.getInstance().isIconShadowPickColor){
            findViewById<RelativeLayout>(ViewIds.layoutIconShadowPickColor).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(ViewIds.layoutIconShadowPickColor).visibility = View.GONE
        }

        findViewById<WithSwitchButtonTextView>(ViewIds.wsbtvPickShadowColor).apply {
            setSwitchChecked(ResourceConfig.getInstance().isIconShadowPickColor)
        }
        findViewById<WithSwitchButtonTextView>(ViewIds.wsbtvPickShadowColor).apply {
            // Toggling saves the flag at once and shows or hides the swatch row to match.
            setSwitchCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    ResourceConfig.getInstance().setIsIconShadowPickColor(isChecked)
                    if(isChecked){
                        findViewById<RelativeLayout>(ViewIds.layoutIconShadowPickColor).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(ViewIds.layoutIconShadowPickColor).visibility = View.GONE
                    }
                    showSaveButton()
                }

            })
        }
        // Opens ColorPickerActivity for the shadow colour; the chosen colour comes back under
        // request code 8011.
        findViewById<View>(ViewIds.viewColorIconShow).setOnClickListener {
            val params = IntentParams()
            params.putValue("key", "iconShadowColor")
            IntentLauncher.getInstance().apply {
                putValue("key", "iconShadowColor")
                setTarget(this@IconStyleSettingsActivity, ColorPickerActivity::class.java)
                startForResult(this@IconStyleSettingsActivity, 8011)
            }
        }
        // The saved desktopColumns setting is an index into this array of column counts, not the
        // count itself.
        val desktopColumn = ResourceUtils.getStringArray(ArrayIds.desktop_columns_values)
        val widthPixels = ScreenUtils.getScreenWidth(this)
        // The icon fills 52% of one column, e.g. a 1080 px wide screen with 5 columns gives 1080 /
        // 5 = 216 (integer division), and 216 * 0.52 = 112.32, truncated to 112.
        iconSize = (widthPixels / ValueConverter.toInt(desktopColumn[ResourceConfig.getInstance().desktopColumns]) * 0.52f).toInt()
        // A nonzero saved icon size overrides the size computed from the column width.
        if(ResourceConfig.getInstance().appIconSize != 0){
            iconSize = ResourceConfig.getInstance().appIconSize
        }
        // Both sides get the same value so the preview stays square.
        findViewById<View>(ViewIds.viewIconRect).layoutParams.width = iconSize
        findViewById<View>(ViewIds.viewIconRect).layoutParams.height = iconSize

        with(ViewIds.seekbarIconContentPadding){
            findViewById<SeekBar>(this).max = 100
            // Maps the saved padding to slider progress as padding / iconSize * 100 plus an offset
            // of iconSize / 2, the inverse of the formula used on release; with iconSize 112 and
            // padding 26 this gives 23 + 56 = 79.
            findViewById<SeekBar>(this).progress = (DecimalUtils.divideInts(ResourceConfig.getInstance().iconContentPadding, iconSize) * 100).toInt() + iconSize / 2
            findViewById<SeekBar>(this).secondaryProgressTintList = ColorUtils.toColorStateList(ThemeManager.getPrimaryColor())
            findViewById<SeekBar>(this).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // A drag cancels a fade-out in progress so the overlay stays visible while the
                    // user moves the slider.
                    if (collapseAnimator != null && collapseAnimator!!.isRunning) {
                        collapseAnimator!!.cancel()
                    }

                    // A new fade-in starts only when none is running and the overlay is still
                    // hidden, so repeated progress events do not restart it.
                    if (expandAnimator == null || !expandAnimator!!.isRunning) {
                        val viewState = findViewById<RelativeLayout>(ViewIds.viewIconContentPadding).visibility
                        if (viewState == View.GONE) {
                            expandAnimator = ViewAnimator.fadeIn(findViewById<RelativeLayout>(ViewIds.viewIconContentPadding), 500)
                        }
                    }
                    // The content view is shrunk by the raw progress in pixels and centred, e.g.
                    // iconSize 112 and progress 30 give an 82 by 82 view; the params are replaced
                    // each time, so the centring rule must be added again.
                    findViewById<View>(ViewIds.iconContent).layoutParams = RelativeLayout.LayoutParams(iconSize - progress, iconSize - progress)

                    (findViewById<View>(ViewIds.iconContent).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // On release the fade-in is cancelled and the overlay fades out if it is
                    // visible.
                    if (expandAnimator != null && expandAnimator!!.isRunning) {
                        expandAnimator!!.cancel()
                    }
                    if (collapseAnimator == null || !collapseAnimator!!.isRunning) {
                        if (findViewById<RelativeLayout>(ViewIds.viewIconContentPadding).visibility == View.VISIBLE) {
                            collapseAnimator = ViewAnimator.fadeOut(findViewById<RelativeLayout>(ViewIds.viewIconContentPadding), 500)
                        }
                    }

                    if(seekBar != null){
                        // Converts progress back to pixels as iconSize * (progress - iconSize / 2)
                        // / 100, truncated, e.g. 112 * (80 - 56) / 100 = 26.88, stored as 26; read
                        // back later, that gives progress 79 rather than 80.
                        val progress = DecimalUtils.divideInts(iconSize * (seekBar.progress - iconSize / 2), 100).toInt()
                        ResourceConfig.getInstance().iconContentPadding = progress
                        // The sample is rebuilt off the main thread; only the save button update
                        // switches back to main.
                        CoroutineUtils.launch(this@IconStyleSettingsActivity){
                            refreshSampleIcon()

                            CoroutineUtils.withMain {
                                showSaveButton()
                            }
                        }
                    }
                }

            })
        }

        with(ViewIds.ibIconStyle){
            // Option 0 opens the app icon selector with an empty Dockable and option 1 opens the
            // image picker; both return under request code 8008.
            getView<ImageButton>(this).setOnClickListener {
                DialogManager.showListDialog(this@IconStyleSettingsActivity, StringIds.icon_shape, ArrayIds.menu_icon_select) { dialog, which, text ->
                    when(which){
                        0 -> {
                            IntentLauncher.getInstance().apply {
                                setTarget(this@IconStyleSettingsActivity, AppIconSelectorActivity::class.java)
                                putValue("matchIconFrom", 0)
                                putValue("Dockable", Dockable(LaunchableInfo()))
                                startForResult(this@IconStyleSettingsActivity, 8008)
                            }
                        }
                        1 -> {
                            PictureLauncher.launch(this@IconStyleSettingsActivity, PictureMimeType.ofImage(), false, false)
                                .forResult(8008)
                        }
                    }
                }
            }

            // Long press clears the mask: it drops the first list entry, nulls the path, shows the
            // add placeholder and rebuilds the sample, whose save then writes an empty list. The
            // empty check keeps removeAt(0) from throwing, and returning true consumes the press
            // so the click does not also fire.
            getView<ImageButton>(this).setOnLongClickListener(View.OnLongClickListener {
                if(!iconStyleList.isNullOrEmpty()){
                    CoroutineUtils.launch(this@IconStyleSettingsActivity){
                        iconStyleList!!.removeAt(0)
                        iconStylePath = null
                        ibIconStyleShow()
                        refreshSampleIcon()

                        CoroutineUtils.withMain {
                            showSaveButton()
                        }
                    }
                }
                true
            })
        }

        with(ViewIds.seekbarShadow) {
            // Shadow size ranges from 0 to 40 dp, converted to pixels; the value is saved only
            // when the thumb is released, not while dragging.
            getView<SeekBar>(this).max = DisplayUtils.dpToPxInt(40)
            getView<SeekBar>(this).progress = ResourceConfig.getInstance().appIconShadowSize
            getView<SeekBar>(this).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if(seekBar != null){
                        CoroutineUtils.launch(this@IconStyleSettingsActivity){
                            ResourceConfig.getInstance().appIconShadowSize = seekBar.progress
                            refreshSampleIcon()

                            CoroutineUtils.withMain {
                                showSaveButton()
                            }
                        }
                    }
                }

            })
        }

        with(ViewIds.ibIconBackground){
            // Same picker menu as the mask button, returning under request code 8009 for the
            // background image.
            getView<ImageButton>(this).setOnClickListener {
                DialogManager.showListDialog(this@IconStyleSettingsActivity, StringIds.icon_background, ArrayIds.menu_icon_select) { dialog, which, text ->
                    when(which){
                        0 -> {
                            IntentLauncher.getInstance().apply {
                                setTarget(this@IconStyleSettingsActivity, AppIconSelectorActivity::class.java)
                                putValue("matchIconFrom", 0)
                                putValue("Dockable", Dockable(LaunchableInfo()))
                                startForResult(this@IconStyleSettingsActivity, 8009)
                            }
                        }
                        1 -> {
                            PictureLauncher.launch(this@IconStyleSettingsActivity, PictureMimeType.ofImage(), false, false)
                                .forResult(8009)
                        }
                    }
                }
            }

            // Long press clears the background image, shows the add placeholder and rebuilds the
            // sample without a background.
            getView<ImageButton>(this).setOnLongClickListener(View.OnLongClickListener {
                CoroutineUtils.launch (this@IconStyleSettingsActivity){
                    ResourceConfig.getInstance().iconBackground = null
                    ibIconBackgroundShow()
                    refreshSampleIcon()

                    CoroutineUtils.withMain {
                        showSaveButton()
                    }
                }

                true
            })
        }

        with(ViewIds.ibIconForeground){
            // Same picker menu again, returning under request code 8010 for the foreground image.
            getView<ImageButton>(this).setOnClickListener {
                DialogManager.showListDialog(this@IconStyleSettingsActivity, StringIds.icon_foreground, ArrayIds.menu_icon_select) { dialog, which, text ->
                    when(which){
                        0 -> {
                            IntentLauncher.getInstance().apply {
                                setTarget(this@IconStyleSettingsActivity, AppIconSelectorActivity::class.java)
                                putValue("matchIconFrom", 0)
                                putValue("Dockable", Dockable(LaunchableInfo()))
                                startForResult(this@IconStyleSettingsActivity, 8010)
                            }
                        }
                        1 -> {
                            PictureLauncher.launch(this@IconStyleSettingsActivity, PictureMimeType.ofImage(), false, false)
                                .forResult(8010)
                        }
                    }
                }
            }

            // Long press clears the foreground image in the same way as the background.
            getView<ImageButton>(this).setOnLongClickListener(View.OnLongClickListener {
                CoroutineUtils.launch(this@IconStyleSettingsActivity){
                    ResourceConfig.getInstance().iconForeground = null
                    ibIconForegroundShow()
                    refreshSampleIcon()

                    CoroutineUtils.withMain {
                        showSaveButton()
                    }
                }
                true
            })
        }

        // The back view is optional in the layout; when it exists, it finishes only if canLeave
        // allows it.
        if (getView<View>(ViewIds.back) != null) {
            getView<View>(ViewIds.back).setOnClickListener { v: View? ->
                if(canLeave()){
                    finish()
                }
            }
        }

        CoroutineUtils.launch(this@IconStyleSettingsActivity){
            // The list starts with the built-in circle mask, so a user with no saved styles sees
            // the circle selected.
            var iconStyleList: MutableList<String>? = mutableListOf()

            iconStyleList!!.add(SourceWrapper.fromResource(DrawableIds.ic_mask_circle))

            // When saved JSON exists, the parsed list replaces both the field and the local list,
            // dropping the built-in circle; a parse failure leaves both null, so no mask is
            // selected.
            ResourceConfig.getInstance().iconStyles?.let {
                var list: MutableList<String>? = null
                try {
                    list = JsonHelper2.fromJsonList(it, object : TypeToken<ArrayList<String>>() {}.type)
                }catch (e:JsonParseException){
                }catch (e:IllegalStateException){
                }
                this@IconStyleSettingsActivity.iconStyleList = list
                iconStyleList = this@IconStyleSettingsActivity.iconStyleList
            }

            // The first entry becomes both the selected path and firstIconStyle; with no saved
            // styles this is the circle resource.
            if(!iconStyleList.isNullOrEmpty()){
                firstIconStyle = iconStyleList!!.first()
                iconStylePath = iconStyleList!!.first()
                iconStyleList!!.first()
            }

            CoroutineUtils.withMain {
                // Each of these three blocks touches views, so each runs on the main thread while
                // the loading itself stays on the coroutine.
                ibIconStyleShow()
            }

            CoroutineUtils.withMain {
                // A blank or null background shows the add placeholder instead of an image.
                if(ResourceConfig.getInstance().iconBackground.isNullOrBlank()){
                    ImageLoader.create().apply {
                        resource(DrawableIds.ic_image_select_add)
                        into(getView<ImageView>(ViewIds.ibIconBackground))
                    }
                }else{
                    ImageLoader.create().apply {
                        load(ResourceConfig.getInstance().iconBackground)
                        optionsBuilder
                            .build().into(getView<ImageView>(ViewIds.ibIconBackground))
                    }
                }
            }

            CoroutineUtils.withMain {
                if(ResourceConfig.getInstance().iconForeground.isNullOrBlank()){
                    ImageLoader.create().apply {
                        resource(DrawableIds.ic_image_select_add)
                        into(getView<ImageView>(ViewIds.ibIconForeground))
                    }
                }else{
                    ImageLoader.create().apply {
                        load(ResourceConfig.getInstance().iconForeground)
                        optionsBuilder
                            .build().into(getView<ImageView>(ViewIds.ibIconForeground))
                    }
                }
            }
        }

        // Starts drawing the preview at once, alongside the loading coroutine above.
        showSample()
    }

    /**
     * Shows the processed sample image from the icon directory, rebuilding it first when the file
     * does not exist; the load is tagged with the current time.
     */
    internal fun showSample(){
        val filePath = getIconDir() + "sample_processed.png"

        CoroutineUtils.launch(this){
            if(!FileUtils2.exists(filePath)) {
                refreshSampleIcon()
            }

            CoroutineUtils.withMain {
                ImageLoader.create().apply {
                    load(SourceWrapper.fromPath(filePath))
                    optionsBuilder.apply {
                        setTag(TimeUtils.now())
                    }
                        .build()
                        .into(getView<ImageView>(android.R.id.icon))
                }
            }
        }
    }

    /**
     * A true tag on ibRight means there are unsaved changes; the confirm dialog then applies the
     * style on acceptance, and false is returned so the caller does not close the screen.
     */
    private fun canLeave():Boolean{
        if(getView<View>(ViewIds.ibRight).tag == true){
            DialogManager.showConfirmDialog(
                this@IconStyleSettingsActivity,
                StringIds.tips,
                StringIds.icon_style_changed,
            ) { v ->
                applyIconStyle()
            }

            return false
        }

        return true
    }

    /**
     * Rebuilds every app icon synchronously on a coroutine behind a progress dialog, then
     * dismisses it and calls AppMasterProxy.reset on the main thread.
     */
    private fun applyIconStyle(){
        showProgressDialog()

        CoroutineUtils.launch(this){
            LaunchableResourceHolder.resetAllAppIconsSync(true)

            CoroutineUtils.withMain {
                dismissProgressDialog()
                AppMasterProxy.getInstance().reset()
            }
        }
    }

    /**
     * Redraws the background button from ResourceConfig on the main thread, fading the image in
     * over the platform's short animation time, or shows the add placeholder when no path is set.
     */
    suspend fun ibIconBackgroundShow(){
        CoroutineUtils.withMain {
            if (!ResourceConfig.getInstance().iconBackground.isNullOrBlank()) {
                ImageLoader.create().apply {
                    load(SourceWrapper.fromPath(ResourceConfig.getInstance().iconBackground))
                    optionsBuilder.apply {
                        setFadeDuration(this@IconStyleSettingsActivity.resources.getInteger(android.R.integer.config_shortAnimTime))
                    }
                        .build()
                        .into(getView<ImageView>(ViewIds.ibIconBackground))
                }
            }
            else {
                ImageLoader.create().apply {
                    resource(DrawableIds.ic_image_select_add)
                    into(getView<ImageView>(ViewIds.ibIconBackground))
                }
            }
        }
    }

    /**
     * Same as ibIconBackgroundShow, but for the foreground image and its button.
     */
    suspend fun ibIconForegroundShow(){
        CoroutineUtils.withMain {
            if (!ResourceConfig.getInstance().iconForeground.isNullOrBlank()) {
                ImageLoader.create().apply {
                    load(SourceWrapper.fromPath(ResourceConfig.getInstance().iconForeground))
                    optionsBuilder.apply {
                        setFadeDuration(this@IconStyleSettingsActivity.resources.getInteger(android.R.integer.config_shortAnimTime))
                    }
                        .build()
                        .into(getView<ImageView>(ViewIds.ibIconForeground))
                }
            }
            else {
                ImageLoader.create().apply {
                    resource(DrawableIds.ic_image_select_add)
                    into(getView<ImageView>(ViewIds.ibIconForeground))
                }
            }
        }
    }

    /**
     * Appends the selected path to iconStyleList, creating the list if needed, before drawing it;
     * saveIconStyles later rebuilds the list so it holds only that path.
     */
    suspend fun ibIconStyleShow(){
        CoroutineUtils.withMain {
            if (!iconStylePath.isNullOrBlank()) {
                if (iconStyleList == null) {
                    iconStyleList = mutableListOf()
                }

                iconStyleList?.add(iconStylePath!!)
                ImageLoader.create().apply {
                    // Paths with the "res" scheme are passed to the loader as they are, while
                    // other paths are wrapped as file sources first.
                    load(if(SourceWrapper.getScheme(iconStylePath) == "res") iconStylePath else SourceWrapper.fromPath(iconStylePath))
                    optionsBuilder.apply {
                        setFadeDuration(this@IconStyleSettingsActivity.resources.getInteger(android.R.integer.config_shortAnimTime))
                    }
                        .build()
                        .into(getView<ImageView>(ViewIds.ibIconStyle))
                }
            } else {
                ImageLoader.create().apply {
                    resource(DrawableIds.ic_image_select_add)
                    into(getView<ImageView>(ViewIds.ibIconStyle))
                }
            }
        }
    }

    /**
     * Order matters here: the style list is saved first, then the holder's cache is cleared and
     * reloaded, then the sample is processed with the current background and foreground, and only
     * then is the preview reloaded. A mask path starting with "res" skips the save step.
     */
    suspend fun refreshSampleIcon(){
        if(iconStylePath == null || !iconStylePath!!.startsWith("res")){
            saveIconStyles()
        }

        LaunchableResourceHolder.clearCache()

        var sampleFilePath = getTempDir() + "sample.png"
        // The base sample is the launcher foreground drawable, written to the temp directory once
        // and reused afterwards.
        if(!FileUtils2.exists(sampleFilePath)){
            BitmapUtils.saveResource(DrawableRes.ic_launcher_foreground, sampleFilePath)
        }

        LaunchableResourceHolder.loadCachedBitmaps()

        LaunchableResourceHolder.processSampleIcon(sampleFilePath,
            ResourceConfig.getInstance().iconBackground,
            ResourceConfig.getInstance().iconForeground)

        CoroutineUtils.withMain {
            showSample()
        }
    }

    /**
     * Rebuilds the list so it holds at most the current path, e.g. "/dir/a.png" is saved as a
     * one-entry JSON array and a null or blank path as an empty one, then marks the screen as
     * changed.
     */
    suspend fun saveIconStyles(){
        if(iconStyleList == null){
            iconStyleList = mutableListOf()
        }
        iconStyleList!!.clear()
        if(!iconStylePath.isNullOrBlank()){
            iconStyleList!!.add(iconStylePath!!)
        }

        ResourceConfig.getInstance().iconStyles = JsonHelper2.toJson(iconStyleList)

        CoroutineUtils.withMain {
            showSaveButton()
        }
    }

    /**
     * The tag is the unsaved-changes flag that canLeave checks, and the right button lets the user
     * apply the changes straight away.
     */
    fun showSaveButton(){
        getView<View>(ViewIds.ibRight).tag = true
        setRightButton(true, DrawableIds.ic_right_64){v: View? ->
            applyIconStyle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Image results for 8008, 8009 and 8010 are all read with PictureSelector; the result code
        // is not checked, so only an empty list or a missing first entry stops processing.
        when (requestCode) {
            8009 -> {
                CoroutineUtils.launch(this) {
                    val resultList = PictureSelector.obtainMultipleResult(data)
                    if(ListUtils.isEmpty(resultList)){
                        return@launch
                    }
                    if(resultList[0] == null){
                        return@launch
                    }

                    var originPath = resultList[0].path
                    // A blank path shows the selection failure toast and leaves the settings
                    // unchanged.
                    if(originPath .isNullOrBlank()){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return@launch
                    }
                    // Copies the picked file into the icon style directory under its own file
                    // name; when the picked file is already there, the copy is skipped.
                    var newPath = getIconStyleDir() + FileUtils2.getFileName(File(originPath))

                    if (newPath != originPath) {
                        FileUtils2.copyFile(originPath, newPath, true)
                    }

                    // The copied path is saved as the background before the button and the sample
                    // are redrawn.
                    ResourceConfig.getInstance().iconBackground = newPath
                    ibIconBackgroundShow()
                    refreshSampleIcon()
                }
            }

            8010 -> {
                CoroutineUtils.launch(this) {
                    val resultList = PictureSelector.obtainMultipleResult(data)
                    if(ListUtils.isEmpty(resultList)){
                        return@launch
                    }
                    if(resultList[0] == null){
                        return@launch
                    }

                    var originPath = resultList[0].path
                    if(originPath .isNullOrBlank()){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return@launch
                    }
                    var newPath = getIconStyleDir() + FileUtils2.getFileName(File(originPath))

                    if (newPath != originPath) {
                        FileUtils2.copyFile(originPath, newPath, true)
                    }

                    // The copied path is saved as the foreground in the same way.
                    ResourceConfig.getInstance().iconForeground = newPath
                    ibIconForegroundShow()
                    refreshSampleIcon()
                }
            }

            8008 -> {
                CoroutineUtils.launch(this) {
                    val resultList = PictureSelector.obtainMultipleResult(data)
                    if(ListUtils.isEmpty(resultList)){
                        return@launch
                    }
                    if(resultList[0] == null){
                        return@launch
                    }

                    var originPath = resultList[0].path
                    if(originPath .isNullOrBlank()){
                        ToastUtils.showResToast(StringIds.select_fail)
                        return@launch
                    }
                    var newPath = getIconStyleDir() + FileUtils2.getFileName(File(originPath))

                    if (newPath != originPath) {
                        FileUtils2.copyFile(originPath, newPath, true)
                    }

                    // The mask goes into the field, not straight into ResourceConfig;
                    // refreshSampleIcon then persists it through saveIconStyles, because a copied
                    // file path does not start with "res".
                    this@IconStyleSettingsActivity.iconStylePath = newPath
                    ibIconStyleShow()
                    refreshSampleIcon()
                }
            }

            8011 -> {
                // Acts only when the picker returned a selectedColor extra; the current colour is
                // the fallback, and a value of 0 (fully transparent) is ignored.
                if (data != null && data.extras != null && data.extras!!.containsKey("selectedColor")) {
                    val iconShadowColor = data.getIntExtra("selectedColor", ResourceConfig.getInstance().iconShadowColor)
                    if (iconShadowColor != 0) {
                        findViewById<View>(ViewIds.viewColorIconShow).setBackgroundColor(iconShadowColor)

                        ResourceConfig.getInstance().iconShadowColor = iconShadowColor
                        showSaveButton()
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back with unsaved changes returns false without calling super, so the activity stays
        // open while the confirm dialog is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!canLeave()){
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
