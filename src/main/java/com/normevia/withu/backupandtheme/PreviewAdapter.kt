/*
 * Binds each preview to a rounded-corner cell sized from the screen width. It then loads the
 * preview's image into the cell's image view.
 */
package com.normevia.withu.backupandtheme

import com.evtaza.app.FilePaths
import com.normevia.withu.app.adapter.QuickAdapter
import com.normevia.withu.app.adapter.QuickAdapter.QuickViewHolder
import com.normevia.withu.backupandtheme.info.Preview
import app.image.ImageLoader
import app.res2.DrawableIds
import app.res2.ViewIds
import app.util.ResourceUtils
import app.util.ScreenUtils

internal class PreviewAdapter(layoutResId: Int, private val activity: ThemeMakeActivity) : QuickAdapter<Preview, Any, Any, QuickViewHolder>(layoutResId) {

    override fun convert(helper: QuickViewHolder, item: Preview?) {

        helper.itemView.background = ResourceUtils.getDrawable(DrawableIds.bg_round_corner)

        // 宽为半屏，高按 16:9 计算
        helper.itemView.layoutParams.width = (ScreenUtils.getScreenWidth(activity)) / 2
        // On a 1080-pixel-wide screen, the width is 540 and the height is 540 * 16 / 9 = 960.
        // Multiplying before dividing keeps the integer result exact here.
        helper.itemView.layoutParams.height = (ScreenUtils.getScreenWidth(activity) / 2) * 16 / 9

        var imageLoader: ImageLoader

        // A non-blank path is loaded as a file. Otherwise the item's in-memory bitmap is used,
        // which is null when the item itself is null.
        if(!item?.path.isNullOrBlank()) {

            imageLoader = ImageLoader.create()
            imageLoader.load(FilePaths.fromPath(item?.path))

        } else {

            imageLoader = ImageLoader.create()
            imageLoader.bitmap(item?.bitmap)

        }

        imageLoader.into(helper.getImageView(ViewIds.imageView))

    }

}
