/*
 * Builds or inspects a launcher theme package on one screen, in one of two modes chosen by the
 * launching intent. In "themeScan" mode, initData reads an existing theme file, checks the Baidu
 * net disk "theme" folder for a same-named copy, and fills the read-only title, author,
 * description, icon and preview list; the overflow menu can then share, apply, delete or upload
 * it. Otherwise the user picks an icon and preview images and edits the three text fields, and
 * export packs them together with backupZipFilePath. Both modes use the icon view's tag for the
 * picked icon path, the adapter's data for previews, and the TextViews for text.
 */
package com.normevia.withu.backupandtheme

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import app.picture.loader.PictureLauncher
import app.share.intent.ShareHelper
import com.google.gson.reflect.TypeToken
import com.evtaza.app.FilePaths
import com.evtaza.app.context.AppMasterProxy as AppMaster
import app.image.ImageLoader as ImageLoadRequest
import com.evtaza.ui.base.CoroutineUtils
import app.util.ColorUtils
import app.util.CursorTintUtils
import app.imageutil.BitmapUtils
import app.util.FileUtils2
import android.view.LayoutInflater
import app.util.JsonHelper
import app.util.ListUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.util.ValueConverter
import app.logging.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.adapter.QuickAlphaInAnimation
import com.normevia.withu.app.picture.PicturePreviewHelper
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.backupandtheme.info.Preview
import com.normevia.withu.backupandtheme.info.ThemeInfo
import com.normevia.withu.baidupan.BaiduAuth as BaiduPanAuth
import com.normevia.withu.baidupan.model.UserInfo as BaiduUserInfo
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk
import com.normevia.withu.data.cache.UserCache
import com.normevia.launcher.R
import java.io.File

class ThemeMakeActivity : SimpleActivity() {

    /**
     * Each dialog is kept so that a second tap while it is showing returns early instead of
     * opening a duplicate.
     */
    private var authorDialog: MaterialDialog? = null
    private var titleDialog: MaterialDialog? = null
    private var descDialog: MaterialDialog? = null


    /**
     * Either "themeScan" or empty; every mode check compares against the literal "themeScan", so
     * any other value behaves as make mode.
     */
    var mode: String = ""
        private set

    /**
     * Only one of these two is assigned, depending on mode: themePath in scan mode,
     * backupZipFilePath otherwise. Reading the other one throws, because it is lateinit.
     */
    lateinit var backupZipFilePath: String
    lateinit var themePath: String

    /**
     * Only set by initData in scan mode; stays null in make mode or when the theme file cannot be
     * parsed.
     */
    var currentTheme: ThemeInfo? = null

    /**
     * Every exit, including back presses and the early exits in readArguments, reports RESULT_OK
     * to the caller.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_make
    }

    /**
     * Scan mode needs both the "mode" extra equal to "themeScan" and a non-blank "themePath"; any
     * other intent is treated as make mode and needs a non-blank "backupZipFilePath". A blank path
     * calls finish.
     */
    override fun readArguments() {
        super.readArguments()
        if (intent.hasExtra(
                "mode"
            ) && "themeScan" == intent?.getStringExtra(
                "mode"
            )
        ) {
            mode = intent?.getStringExtra("mode") ?: ""
            themePath = intent?.getStringExtra("themePath") ?: ""
            if (themePath.isBlank()) {
                finish()
            }
            return
        }

        backupZipFilePath = intent?.getStringExtra("backupZipFilePath")
            ?: ""
        if (backupZipFilePath.isBlank()) {
            finish()
        }
    }

    /**
     * Sets the title, icon picker, preview list, text field click handlers and toolbar buttons.
     * Scan mode hides the export action, shows the overflow menu button, and turns off icon
     * picking and preview removal.
     */
    override fun initWidget() {
        super.initWidget()
        getView<TextView>(R.id.titleView).text =
            if ("themeScan" == mode) ResourceUtils.getString(R.string.theme_scan) else ResourceUtils.getString(
                R.string.theme_make
            )


        val icon = getView<ImageView>(R.id.icon)
        val iconRequest = ImageLoadRequest.create()
        iconRequest.drawable(
            BitmapUtils.tintDrawable(
                ResourceUtils.getDrawable(R.drawable.ic_image_select_add),
                ColorUtils.toColorStateList(ResourceUtils.getColor(R.color.app_bg0))
            )
        )
        iconRequest.into(icon)
        // The picked icon path comes back through onActivityResult with request code 8005, which
        // stores it as the icon view's tag. export later requires that tag.
        icon.setOnClickListener {
            if ("themeScan" == mode) {
                return@setOnClickListener
            }
            // Passes 1 and 1 where the footer's picker passes 9 and 16.
            PictureLauncher.launchWithSize(
                this,
                com.luck.picture.lib.config.PictureMimeType.ofImage(),
                1,
                1,
                true,
                true,
                true
            )
                .forResult(8005)
        }

        getView<RecyclerView>(R.id.rvPreview).run {
            layoutManager = BaseLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 10 dp in pixels: at density 3.0 this is 30 px on the left, top and right of
                    // every item. No bottom offset is set.
                    val h: Int = (10 * parent.resources.displayMetrics.density).toInt()
                    outRect.left = h
                    outRect.top = h
                    outRect.right = h
                }
            })
            adapter = PreviewAdapter(R.layout.item_layout_theme_make_preview, this@ThemeMakeActivity)

            (adapter as QuickAdapter<Preview, *, *, *>).apply {
                setDiffCallback(PreviewDiffCallback())
                adapterAnimation = (object : QuickAlphaInAnimation() {
                    override fun onCreateAnimators(view: View): Array<Animator> {
                        return arrayOf(
                            ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                            ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
                        )
                    }
                })

                // Opens the gallery at the tapped position over the whole current data list.
                setOnItemClickListener { _, _, position ->
                    PicturePreviewHelper.openGallery(
                        this@ThemeMakeActivity,
                        data, position, this, false
                    )
                }
                if ("themeScan" != mode) {
                    setOnItemLongClickListener(RemoveItemListener(this, this@ThemeMakeActivity))
                }
            }
        }
        // Must run after the adapter is assigned above, since addFootView looks the adapter up to
        // attach the footer.
        addFootView()

        getView<TextView>(R.id.tvName).setOnClickListener {
            showTitleDialog()
        }

        getView<TextView>(R.id.tvAuthor).setOnClickListener {
            showAuthorDialog()
        }

        getView<TextView>(R.id.tvDesc).setOnClickListener {
            showDescDialog()
        }

        getView<TextView>(R.id.tvRight).run {
            if ("themeScan" == mode) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = (ResourceUtils.getString(R.string.export))
                setOnClickListener { export() }
            }
        }

        getView<ImageButton>(R.id.ibRight).run {
            setImageResource(R.drawable.ic_more_vert_white_24dp)
            if ("themeScan" == mode) {
                visibility = View.VISIBLE
                setOnClickListener(PopupClickListener(this, this@ThemeMakeActivity))
            } else {
                visibility = View.GONE
            }
        }


    }

    /**
     * Runs only in scan mode. Loads the theme off the main thread and switches to main for the
     * progress dialog and all view updates.
     */
    override fun initData() {
        super.initData()
        if ("themeScan" != mode) {
            return
        }
        CoroutineUtils.launch(this) {
            CoroutineUtils.withMain { showProgressDialog() }
            // A file that cannot be parsed ends loading with the progress dialog dismissed and the
            // fields left empty. currentTheme stays null, which the apply and delete menu items
            // check.
            currentTheme = ThemeInfo.themeFactory.fromFile(File(themePath)) ?: run {
                CoroutineUtils.withMain { dismissProgressDialog() }
                return@launch
            }
            val netThemeFiles = BaiduNetDisk.listFiles("theme")
            val themeName = FileUtils2.getFileName(themePath)
            // Mark the theme as uploaded when the net disk holds a file with the same name
            for (i in 0 until (netThemeFiles?.size ?: 0)) {
                val netTheme = netThemeFiles?.get(i) ?: break
                val netThemeName = netTheme.serverFilename ?: ""
                if (netThemeName.isNotBlank() && themeName == netThemeName) {
                    currentTheme!!.info["netExist"] = "true"
                    currentTheme!!.baiduFile = netTheme
                    break
                }
            }
            // A missing "logo" entry becomes an empty path passed to loadBitmapFromZip.
            val logoPath = currentTheme!!.info["logo"] as String? ?: ""
            val bitmap = Backup.loadBitmapFromZip(themePath, logoPath)
            // "preview" holds a JSON array of paths inside the theme zip. Each one is loaded in
            // order, and a null entry is loaded as an empty path. A missing or empty array gives
            // an empty preview list.
            val jArrayStr = currentTheme!!.info["preview"] as String?
            val jsonHelper = JsonHelper.create()
            jsonHelper.setJson(jArrayStr)
            val previewImages =
                jsonHelper.fromJson(object : TypeToken<List<String>>() {}.type) as List<String?>?
            val list = ArrayList<Preview>()
            if (previewImages?.isNotEmpty() == true) {
                previewImages.forEach {
                    val previewImage = Backup.loadBitmapFromZip(themePath, it ?: "")
                    list.add(
                        Preview(null, previewImage)
                    )
                }
            }
            CoroutineUtils.withMain {
                getView<TextView>(R.id.tvName).text =
                    currentTheme!!.info["themeTitle"] as CharSequence?
                getView<TextView>(R.id.tvDesc).text =
                    currentTheme!!.info["description"] as CharSequence?
                getView<TextView>(R.id.tvAuthor).text =
                    currentTheme!!.info["author"] as CharSequence?

                val request = ImageLoadRequest.create()
                request.bitmap(bitmap)
                request.into(getView<ImageView>(R.id.icon))

                (getView<RecyclerView>(R.id.rvPreview).adapter as QuickAdapter<Preview, *, *, *>?)?.setList(list)
                dismissProgressDialog()
            }
        }

    }

    /**
     * Both request codes are handled only when the result is RESULT_OK; a cancelled picker changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                8005 -> CoroutineUtils.launch(this) {
                    LogUtils.i("callBack_result list:$list")
                    if (ListUtils.isEmpty(list)) {
                        return@launch
                    }
                    // Only the first picked item is used, and its cropped path (cutPath) is taken.
                    // A null or empty path leaves the previous icon and tag unchanged.
                    val origPath = list[0].cutPath
                    LogUtils.i("callBack_result:$origPath")
                    if (!StringUtils.isNullString(origPath)) {
                        CoroutineUtils.withMain {
                            // The tag is set before the image load because export checks the tag,
                            // not the displayed image.
                            getView<View>(R.id.icon)?.tag = origPath
                            val request = ImageLoadRequest.create()
                            request.load(FilePaths.fromPath(origPath))
                            request.into(getView<ImageView>(R.id.icon))
                        }
                    }
                }

                8006 -> CoroutineUtils.launch(this) {
                    if (ListUtils.isEmpty(list)) {
                        return@launch
                    }
                    // Picks from the footer's picker (request 8006) are passed whole to
                    // ActivityResultHandler.
                    ActivityResultHandler(this@ThemeMakeActivity, list).handle()
                }
            }
        }
    }

    /**
     * Adds a tappable tile after the previews in make mode only. It is half the screen width and
     * 16/9 of that in height: on a 1080 px wide screen, 1080 / 2 = 540 wide and 540 * 16 / 9 = 960
     * tall, using integer division.
     */
    private fun addFootView() {
        if ("themeScan" == mode) {
            return
        }
        val views = LayoutInflater.from(AppMaster.getInstance().context)
            ?.inflate(R.layout.item_layout_theme_make_preview_foot, getView<ViewGroup>(R.id.rvAppWidgets), false)

        views?.let {
            // These params replace whatever the inflater gave the view, so the parent passed to
            // inflate only affects inflation.
            val param: RecyclerView.LayoutParams = RecyclerView.LayoutParams(
                ScreenUtils.getScreenWidth(this) / 2,
                ScreenUtils.getScreenWidth(this) / 2 * 16 / 9)
            it.layoutParams = param
            it.setOnClickListener {
                PictureLauncher.launchWithSize(
                    this,
                    com.luck.picture.lib.config.PictureMimeType.ofImage(),
                    9,
                    16,
                    true,
                    true,
                    true
                )
                    .forResult(8006)
            }
            it.background = ResourceUtils.getDrawable(R.drawable.bg_round_corner)
            (getView<RecyclerView>(R.id.rvPreview).adapter as QuickAdapter<Preview, *, *, *>?)?.setFooterView(
                views
            )
        }

    }


    /**
     * The title and description dialogs follow this same pattern with their own limits and target
     * TextView. Scan mode and an already showing dialog both return early.
     */
    private fun showAuthorDialog() {
        if ("themeScan" == mode) {
            return
        }
        if (authorDialog != null && authorDialog!!.isShowing) {
            return
        }
        val inputHint = ResourceUtils.getString(R.string.theme_make_rule, 0, 100)
        val textLimitTip = ResourceUtils.getString(R.string.theme_make_rule, 0, 100)
        authorDialog = MaterialDialog(this).show {
            title(R.string.theme_make_author_set)
            cancelable(true)
            // With auto-dismiss off, each button and the input callback must call dismiss
            // themselves, as both branches below do.
            noAutoDismiss()
            negativeButton(R.string.cancel, null) { it.dismiss() }
            input(
                hint = inputHint,
                inputType = InputType.TYPE_CLASS_TEXT,
                maxLength = 100
            ) { dialog, input ->
                if (!StringUtils.isNullString(input.toString().trim())) {
                    val length = ValueConverter.toInt(input.toString().trim().length)
                    // A trimmed length outside 0..100 closes the dialog with the rule toast and
                    // leaves the field unchanged.
                    if (length < 0 || length > 100) {
                        dialog.dismiss()
                        ToastUtils.showToast2(textLimitTip)
                        return@input
                    }
                    getView<TextView>(R.id.tvAuthor).text = ValueConverter.toText(input.toString().trim())
                } else {
                    getView<TextView>(R.id.tvAuthor).hint =
                        ResourceUtils.getString(R.string.theme_make_author_hint)
                    getView<TextView>(R.id.tvAuthor).text = ""
                }
                dialog.dismiss()
            }
        }

        // The cursor is made visible and tinted before show() is called again on the dialog built
        // above.
        authorDialog?.getInputField()?.isCursorVisible = true
        CursorTintUtils.tintCursor(authorDialog?.getInputField(), -0x333334)
        authorDialog?.show()
    }

    private fun showDescDialog() {
        if ("themeScan" == mode) {
            return
        }
        if (descDialog != null && descDialog!!.isShowing) {
            return
        }
        // Same flow as showAuthorDialog, but with a 1000-character limit and the description field
        // as target.
        val inputHint = ResourceUtils.getString(R.string.theme_make_rule, 0, 1000)
        val textLimitTip = ResourceUtils.getString(R.string.theme_make_rule, 0, 1000)
        descDialog = MaterialDialog(this).show {
            title(R.string.theme_make_desc_set)
            cancelable(true)
            noAutoDismiss()
            negativeButton(R.string.cancel, null) { it.dismiss() }
            input(
                hint = inputHint,
                inputType = InputType.TYPE_CLASS_TEXT,
                maxLength = 1000
            ) { dialog, input ->
                if (!StringUtils.isNullString(input.toString().trim())) {
                    val length = ValueConverter.toInt(input.toString().trim().length)
                    if (length < 0 || length > 1000) {
                        dialog.dismiss()
                        ToastUtils.showToast2(textLimitTip)
                        return@input
                    }
                    getView<TextView>(R.id.tvDesc).text = ValueConverter.toText(input.toString().trim())
                } else {
                    getView<TextView>(R.id.tvDesc).hint =
                        ResourceUtils.getString(R.string.theme_make_desc_hint)
                    getView<TextView>(R.id.tvDesc).text = ""
                }
                dialog.dismiss()
            }
        }

        descDialog?.getInputField()?.isCursorVisible = true
        CursorTintUtils.tintCursor(
            descDialog?.getInputField(),
            -0x333334
        )
        descDialog?.show()
    }


    /**
     * Same flow as showAuthorDialog, with a 100-character limit and the name field as target.
     */
    private fun showTitleDialog() {
        if ("themeScan" == mode) {
            return
        }
        if (titleDialog != null && titleDialog!!.isShowing) {
            return
        }
        val inputHint = ResourceUtils.getString(R.string.theme_make_rule, 0, 100)
        val textLimitTip = ResourceUtils.getString(R.string.theme_make_rule, 0, 100)
        titleDialog = MaterialDialog(this).show {
            title(R.string.theme_make_title_set)
            cancelable(true)
            noAutoDismiss()
            negativeButton(R.string.cancel, null) { it.dismiss() }
            input(
                hint = inputHint,
                inputType = InputType.TYPE_CLASS_TEXT,
                maxLength = 100
            ) { dialog, input ->
                if (!StringUtils.isNullString(input.toString().trim())) {
                    val length = ValueConverter.toInt(input.toString().trim().length)
                    if (length < 0 || length > 100) {
                        dialog.dismiss()
                        ToastUtils.showToast2(textLimitTip)
                        return@input
                    }
                    getView<TextView>(R.id.tvName).text = ValueConverter.toText(input.toString().trim())
                } else {
                    getView<TextView>(R.id.tvName).hint =
                        ResourceUtils.getString(R.string.theme_make_title_hint)
                    getView<TextView>(R.id.tvName).text = ""
                }
                dialog.dismiss()
            }
        }

        titleDialog?.getInputField()?.isCursorVisible = true
        CursorTintUtils.tintCursor(titleDialog?.getInputField(), -0x333334)
        titleDialog?.show()
    }

    /**
     * Checks in a fixed order (title, description, author, then icon tag); the first failure shows
     * its own toast and stops. Only make mode reaches here, because the export action is hidden in
     * scan mode.
     */
    private fun export() {
        val title = getView<TextView>(R.id.tvName).text.toString()
        val description = getView<TextView>(R.id.tvDesc).text.toString()
        val author = getView<TextView>(R.id.tvAuthor).text.toString()
        if (title.isBlank()) {
            ToastUtils.showResToast(R.string.theme_title_rule)
            return
        }
        if (description.isBlank()) {
            ToastUtils.showResToast(R.string.theme_desc_rule)
            return
        }
        if (author.isBlank()) {
            ToastUtils.showResToast(R.string.theme_author_rule)
            return
        }
        if ((getView<View>(R.id.icon)?.tag as String?).isNullOrBlank()) {
            ToastUtils.showResToast(R.string.theme_icon_rule)
            return
        }

        // Packing runs in a coroutine with a progress dialog, then the result is reported on the
        // main thread and the screen closes with RESULT_OK.
        CoroutineUtils.launch(this) {
            CoroutineUtils.withMain { showProgressDialog() }

            // The icon tag was checked non-blank above, so the String cast holds. Preview order
            // follows the adapter's data order.
            ThemeExport.packAndUpload(
                this@ThemeMakeActivity.backupZipFilePath,
                title,
                author,
                description,
                getView<View>(R.id.icon)?.tag as String,
                (getView<RecyclerView>(R.id.rvPreview).adapter as QuickAdapter<Preview, *, *, *>?)?.data as MutableList<Preview>
            )

            CoroutineUtils.withMain {
                dismissProgressDialog()
                ToastUtils.showToast2("导出成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }


    /**
     * Builds the scan-mode overflow menu. Every branch, including one that throws, returns false
     * from the listener. Errors thrown while handling the click are printed and swallowed, but
     * errors inside the launched coroutines are not caught here.
     */
    private fun showPopup(view: View) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.setOnMenuItemClickListener {
            // A null item or item id 0 is ignored.
            if (null == it || it.itemId == 0) {
                return@setOnMenuItemClickListener false
            }
            try {
                when (it.itemId) {
                    R.id.action_share -> CoroutineUtils.launch(this@ThemeMakeActivity) {
                        // The copy is named after the theme title plus ".ztz", and the copy is
                        // what is shared. When currentTheme is null, the file name is used instead.
                        val sharePath = ("${app.config.AppConfig.getConfig().getConfigValue("share")}${
                                currentTheme?.getString(
                                    "themeTitle"
                                )?.replace(File.separatorChar, '_') ?: FileUtils2.getFileName(themePath)
                            }.ztz")
                        // The theme file is copied first, and the copy is what gets shared.
                        FileUtils2.copyFile(
                            themePath,
                            sharePath,
                            true
                        )
                        ShareHelper.shareFile(
                            this@ThemeMakeActivity,
                            File(sharePath)
                        )
                    }
                    R.id.action_apply -> {
                        // Apply and delete both need the parsed theme, so they do nothing when
                        // initData could not load it.
                        if (currentTheme == null) {
                            return@setOnMenuItemClickListener false
                        }
                        CoroutineUtils.launch(this@ThemeMakeActivity) {
                            CoroutineUtils.withMain { showProgressDialog() }
                            ThemeExport.apply(currentTheme ?: throw NullPointerException())
                            CoroutineUtils.withMain {
                                dismissProgressDialog()
                                showSettingsChangedSnackbar()
                            }
                        }
                    }
                    R.id.action_delete -> {
                        if (currentTheme == null) {
                            return@setOnMenuItemClickListener false
                        }
                        showDeleteDialog(currentTheme ?: throw NullPointerException())
                    }
                    // Upload requires Baidu user info in UserCache. Without it, the OAuth flow is
                    // started instead and nothing is uploaded.
                    R.id.action_backup ->
                        if (UserCache.get(
                                "BaiduNetDiskUserInfo",
                                BaiduUserInfo::class.java
                            ) == null
                        ) {
                            ToastUtils.showResToast(R.string.to_bind_account_desc2)
                            BaiduPanAuth.instance.startOAuth(this@ThemeMakeActivity)
                            return@setOnMenuItemClickListener false
                        } else {
                            CoroutineUtils.launch(this@ThemeMakeActivity) {
                                CoroutineUtils.withMain {
                                    showProgressDialog()
                                }
                                // Uploads to the same "theme" folder, under the same file name,
                                // that initData lists, so a later scan of this file finds the copy
                                // and sets netExist.
                                BaiduNetDisk.uploadFile(
                                    "theme/${FileUtils2.getFileName(themePath)}",
                                    themePath
                                )
                                CoroutineUtils.withMain {
                                    dismissProgressDialog()
                                }
                            }
                        }
                }
                return@setOnMenuItemClickListener false
            } catch (e: Exception) {
                e.printStackTrace()
                return@setOnMenuItemClickListener false
            }
        }
        popupMenu.menuInflater.inflate(R.menu.menu_theme_scan, popupMenu.menu)
        popupMenu.show()
    }

    /**
     * Lets code outside this class reach the private addFootView and showPopup.
     */
    companion object {
        fun callAddFootView(activity: ThemeMakeActivity) = activity.addFootView()

        fun callShowPopup(activity: ThemeMakeActivity, view: View) = activity.showPopup(view)
    }

    /**
     * The net-disk checkbox appears only when initData matched a same-named file on the net disk
     * and set baiduFile. Confirming is handled by ConfirmDialogCallback with this activity and the
     * theme item.
     */
    fun showDeleteDialog(item: ThemeInfo) {
        MaterialDialog(this).show {
            title(R.string.delete)
            message(R.string.delete_theme_desc)
            if (item.baiduFile != null) {
                checkBoxPrompt(R.string.delete_theme_on_the_net) { }
            }
            negativeButton { dismiss() }
            positiveButton(click = ConfirmDialogCallback(this, this@ThemeMakeActivity, item))
        }
    }
}
