/*
 * Shows theme entries (BackupInfo) as WithTitleTextView rows and handles taps and long presses on
 * them. convert fills each row in one of two ways: entries with a local file show a title, the
 * author and a sync status, and entries without one show a fixed net-disk title and a date. A tap
 * opens ThemeMakeActivity in "themeScan" mode. If the theme exists only on BaiduNetDisk, it is
 * first downloaded to the temp dir and copied into the configured "theme" directory. A long press
 * asks to confirm deletion and passes the entry and the checkbox state to
 * BackupAndThemeActivity.deleteBackup. The host context is cast to Activity, LifecycleOwner,
 * SimpleActivity and BackupAndThemeActivity along these paths.
 */
package com.normevia.withu.backupandtheme

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.evtaza.ui.base.runOnUi
import com.evtaza.utils.intent.ClearTextLongClickListener2 as IntentBuilder
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.ui.SimpleActivity
import com.normevia.withu.backupandtheme.info.BackupInfo
import com.normevia.withu.baidupan.netdisk.BaiduNetDisk

import app.config.AppConfig
import com.normevia.launcher.R
import app.util.TimeUtils as DateUtils
import app.util.DisplayUtils as DensityUtils
import app.util.FileUtils2 as FileUtils
import app.util.ResourceUtils as ResUtils
import app.logging.LogUtils

import app.config2.StoragePathsKt as DownloadConfig
import androidx.lifecycle.LifecycleOwner
import com.evtaza.ui.base.CoroutineUtils
import net.jalvovia.FileDownloader.ProgressListener

import java.io.File
import java.util.ArrayList

class ThemeAdapter :
    QuickAdapter<BackupInfo, Any, Any, ThemeAdapter.AccountAndSyncBackupViewHolder>(ArrayList()),
    OnItemClickListener, OnItemLongClickListener {


    /**
     * The adapter registers itself for both item clicks and long clicks, so onItemClick and
     * onItemLongClick below receive every row event.
     */
    init {
        setOnItemClickListener(this)
        setOnItemLongClickListener(this)
        setHasStableIds(true)
    }

    override fun convert(helper: AccountAndSyncBackupViewHolder, item: BackupInfo) {
        if (item == null) {
            val itemView = helper.itemView
            if (itemView is WithTitleTextView) {
                (itemView).setTitle("")
                (helper.itemView as WithTitleTextView).setContent("")
            }

            return
        }
        if (helper.itemView is WithTitleTextView) {
            if (item?.file != null) {
                // ifBlank sends an empty or whitespace-only themeTitle to the theme_local string,
                // so a theme saved without a name still shows a readable title.
                val themeName = item.getString("themeTitle")
                (helper.itemView as WithTitleTextView).setTitle(
                    themeName.ifBlank {
                        ResUtils.getString(
                            R.string.theme_local
                        )
                    }
                )

                (helper.itemView as WithTitleTextView).setContent(
                    StringBuilder().apply {
                        append(item.getString("author"))
                        // Tabs around a middle dot separate the author from the status label,
                        // giving content such as "author\t\t·\t\tsynced".
                        append("\t\t\u00b7\t\t")
                        // The netExist flag picks the status: true shows backup_synced, and false
                        // labels the entry as local only.
                        if (item.getBoolean("netExist")) {
                            append(ResUtils.getString(R.string.backup_synced))
                        } else {
                            append(ResUtils.getString(R.string.theme_local))
                        }
                    }.toString()
                )
            } else {
                (helper.itemView as WithTitleTextView).setTitle(
                    ResUtils.getString(
                        R.string.theme_on_the_net
                    )
                )
                (helper.itemView as WithTitleTextView).setContent(
                    DateUtils.format(
                        item.getLong("createTime"),
                        "MM/dd"
                    )
                )
            }

        }

    }

    /**
     * Every row is built in code as a WithTitleTextView, and viewType is ignored, so all rows
     * share one layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): AccountAndSyncBackupViewHolder {
        return AccountAndSyncBackupViewHolder(
            WithTitleTextView(parent.context, null, R.style.WithTitleTextView)
        )
    }


    /**
     * The holder styles its view once, when it is created, so convert only has to set the title
     * and content text.
     */
    class AccountAndSyncBackupViewHolder(itemView: View) : QuickAdapter.QuickViewHolder(itemView) {
        init {
            if (itemView is WithTitleTextView) {
                (itemView).apply {
                    setStyle(R.style.WithTitleTextView)
                    // The Kotlin textSize setter calls TextView.setTextSize(float), which reads
                    // the value as 12sp.
                    contentTextView.textSize = 12f
                    (contentTextView.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        DensityUtils.dpToPxInt(6)
                    // RecyclerView.LayoutParams replace the default params so the row fills the
                    // list's width and wraps its height.
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    // Horizontal padding follows activity_horizontal_margin, and top and bottom
                    // padding are both 15dp converted to pixels.
                    val dimension = ResUtils.getDimension(R.dimen.activity_horizontal_margin).toInt()
                    itemView.setPadding(dimension, DensityUtils.dpToPxInt(15), dimension, DensityUtils.dpToPxInt(15))
                    itemView.setBackgroundResource(R.drawable.bg_item)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val backupInfo = data[position]
        // The row opens directly when it has a local file or no net-disk entry, and only a
        // net-only entry goes through the download branch.
        if (backupInfo.baiduFile == null || backupInfo.file != null) {
            val i = IntentBuilder.getInstance()
            i.setTarget(context, ThemeMakeActivity::class.java)
            i.putValue("mode", "themeScan")
            // When file is null here, baiduFile is null too, and the activity receives an empty
            // themePath.
            i.putValue("themePath", data[position].file?.canonicalPath ?: "")
            i.startForResult(context as Activity, 8015)
        } else {
            // The theme only exists on the net disk: download it before opening
            CoroutineUtils.launch(context as LifecycleOwner?) {
                (context as SimpleActivity?)?.showProgressDialog()
                // Progress is only logged; a failure also shows its message to the user.
                BaiduNetDisk.downloadFile(
                    backupInfo.baiduFile!!.fsId,
                    DownloadConfig.getTempDir(),
                    object : ProgressListener {
                        // Download progress is only written to the log and is never shown in the
                        // UI.
                        override fun onProgress(progress: Int) {
                            LogUtils.log("onDownloading:" + progress);
                        }

                        // The toast uses the localized message, then falls back to toString, then
                        // to an empty string when e is null. runOnUi posts it to the main thread.
                        override fun onError(e: Exception?) {
                            LogUtils.log("onDownloadFailed");
                            runOnUi {
                                Toast.makeText(context, e?.localizedMessage ?: e?.toString() ?: "", Toast.LENGTH_SHORT).show()
                            }
                        }

                        // A null or missing dest does nothing. Otherwise the file is copied into
                        // the "theme" config directory, the temp copy is deleted, and the scan
                        // opens on the copied path.
                        override fun onComplete(dest: File?) {
                            dest?.takeIf { it.exists() }?.let {
                                CoroutineUtils.launch(context as LifecycleOwner?) {
                                    FileUtils.copyFileToDir(it.path, AppConfig.getConfig().getConfigValue("theme"), true)
                                    FileUtils.deleteFile(it)
                                    // The path is built from the same config value and the
                                    // downloaded file's name, so it names the copy made two lines
                                    // above.
                                    val pathName = AppConfig.getConfig().getConfigValue("theme") + FileUtils.getFileName(it)
                                    runOnUi {
                                        val i = IntentBuilder.getInstance()
                                        i.setTarget(context as Activity, ThemeMakeActivity::class.java)
                                        i.putValue("mode", "themeScan")
                                        i.putValue("themePath", pathName)

                                        i.startForResult(context as Activity, 8015)
                                    }
                                }
                            }
                        }
                    })
                (context as SimpleActivity?)?.dismissProgressDialog()
            }
        }
    }


    /**
     * The checkbox prompt is added only for entries that have a baiduFile. Its callback is empty
     * because the checked state is read later through getCheckBoxPrompt when the user confirms.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val dialog = MaterialDialog(context)
        dialog.title(R.string.delete)
        dialog.message(R.string.delete_backup_desc)
        if (data[position].baiduFile != null) {
            dialog.checkBoxPrompt(R.string.delete_backup_on_the_net) {

            }
        }
        dialog.negativeButton {
            dialog.dismiss()
        }
        dialog.positiveButton {
            dialog.dismiss()
            // The entry is looked up again at confirmation time, using the position captured when
            // the long press happened.
            val backupInfo = data[position]
            (context as BackupAndThemeActivity?)?.deleteBackup(
                backupInfo,
                dialog.getCheckBoxPrompt().isChecked
            )
        }

        dialog.show()
        // Returning true marks the long press as handled.
        return true
    }
}
