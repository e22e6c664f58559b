/*
 * Switches the screen to the backup tab by highlighting the clicked view, dimming btn1 and
 * swapping which list and header entry are visible. Backups are loaded only while the backup list
 * is empty.
 */
package com.normevia.withu.backupandtheme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithTitleTextView

class ShowBackupsClickListener(
    private val clickedView: View,
    private val activity: BackupAndThemeActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickedView.alpha = 1.0f
        activity.getView<View>(ViewIds.btn1).alpha = 0.7f
        activity.getView<WithTitleTextView>(ViewIds.wttvNewBackup).visibility = View.VISIBLE
        activity.getView<WithTitleTextView>(ViewIds.wttvImportTheme).visibility = View.GONE
        activity.getView<RecyclerView>(ViewIds.rvBackup).visibility = View.VISIBLE
        activity.getView<RecyclerView>(ViewIds.rvTheme).visibility = View.GONE
        // The list's adapter must be a BaseQuickAdapter, or this cast throws.
        if ((activity.getView<RecyclerView>(ViewIds.rvBackup).adapter as BaseQuickAdapter<*, *>).data.isNullOrEmpty()) {
            // Loads in a coroutine launched on the activity, behind a progress dialog.
            CoroutineUtils.launch(activity) {
                activity.showProgressDialog()
                activity.refreshBackups()
                activity.dismissProgressDialog()
            }
        }
    }
}
