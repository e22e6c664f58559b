/*
 * Lists backup entries as title-and-subtitle rows: each row is a WithTitleTextView styled once in
 * its view holder, filled in convert from the entry's fields, and wired to the hosting
 * BackupAndThemeActivity. A tap stores the tapped entry as the activity's current backup and opens
 * the row's context menu; a long press asks to confirm deletion and passes the entry plus an
 * optional also-delete-online choice to the activity.
 */
package com.normevia.withu.backupandtheme

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R
import app.util.DisplayUtils
import app.util.ResourceUtils
import app.util.TimeUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.evtaza.widget.textview.WithTitleTextView
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.backupandtheme.info.BackupInfo

// 备份主题适配器
class BackupAdapter : QuickAdapter<BackupInfo, Any, Any, BackupAdapter.AccountAndSyncBackupViewHolder>(
    ArrayList()
),
    OnItemClickListener, OnItemLongClickListener {
    init {
        setOnItemClickListener(this)
        setOnItemLongClickListener(this)
        // RecyclerView only accepts this flag before the adapter has observers, so it is set
        // during construction.
        setHasStableIds(true)
    }

    override fun convert(helper: AccountAndSyncBackupViewHolder, t: BackupInfo) {
        if (t == null && helper.itemView is WithTitleTextView) {
            (helper.itemView as WithTitleTextView).setTitle("")
            (helper.itemView as WithTitleTextView).setContent("")
            return
        }
        if (helper.itemView is WithTitleTextView) {
            if (t == null) return
            val drawable = when {
                // An entry with no local file is titled as an online backup and shows only its
                // creation date, e.g. "03/14".
                t.file == null -> {
                    (helper.itemView as WithTitleTextView).setTitle(ResourceUtils.getString(R.string.backup_on_the_net))
                    TimeUtils.format(t.getLong("createTime"), "MM/dd")
                }
                else -> {
                    // Local entries are titled by device name, or by the local-backup label when
                    // that name is blank; the subtitle joins date and sync state, e.g.
                    // "03/14\t\t·\t\t" plus the synced label when netExist is true.
                    val deviceName = t.getString("device")
                    (helper.itemView as WithTitleTextView).setTitle(if (deviceName.isBlank()) ResourceUtils.getString(R.string.backup_local) else deviceName)
                    val time = TimeUtils.format(t.getLong("createTime"), "MM/dd")
                    "$time\t\t·\t\t${ResourceUtils.getString(if (t.getBoolean("netExist")) R.string.backup_synced else R.string.backup_local)}"
                }
            }
            (helper.itemView as WithTitleTextView).setContent(drawable)
        }
    }

    class AccountAndSyncBackupViewHolder(itemView: View) :
        QuickAdapter.QuickViewHolder(itemView) {
        init {
            if (itemView is WithTitleTextView) {
                // Styling and spacing are applied once per holder here rather than on every bind,
                // so convert only has to set text.
                itemView.setStyle(R.style.WithTitleTextView)
                itemView.contentTextView.setTextSize(12f)
                (itemView.contentTextView.layoutParams as RelativeLayout.LayoutParams).topMargin =
                    DisplayUtils.dpToPxInt(6)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                itemView.setLayoutParams(RecyclerView.LayoutParams(-1, -2))
                itemView.setPadding(
                    ResourceUtils.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                    DisplayUtils.dpToPxInt(15),
                    ResourceUtils.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                    DisplayUtils.dpToPxInt(15)
                )
                itemView.setBackgroundResource(R.drawable.bg_item)
            }
        }
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AccountAndSyncBackupViewHolder {
        return AccountAndSyncBackupViewHolder(
            WithTitleTextView(
                parent.context,
                null,
                R.style.WithTitleTextView
            )
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (context as BackupAndThemeActivity?)?.setCurrOperateBackupFileData(data[position])
        view.showContextMenu()
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        MaterialDialog(context).show {
            title(res = R.string.delete)
            message(res = R.string.delete_backup_desc)
            // The also-delete-online checkbox appears only for entries that have a baiduFile.
            if (data[position].baiduFile != null) {
                checkBoxPrompt(res = R.string.delete_backup_on_the_net) {}
            }
            // 取消按钮
            negativeButton { dismiss() }
            positiveButton {
                dismiss()
                // data[position] is read when the button is pressed, using the position captured
                // at long-press time against the list as it is then.
                val fileData = data[position]
                (this@BackupAdapter.context as BackupAndThemeActivity?)?.deleteBackup(
                    fileData,
                    getCheckBoxPrompt().isChecked
                )
            }
        }
        // Returning true consumes the long press, so no click is delivered for it as well.
        return true
    }
}
