/*
 * Appends the picker's first result to the activity's preview list as a new path-only preview. The
 * current adapter data is copied and extended, then submitted through a diff on the main thread.
 * The list then scrolls to the new entry, and the item count decides whether the footer stays.
 */
package com.normevia.withu.backupandtheme

import androidx.recyclerview.widget.RecyclerView
import com.evtaza.ui.base.withMain
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.backupandtheme.info.Preview
import app.logging.LogUtils
import app.res2.ViewIds
import app.util.ListUtils
import app.util.StringUtils

internal class ActivityResultHandler(private val activity: ThemeMakeActivity, private val resultList: List<LocalMedia>) {

    suspend fun handle() {

        LogUtils.log("callBack_result list:" + resultList.toString())

        if (!ListUtils.isEmpty(resultList)) {

            val localMedia = resultList[0]

            // Only the cropped path is used. A null or blank path leaves the list unchanged.
            val path = localMedia.cutPath
            LogUtils.log("callBack_result:$path")

            if (!StringUtils.isNullString(path)) {

                val previewRv = activity.getView<RecyclerView>(ViewIds.rvPreview)
                val adapter = previewRv.adapter as QuickAdapter<Preview, *, *, *>?
                val previewDataSource: MutableList<Preview> = adapter?.data ?: return

                val items = arrayListOf<Preview>()
                items.addAll(previewDataSource)
                items.add(Preview(path, null))

                withMain {

                    val rv = activity.getView<RecyclerView>(ViewIds.rvPreview)
                    val ada = rv.adapter as QuickAdapter<Preview, *, *, *>?
                    ada?.setDiffNewData(items)
                    rv.postDelayed({ rv.smoothScrollToPosition(items.size - 1) }, 50)

                    // Two existing previews plus the new one give 3, so the footer is removed.
                    // With one existing preview, the total is 2 and the activity re-adds the
                    // footer.
                    if (items.size >= 3) {
                        (rv.adapter as QuickAdapter<Preview, *, *, *>?)?.removeAllFooterView()
                    } else {
                        ThemeMakeActivity.callAddFootView(activity)
                    }

                }

            }
        }
    }
}
