/*
 * Shows a two-tab screen that lists backups and themes, pairing local files with copies on a cloud
 * net disk, and acts on them. Each refresh lists a local folder and the matching remote folder on
 * an IO thread, merges them by file name, and posts the result to a RecyclerView on the main
 * thread. The context menu works on the entry held in currOperateBackupFileData, which has to be
 * set before the menu opens. Sync either uploads or downloads, apply and new backup go through a
 * section-choice dialog, and export and import of themes use activity results identified by
 * request codes. A .ztz file opened by file URI is stored in importThemeUri by readArguments,
 * imported by initData, then cleared.
 */
package com.normevia.withu.backupandtheme

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.evtaza.app.Callback
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.launch
import com.evtaza.ui.base.withIO
import com.evtaza.ui.base.withMain
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.app.widget.recyclerview.LauncherLinearLayoutManager as BaseLinearLayoutManager
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.backupandtheme.info.ThemeInfo
import com.normevia.withu.baidupan.BaiduAuth
import com.normevia.withu.baidupan.model.FileInfo
import com.normevia.withu.baidupan.model.OAuthToken
import com.normevia.withu.baidupan.model.UserInfo
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk
import com.normevia.withu.data.cache.UserCache
import app.config.AppConfig
import app.image.ImageLoader
import com.normevia.launcher.R
import app.util.FileUtils2
import app.util.ResourceUtils as ResWrapper
import app.util.TimeUtils
import app.util.ToastUtils
import app.logging.LogUtils
import app.config2.StoragePathsKt
import net.jalvovia.FileDownloader.ProgressListener
import okio.BufferedSource
import okio.buffer
import okio.source
import java.io.File
import java.io.FileInputStream

class BackupAndThemeActivity : SimpleActivity() {
    /**
     * Reloaded from UserCache by initAccount on every resume; null means no account is bound, and
     * sync refuses to run in that case.
     */
    private var userInfo: UserInfo? = null
    /**
     * The backup or theme entry the context menu acts on; onCreateContextMenu chooses items from
     * it and onContextItemSelected reads it again, including inside the coroutines it launches.
     */
    private var currOperateBackupFileData: BackupInfo? = null
    /**
     * Set only by readArguments from a file-scheme intent with a ztz extension, then read and
     * reset to null in initData.
     */
    private var importThemeUri: Uri? = null

    /**
     * Both lists are built before the tab buttons are wired; the backups tab starts active at full
     * alpha and the themes tab is dimmed to 0.7.
     */
    override fun initWidget() {
        super.initWidget()
        val tvDesc = getView<TextView>(R.id.titleView)
        tvDesc.text = ResWrapper.getString(R.string.backup_and_theme)
        initBackups()
        initThemes()
        //切换分页
        val mBackupsMenu = getView<View>(R.id.btn0)
        val mThemeMenu = getView<View>(R.id.btn1)
        mBackupsMenu.setOnClickListener(ShowBackupsClickListener(mBackupsMenu, this))
        mThemeMenu.setOnClickListener(ShowThemesClickListener(mThemeMenu, this))
        mBackupsMenu.alpha = 1f
        mThemeMenu.alpha = 0.7f
    }

    /**
     * Sync is offered unless the entry has both a local file and a remote copy, so it also appears
     * when the entry is null. Apply and export need the local file to exist on disk: a remote-only
     * entry gets only Sync, and a paired entry gets only Apply and Export.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (!(currOperateBackupFileData?.baiduFile != null && currOperateBackupFileData?.file != null)) {
            menu?.add(ResWrapper.getString(R.string.backup_sync))
        }
        if (currOperateBackupFileData?.file != null && currOperateBackupFileData?.file?.exists() == true) {
            menu?.add(ResWrapper.getString(R.string.backup_apply))
            menu?.add(ResWrapper.getString(R.string.backup_export_to_theme))
        }
    }

    /**
     * Menu items are told apart by comparing their titles with the resource strings used in
     * onCreateContextMenu. Every branch except sync without an account ends by delegating to the
     * superclass.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.title == ResWrapper.getString(R.string.backup_sync)) {
            if (userInfo == null) {
                ToastUtils.showResToast(R.string.to_bind_account_desc2)
                return false
            }
            // Only remote exists, so download it. Completion moves it into the backup folder and
            // reloads the backup list in a new coroutine, as the list also does once the call returns.
            if (currOperateBackupFileData?.baiduFile != null && currOperateBackupFileData?.file == null) {
                launch {
                    showProgressDialog()
                    BaiduNetDisk.downloadFile(currOperateBackupFileData!!.baiduFile!!.fsId,
                            StoragePathsKt.getTempDir(), object : ProgressListener {
                        override fun onProgress(percent: Int) {
                            LogUtils.log("onDownloading:$percent")
                        }

                        override fun onError(e: Exception?) {
                            LogUtils.log("onDownloadFailed")
                        }

                        override fun onComplete(file: File?) {
                            if (file != null && file.exists()) {
                                this@BackupAndThemeActivity.launch {
                                    BackupSaveCoroutine(file).execute()
                                    refreshBackups()
                                }
                            }
                        }
                    })
                    refreshBackups()
                    dismissProgressDialog()
                }
            }
            if (currOperateBackupFileData?.baiduFile == null && currOperateBackupFileData?.file != null) {
                launch {
                    showProgressDialog()
                    // The upload goes into the remote "backup" folder under the local file name,
                    // which is the same folder and key refreshBackups uses, so after the refresh
                    // the entry shows as present on both sides.
                    BaiduNetDisk.uploadFile("backup/" + FileUtils2.getFileName(currOperateBackupFileData!!.file),
                            currOperateBackupFileData!!.file!!.path)
                    refreshBackups()
                    dismissProgressDialog()
                }
            }
        } else if (item.title == ResWrapper.getString(R.string.backup_apply)) {
            // Each guard returns true, which consumes the menu item without opening the dialog.
            currOperateBackupFileData ?: return true
            currOperateBackupFileData?.file ?: return true
            if (!currOperateBackupFileData!!.file!!.exists()) return true
            // The first three sections start ticked. The selected section keys are applied to this
            // entry, and the activity is then recreated on the main thread so every screen reloads
            // the changed state.
            openBackupOptions(intArrayOf(0, 1, 2), object : Callback<List<String>> {
                override fun onResult(selected: List<String>?) {
                    if (selected == null || selected.isEmpty()) return
                    this@BackupAndThemeActivity.launch {
                        showProgressDialog()
                        Backup.createBackup(currOperateBackupFileData!!, selected)
                        dismissProgressDialog()
                        withMain {
                            recreate()
                        }
                    }
                }
            })
        } else if (item.title == ResWrapper.getString(R.string.backup_export_to_theme)) {
            // The canonical path of the backup zip goes to the theme maker under request code
            // 8013; its OK result switches to the theme tab and reloads that list.
            val intentBuilder = IntentBuilder.getInstance()
            intentBuilder.setTarget(this, ThemeMakeActivity::class.java)
            intentBuilder.putValue("backupZipFilePath", currOperateBackupFileData?.file?.canonicalPath)
            intentBuilder.startForResult(this, 8013)
        }
        return super.onContextItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is ignored unless the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                // Result of the theme maker started from the export menu item.
                8013 -> {
                    //制作主题
                    launch {
                        // Calling callOnClick on btn1 acts like a tap on the themes tab. It runs
                        // on the main thread before refreshThemes does its IO work.
                        withMain {
                            showProgressDialog()
                            getView<View>(R.id.btn1).callOnClick()
                        }
                        refreshThemes()
                        withMain {
                            dismissProgressDialog()
                        }
                    }
                }
                // Result of openDocumentPicker. A missing data URI returns from onActivityResult
                // without importing.
                8014 -> {
                    //导入主题
                    val uri = data?.data ?: return
                    launch {
                        ImportThemeCoroutine(uri, this@BackupAndThemeActivity).execute()
                    }
                }
                // Reloads the theme list only when it is on screen.
                8015 -> {
                    val rvTheme = getView<RecyclerView>(R.id.rvTheme)
                    if (rvTheme.visibility == View.VISIBLE) {
                        launch {
                            refreshThemes()
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_backup_and_theme
    }

    /**
     * initAccount runs on every resume, so returning from the OAuth flow shows the new account.
     * Its click listeners are set again each time.
     */
    override fun onResume() {
        super.onResume()
        initAccount()
    }

    override fun initData() {
        super.initData()
        // Runs only for a ztz file handed over by readArguments. On Android Q and later the URI is
        // dropped with a toast instead.
        if (getImportThemeUri() != null) {
            if (!app.util.AppConfig.atLeastQ) {
                launch {
                    val uri = getImportThemeUri()!!
                    // The file name is appended straight to the configured theme folder with no
                    // separator added, so that value must already end with one: "/x/theme/" plus
                    // "a.ztz" gives "/x/theme/a.ztz".
                    val path = importThemeFromUri(uri, AppConfig.getConfig().getConfigValue("theme") + FileUtils2.getFileName(uri.toString()))
                    if (path != null && path.isNotBlank()) {
                        withMain {
                            getView<View>(R.id.btn1).callOnClick()
                        }
                    } else {
                        ToastUtils.showResToast(R.string.import_theme_fail)
                    }
                    // Cleared on success and on failure, so the import runs only once.
                    setImportThemeUri(null)
                }
            } else {
                setImportThemeUri(null)
                ToastUtils.showToast("android q, cannot import theme")
            }
        }
    }

    /**
     * Only file-scheme data is checked. A missing or non-ztz extension closes the activity, while
     * other schemes and intents without data open the screen normally.
     */
    override fun readArguments() {
        super.readArguments()
        if (intent?.data?.scheme == ContentResolver.SCHEME_FILE) {
            val mailFileType = FileUtils2.getExtension(intent?.data?.toString())
            if (mailFileType == null
                    || mailFileType != "ztz") {
                finish()
            } else {
                importThemeUri = intent?.data
            }
        }
    }

    private fun initAccount() {
        // Reads the cached account inside a coroutine. Without an account it shows a placeholder
        // icon and bind prompts; with one it shows the avatar and the net-disk name, or the other
        // account name when that is blank.
        launch {
            //init baidu account
            userInfo = UserCache.get("BaiduNetDiskUserInfo", UserInfo::class.java)
            if (userInfo == null) {
                withMain {
                    val imageLoader = ImageLoader.create()
                    imageLoader.resource(R.drawable.bg_ripple_circle_trans_2)
                    imageLoader.into(getView<ImageView>(R.id.icon))
                    getView<TextView>(R.id.tvName).text = ResWrapper.getString(R.string.to_bind_account)
                    getView<TextView>(R.id.tvDesc).text = ResWrapper.getString(R.string.to_bind_account_desc)
                }
            } else {
                withMain {
                    //头像
                    val imageLoader = ImageLoader.create()
                    imageLoader.load(userInfo!!.avatarUrl)
                    imageLoader.into(getView<ImageView>(R.id.icon))
                    //姓名
                    getView<TextView>(R.id.tvName).apply {
                        text = if (userInfo!!.netdiskName.isNullOrBlank()) userInfo!!.baiduName else userInfo!!.netdiskName
                    }
                }
                val auth = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
                // With no cached token the description text is left as it was.
                auth ?: return@launch
                val acquiredAt = auth.acquiredAt ?: 0L
                // The remaining lifetime in ms is expiresIn seconds times 1000, plus acquiredAt,
                // minus now; missing fields count as 0. A 30-day token acquired 5 days ago gives
                // 25 days of ms, and dividing by 86,400,000 shows 25. Integer division truncates,
                // so 1.9 days shows 1, and a value of zero or less shows the expired text.
                val expiresIn = (auth.expiresIn ?: 0L) * 1000 + acquiredAt - TimeUtils.now()
                //去到期时间
                withMain {
                    getView<TextView>(R.id.tvDesc).text = if (expiresIn > 0) ResWrapper.getString(R.string.account_expires_in, expiresIn / (1000 * 60 * 60 * 24)) else ResWrapper.getString(R.string.account_expires_in_2)
                }
            }
        }
        // login account start oauth
        getView<View>(R.id.layoutAccount).setOnClickListener {
            BaiduAuth.instance.startOAuth(this@BackupAndThemeActivity)
        }
        //backup
        getView<View>(R.id.wttvNewBackup).setOnClickListener {
            openBackupOptions(intArrayOf(0, 1, 2), object : Callback<List<String>> {
                override fun onResult(selected: List<String>?) {
                    if (selected == null || selected.isEmpty()) return
                    this@BackupAndThemeActivity.launch {
                        showProgressDialog()
                        Backup.copyFiles(selected)
                        refreshBackups()
                        dismissProgressDialog()
                    }
                }
            })
        }
        getView<View>(R.id.wttvImportTheme).setOnClickListener {
            openDocumentPicker()
        }
    }

    /**
     * Items count as the same when both the local file and the remote file info are equal, and
     * their contents match when their info maps are equal. Only this list is registered for the
     * context menu.
     */
    private fun initBackups() {
        val rvBackup = getView<RecyclerView>(R.id.rvBackup)
        rvBackup.layoutManager = BaseLinearLayoutManager(rvBackup.context, RecyclerView.VERTICAL, false)
        rvBackup.adapter = BackupAdapter()
        (rvBackup.adapter as BackupAdapter).setDiffCallback(object : DiffUtil.ItemCallback<BackupInfo>() {
            override fun areItemsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean =
                    oldItem.file == newItem.file && oldItem.baiduFile == newItem.baiduFile

            override fun areContentsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean =
                    oldItem.info == newItem.info
        })
        registerForContextMenu(rvBackup)
        launch {
            showProgressDialog()
            refreshBackups()
            dismissProgressDialog()
        }
    }

    suspend fun refreshBackups() {
        // All listing and merging runs inside withIO; only setList goes back to the main thread.
        withIO {
            LogUtils.log("refreshBackups start")
            //获取本地字典
            val backupFiles = File(AppConfig.getConfig().getConfigValue("backup")).listFiles()
            if (backupFiles?.size ?: 0 > 1) {
                backupFiles?.sortWith(compareBy<File> { it.name })
            }
            val baiduPaths = BaiduNetDisk.listFiles("backup")
            // Remote files are keyed by their file name, and a local file matches when its name
            // equals that key. A null name becomes the key "", and a later remote file with the
            // same key replaces the earlier one.
            val baiduPathLocalCtimeMapByCreateTImAsc = LinkedHashMap<String, FileInfo>()
            baiduPaths?.forEach { data ->
                baiduPathLocalCtimeMapByCreateTImAsc[data.serverFilename ?: ""] = data
            }
            val backupList = ArrayList<BackupInfo>()
            // A local file that fromFile rejects is dropped without removing its remote match, so
            // that remote file still appears as a remote-only entry. Example: local a.zip and
            // b.zip with remote b.zip and c.zip give a (local), b (both, netExist "true") and c
            // (remote only).
            backupFiles?.forEach {
                val backupInfo = BackupInfo.backupFactory.fromFile(it)
                if (backupInfo != null) {
                    if (baiduPathLocalCtimeMapByCreateTImAsc[it.name] != null) {
                        backupInfo.info["netExist"] = "true"
                        backupInfo.baiduFile = baiduPathLocalCtimeMapByCreateTImAsc[it.name]
                        baiduPathLocalCtimeMapByCreateTImAsc.remove(it.name)
                    }
                    backupList.add(backupInfo)
                }
            }
            // Whatever remote files are left have no local counterpart.
            baiduPathLocalCtimeMapByCreateTImAsc.entries.forEach {
                backupList.add(BackupInfo.backupFactory.fromBaiduFile(it.value))
            }
            if (backupList.size > 1) {
                // Local entries sort by file name and remote-only ones by their net-disk file name,
                // so both kinds interleave on the same key. An entry with neither sorts first.
                backupList.sortWith(compareBy<BackupInfo> { it.file?.name ?: it.baiduFile?.serverFilename })
            }
            withMain {
                LogUtils.log("refreshBackups end, set data")
                getView<RecyclerView>(R.id.rvBackup).let {
                    (it.adapter as BackupAdapter).setList(if (backupList.isEmpty()) null else backupList)
                }
            }
        }
    }

    /**
     * Built the same way as the backup list, but it is not registered for the context menu.
     */
    private fun initThemes() {
        val rvTheme = getView<RecyclerView>(R.id.rvTheme)
        rvTheme.layoutManager = BaseLinearLayoutManager(rvTheme.context, RecyclerView.VERTICAL, false)
        rvTheme.adapter = ThemeAdapter()
        (rvTheme.adapter as ThemeAdapter).setDiffCallback(object : DiffUtil.ItemCallback<BackupInfo>() {
            override fun areItemsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean =
                    oldItem.file == newItem.file && oldItem.baiduFile == newItem.baiduFile

            override fun areContentsTheSame(oldItem: BackupInfo, newItem: BackupInfo): Boolean =
                    oldItem.info == newItem.info
        })
        launch {
            showProgressDialog()
            refreshThemes()
            dismissProgressDialog()
        }
    }

    /**
     * Works like refreshBackups, but for the theme folder and the remote "theme" folder, with
     * entries built as ThemeInfo.
     */
    suspend fun refreshThemes() {
        withIO {
            LogUtils.log("refreshThemes start")
            val themeFiles = File(AppConfig.getConfig().getConfigValue("theme")).listFiles()
            if (themeFiles?.size ?: 0 > 1) {
                themeFiles?.sortWith(compareBy<File> { it.name })
            }
            val baiduPaths = BaiduNetDisk.listFiles("theme")
            val baiduPathLocalCtimeMapByCreateTImAsc = LinkedHashMap<String, FileInfo>()
            baiduPaths?.forEach { data ->
                baiduPathLocalCtimeMapByCreateTImAsc[data.serverFilename ?: ""] = data
            }
            val themeList = ArrayList<BackupInfo>()
            themeFiles?.forEach {
                val themeInfo = ThemeInfo.themeFactory.fromFile(it)
                if (themeInfo != null) {
                    if (baiduPathLocalCtimeMapByCreateTImAsc[it.name] != null) {
                        themeInfo.info["netExist"] = "true"
                        themeInfo.baiduFile = baiduPathLocalCtimeMapByCreateTImAsc[it.name]
                        baiduPathLocalCtimeMapByCreateTImAsc.remove(it.name)
                    }
                    themeList.add(themeInfo)
                }
            }
            baiduPathLocalCtimeMapByCreateTImAsc.entries.forEach {
                themeList.add(ThemeInfo.themeFactory.fromBaiduFile(it.value))
            }
            if (themeList.size > 1) {
                themeList.sortWith(compareBy<BackupInfo> { it.file?.name ?: it.baiduFile?.serverFilename })
            }
            withMain {
                LogUtils.log("refreshThemes end, set data")
                getView<RecyclerView>(R.id.rvTheme).let {
                    (it.adapter as ThemeAdapter).setList(if (themeList.isEmpty()) null else themeList)
                }
            }
        }
    }

    /**
     * ThemeInfo entries reload the theme list and all others reload the backup list. This relies
     * on ThemeInfo being a BackupInfo.
     */
    fun deleteBackup(item: BackupInfo, deleteRemote: Boolean) {
        launch {
            showProgressDialog()
            // The local file is always deleted. The remote copy goes only when deleteRemote is
            // set, addressed by its net-disk path.
            FileUtils2.deleteFile(item.file)
            item.baiduFile?.apply {
                if (!deleteRemote) return@apply
                // A remote entry with no path sends an empty string as its path.
                BaiduNetDisk.manageFiles(arrayListOf(this.path ?: ""), "delete")
            }
            if (item is ThemeInfo) refreshThemes() else refreshBackups()
            dismissProgressDialog()
        }
    }

    /**
     * Any MIME type can be picked; import checks the content later. The result arrives in
     * onActivityResult under 8014.
     */
    private fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        // 启动活动，并传递请求码
        try {
            startActivityForResult(intent, 8014)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showResToast(R.string.error_activity_not_found_no_document_app)
        }
    }

    // Copies the document into a temp file and keeps it only when it holds a titled theme
    fun importThemeFromUri(uri: Uri, savePath: String): String? {
        // The temp copy takes the file name of savePath. An older temp file with that name is
        // deleted first.
        val tempZip = StoragePathsKt.getTempDir() + FileUtils2.getFileName(savePath)
        var inputStream: BufferedSource? = null
        val netWriteSuccess = try {
            val f = File(tempZip)
            if (f.exists()) FileUtils2.deleteFile(f)
            val pfd = this@BackupAndThemeActivity.applicationContext.contentResolver.openFileDescriptor(
                    uri, "r") ?: return null
            inputStream = ParcelFileDescriptor.AutoCloseInputStream(pfd).source().buffer()
            // The boolean this returns is the write result. Any exception counts as false, and the
            // finally block closes the stream in both cases.
            BaiduNetDisk.writeStreamToFile(inputStream, f)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            inputStream?.close()
        }
        if (netWriteSuccess) {
            // The copy is kept only when it parses as a theme with a non-blank themeTitle. The
            // temp file is deleted whether or not it is kept.
            val themeInfo = ThemeInfo.themeFactory.fromFile(File(tempZip))
            if (themeInfo != null
                    && themeInfo.getString("themeTitle").isNotBlank()) {
                FileUtils2.copyFile(tempZip, savePath, true)
                FileUtils2.deleteFile(tempZip)
                return savePath
            }
        }
        FileUtils2.deleteFile(tempZip)
        return null
    }

    /**
     * Builds the section labels, with the last one left out for one package name. The initial
     * indices default to the first three.
     */
    private fun openBackupOptions(initSelectedIndex: IntArray?, callback: Callback<List<String>>) {
        val trustList = ArrayList<String>()
        trustList.add(ResWrapper.getString(R.string.action_settings))
        trustList.add(ResWrapper.getString(R.string.icon))
        trustList.add(ResWrapper.getString(R.string.wallpaper))
        trustList.add(ResWrapper.getString(R.string.launcher_app))
        trustList.add(ResWrapper.getString(R.string.group))
        trustList.add(ResWrapper.getString(R.string.launcher_shortcut))
        if (AppMaster.getInstance().packageName != "com.example.popoo") {
            trustList.add(ResWrapper.getString(R.string.launcher_dockable))
        }
        val tempNum = initSelectedIndex ?: intArrayOf(0, 1, 2)
        // The same set is given to the selection listener and the confirm callback, so they share
        // the ticked indices.
        val tempIntArray = LinkedHashSet<Int>(tempNum.toList())
        val dialog = MaterialDialog(this@BackupAndThemeActivity)
        // With auto-dismiss off, only the negative button's dismiss or the given callbacks close
        // the dialog.
        dialog.noAutoDismiss()
        dialog.listItemsMultiChoice(null, trustList, null, tempNum, false, false, SelectionChangeListener(dialog, trustList, tempNum, tempIntArray, callback))
        dialog.negativeButton(null, null) {
            it.dismiss()
        }
        // The callback receives the section keys of the ticked options.
        dialog.positiveButton(R.string.confirm, null, ApplySelectionCallback(trustList, tempNum, tempIntArray, callback))
        dialog.show()
    }

    fun getUserInfo(): UserInfo? {
        return userInfo
    }

    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    fun getCurrOperateBackupFileData(): BackupInfo? {
        return currOperateBackupFileData
    }

    /**
     * Must be called before the context menu opens, since onCreateContextMenu and
     * onContextItemSelected read this field.
     */
    fun setCurrOperateBackupFileData(data: BackupInfo?) {
        currOperateBackupFileData = data
    }

    fun getImportThemeUri(): Uri? {
        return importThemeUri
    }

    /**
     * Setting null marks a pending theme import as handled.
     */
    fun setImportThemeUri(uri: Uri?) {
        importThemeUri = uri
    }
}
