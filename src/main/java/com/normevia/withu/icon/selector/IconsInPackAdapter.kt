/*
 * Lists the drawable names of an IconPack and loads each icon off the main thread. Tapping a
 * loaded icon saves it as a PNG and returns it, with the dockable, as a PictureSelector result;
 * then the activity finishes. The context and RecyclerView are held only through weak references,
 * so calls that need them skip their work once either is gone. setPack and setIconNames replace
 * the data, refresh the whole list and scroll back to the top.
 */
package com.normevia.withu.icon.selector

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.StoragePathsKt.getTempDir
import app.icon.IconPack
import com.normevia.launcher.R.layout as LayoutRes2
import app.imageutil.BitmapUtils
import app.util.TimeUtils
import com.evtaza.ui.base.withMain
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.normevia.withu.docker.Dockable
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IconsInPackAdapter(
    private val contextRef: WeakReference<Context>,
    private val recyclerRef: WeakReference<RecyclerView>,
    val dockable: Dockable?,
    private var pack: IconPack?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With a null pack this is null, and getItemCount reports zero rows.
     */
    private var iconNames: List<String>? = pack?.getDrawableNames()

    /**
     * Names are looked up in the current pack, so a name the pack cannot load shows the
     * transparent placeholder and cannot be picked.
     */
    fun setIconNames(names: List<String>?) {
        iconNames = names
        notifyDataSetChanged()
        recyclerRef.get()?.scrollToPosition(0)
    }

    fun setPack(pack: IconPack?) {
        this.pack = pack
        iconNames = pack?.getDrawableNames()
        notifyDataSetChanged()
        recyclerRef.get()?.scrollToPosition(0)
    }

    override fun getItemCount(): Int {
        return iconNames?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With names set but no pack, rows are counted but left unbound.
        if (pack == null) return
        val viewHolder = holder as ViewHolder
        // Non-null here, because a nonzero item count needs a non-null list.
        val iconName = iconNames!![position]
        // Loading runs on the IO dispatcher; only the image view update switches back to main,
        // and only while the row still shows this position. Until then the row shows no icon.
        viewHolder.picture.setImageDrawable(null)
        // The drawable is resolved from the current pack when the coroutine runs, not when the row
        // was bound.
        GlobalScope.launch(Dispatchers.IO) {
            // Missing icons fall back to a transparent placeholder
            val realIconDrawable: Drawable = pack!!.loadDrawable(iconName) ?: ColorDrawable(Color.TRANSPARENT)
            withMain {
                // Drops stale loads: if a holder bound at position 3 is rebound to 10 before the
                // load for 3 finishes, the icon for 3 is discarded.
                if (viewHolder.layoutPosition == position) viewHolder.picture.setImageDrawable(realIconDrawable)
            }
        }
        viewHolder.label.text = iconName
        viewHolder.contentView.setOnClickListener {
            // Ignores taps until a real icon is shown: null while loading, a ColorDrawable for the
            // missing-icon placeholder, or a drawable with no positive width.
            if (viewHolder.picture.drawable == null || viewHolder.picture.drawable is ColorDrawable || viewHolder.picture.drawable.intrinsicWidth <= 0) {
                return@setOnClickListener
            }
            if(dockable==null) return@setOnClickListener
            // Save the icon to a temp file and hand it back as the picker result
            val imgPath = getTempDir() + TimeUtils.now() + ".png"
            // Saves the drawable currently displayed rather than loading it again from the pack.
            BitmapUtils.saveDrawable(viewHolder.picture.drawable, File(imgPath))
            val result: ArrayList<LocalMedia?> = ArrayList<LocalMedia?>()
            val media = LocalMedia()
            media.path = imgPath
            media.cutPath = imgPath
            media.compressPath = imgPath
            media.realPath = imgPath
            result.add(media)

            // If the context has been collected or is not an Activity, the file is written but no
            // result is delivered.
            if (contextRef.get() is Activity) {
                val activity = contextRef.get() as Activity
                val intent = PictureSelector.putIntentResult(result)
                intent.putExtra("Dockable", dockable)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.item_icons_in_pack, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clears the icon so a recycled row does not briefly show the previous row's image.
        holder.itemView.findViewById<ImageView>(android.R.id.icon)
            ?.setImageDrawable(null)
    }

    /**
     * Views are looked up once per holder and reused on each bind.
     */
    inner class ViewHolder(val contentView: View) :
        RecyclerView.ViewHolder(contentView) {
        val picture: ImageView = contentView.findViewById<View>(android.R.id.icon) as ImageView
        val label: TextView = contentView.findViewById<View>(android.R.id.text1) as TextView
    }

}
