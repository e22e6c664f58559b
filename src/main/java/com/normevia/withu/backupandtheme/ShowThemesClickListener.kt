/*
 * Switches the screen to the theme tab by highlighting the clicked view, dimming btn0 and swapping
 * which list and header entry are visible. Themes are loaded only while the theme list is empty.
 */
package com.normevia.withu.backupandtheme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res2.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtaza.ui.base.CoroutineUtils
import com.evtaza.widget.textview.WithTitleTextView

class ShowThemesClickListener(
    private val clickedView: View,
    private val activity: BackupAndThemeActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickedView.alpha = 1.0f
        activity.getView<View>(ViewIds.btn0).alpha = 0.7f
        activity.getView<WithTitleTextView>(ViewIds.wttvNewBackup).visibility = View.GONE
        activity.getView<WithTitleTextView>(ViewIds.wttvImportTheme).visibility = View.VISIBLE
        activity.getView<RecyclerView>(ViewIds.rvTheme).visibility = View.VISIBLE
        activity.getView<RecyclerView>(ViewIds.rvBackup).visibility = View.GONE
        // The list's adapter must be a BaseQuickAdapter, or this cast throws.
        if ((activity.getView<RecyclerView>(ViewIds.rvTheme).adapter as BaseQuickAdapter<*, *>).data.isNullOrEmpty()) {
            // Loads in a coroutine launched on the activity, behind a progress dialog.
            CoroutineUtils.launch(activity) {
                activity.showProgressDialog()
                activity.refreshThemes()
                activity.dismissProgressDialog()
            }
        }
    }
}
