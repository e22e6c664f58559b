package com.normevia.withu.app.picture

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.picture.loader.PictureLauncher.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.normevia.withu.backupandtheme.info.Preview

object PicturePreviewHelper {

    /**
     * Shows the previews that have a file in the picture library's full-screen viewer, starting at
     * the tapped one. The viewer only shows them: the adapter's list stays as it is, whether
     * editable is set or not.
     */
    fun openGallery(activity: Activity, previews: List<Preview>, position: Int, adapter: RecyclerView.Adapter<*>, editable: Boolean) {
        val medias = previews.mapNotNull { preview -> preview.path?.let { LocalMedia().apply { path = it } } }
        if (medias.isEmpty()) {
            return
        }
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.INSTANCE)
            .openExternalPreview(position.coerceIn(0, medias.size - 1), medias)
    }
}
