/*
 * Shows a list of drawables in rows built from app_item_height_60, and lets the user pick one as
 * the picker result. Tapping an icon saves that drawable as a PNG in the temp directory and wraps
 * the file path in a LocalMedia. It then returns the path through PictureSelector's result intent,
 * along with the dockable, and finishes the hosting activity.
 */
package com.normevia.withu.icon.selector

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import app.config2.StoragePathsKt.getTempDir
import com.normevia.launcher.R.layout as LayoutRes2
import app.imageutil.BitmapUtils
import app.util.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.adapter.QuickAdapter.QuickViewHolder
import com.normevia.withu.docker.Dockable
import java.io.File

class IconPackMatchedIconsAdapter(
    val dockable: Dockable,
) : QuickAdapter<Drawable, Any, Any, QuickViewHolder>(LayoutRes2.app_item_height_60) {


    override fun convert(helper: QuickViewHolder, item: Drawable?) {
        // A null item leaves the row as it was, so it keeps whatever image and click listener it
        // had before.
        if (item == null) return
        helper.getImageView(android.R.id.icon).setImageDrawable(item)
        helper.getImageView(android.R.id.icon).setOnClickListener {
            // Save the icon to a temp file and hand it back as the picker result
            val imgPath = getTempDir() + TimeUtils.now() + ".png"
            BitmapUtils.saveDrawable(item, File(imgPath))
            val result: ArrayList<LocalMedia?> = ArrayList<LocalMedia?>()
            val media = LocalMedia()
            // The same path goes into every path field, so whichever one the receiver reads points
            // to the saved PNG.
            media.path = imgPath
            media.cutPath = imgPath
            media.compressPath = imgPath
            media.realPath = imgPath
            result.add(media)
            // If the context is not an Activity, the PNG is still written, but no result is set
            // and nothing finishes.
            if (context is Activity) {
                val intent = PictureSelector.putIntentResult(result)
                intent.putExtra("Dockable", dockable)
                (context as Activity).setResult(Activity.RESULT_OK, intent)
                (context as Activity).finish()
            }
        }
    }
}
