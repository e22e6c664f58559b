/*
 * Gives every list item a right-hand gap equal to the group divider height and no other offset.
 */
package com.normevia.withu.backupandtheme

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevia.launcher.R.dimen as DimenRes2
import app.util.ResourceUtils

internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The indexed assignment calls Rect.set(left, top, right, bottom), so this runs set(0, 0,
        // dividerHeight, 0).
        outRect[0, 0, ResourceUtils.getDimension(DimenRes2.divider_height_group).toInt()] =
                0

    }

}
