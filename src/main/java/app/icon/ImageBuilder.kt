/*
 * Builds an icon bitmap by stacking layers onto one reusable output bitmap. First comes a black
 * base, then the foreground clipped to it with SRC_IN and optionally tinted, then the overlay, the
 * decoded source image, the top image and a drop shadow drawn behind everything. The setters only
 * store values and return the object for chaining. compose() calls prepare(), which creates
 * missing bitmaps lazily, in an order where later steps depend on earlier ones. Cached bitmaps and
 * the Paint live in the singleton and persist between compose() calls until recycle() clears some
 * of them.
 */
package app.icon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import app.res2.DrawableIds
import app.util.DisplayUtils
import app.util.ResourceUtils as ResWrapper

object ImageBuilder {

    /**
     * Shape layer. It is fitted to viewWidth by viewHeight minus inset, and when inset is positive
     * its alpha mask becomes the shadow.
     */
    private var foreground: Bitmap? = null
    private var shadow: Bitmap? = null

    private var sourceFile: String? = null
    private var topPath: String? = null
    private var overlayPath: String? = null

    private var sourceDrawable: Drawable? = null
    /**
     * Zero means no tint filter. A fully opaque color also makes the decoded source image draw
     * with SRC_ATOP.
     */
    private var color: Int = 0

    private var padding: Int = 0
    /**
     * When positive, inset shifts and shrinks the layer rectangles, shrinks the clip bitmap and
     * enables the shadow, which is offset by inset divided by density.
     */
    private var inset: Int = 0
    private var shadowColor: Int = Integer.MIN_VALUE

    private var viewWidth: Int = 600
    private var viewHeight: Int = 600

    /**
     * Reused by every compose() call, so a bitmap returned earlier is erased and redrawn by the
     * next call.
     */
    private var outputBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    private var clipBitmap: Bitmap? = null
    private var decodedBitmap: Bitmap? = null
    private var topBitmap: Bitmap? = null
    private var paint: Paint? = null

    private fun checkViewSize() {
        if (!(viewWidth > 0 && viewHeight > 0)) {
            throw IllegalArgumentException("u need set viewWidth and viewHeight first!")
        }
    }

    /**
     * Scales the longer side to destinationBoxSize and keeps the aspect ratio, e.g. 200x100 with
     * box 50 gives scale 0.25 and a 50x25 result, and a square source becomes box by box.
     */
    private fun scaleBitmap(src: Bitmap?, destinationBoxSize: Float): Bitmap? {
        if (src == null || src.isRecycled) {
            return src
        }
        val srcWidth = src.width.toFloat()
        val srcHeight = src.height.toFloat()
        var widthFitScale = destinationBoxSize
        var heightFitScale = destinationBoxSize
        if (srcWidth > srcHeight) {
            val scale = destinationBoxSize / srcWidth
            heightFitScale = scale * srcHeight
        } else if (srcWidth < srcHeight) {
            val scale = destinationBoxSize / srcHeight
            widthFitScale = scale * srcWidth
        }
        return Bitmap.createScaledBitmap(src, widthFitScale.toInt(), heightFitScale.toInt(), false)
    }

    /**
     * Compares aspect ratios to choose which box edge bounds the longer side, e.g. fit 600x580
     * with a 100x200 source gives ratio 0.5 < 1.03, so scaleBitmap(src, 580) returns 290x580. An
     * exact size match returns the same instance.
     */
    private fun fitBitmap(src: Bitmap?, fitWidth: Float, fitHeight: Float): Bitmap? {
        if (src == null || src.isRecycled) {
            return null
        }
        if (fitWidth == src.width.toFloat() && fitHeight == src.height.toFloat()) {
            return src
        }
        return if (src.width.toFloat() / src.height.toFloat() < fitWidth / fitHeight) {
            scaleBitmap(src, fitHeight)
        } else {
            scaleBitmap(src, fitWidth)
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered at full view size,
     * and running out of memory while doing so yields null.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (!(viewWidth > 0 && viewHeight > 0)) return null
        if (drawable == null) return null
        if (drawable is BitmapDrawable) return drawable.bitmap
        var bitmap: Bitmap? = null
        try {
            val created = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(created)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap = created
        } catch (ignored: OutOfMemoryError) {
        }
        return bitmap
    }

    /**
     * With height 600, padding 50 and inset 20 this gives 600 - 50 - 20 - 50 = 480. Width
     * subtracts inset twice, so 600 - 50 - 20 - 70 = 460.
     */
    private fun computeHeight() = viewHeight - padding - inset - (padding + 0)

    private fun computeWidth() = viewWidth - padding - inset - (padding + 0 + inset)

    /**
     * Order matters: the source file decode sets decodedBitmap and the foreground is loaded before
     * updateShadow, which can fall back to either of them.
     */
    private fun prepare() {
        if (paint == null) {
            paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        }
        paint!!.isAntiAlias = true
        paint!!.isDither = true
        if (clipBitmap == null) {
            createClipBitmap()
        }
        // Overlay and top images load only while their fields are null, so changing a path after
        // compose() takes effect only after recycle().
        if (overlayBitmap == null && !overlayPath.isNullOrBlank()) {
            loadOverlay()
        }
        if (topBitmap == null && !topPath.isNullOrBlank()) {
            loadTopBitmap()
        }
        // The returned bitmap is not kept here. The call matters because decodeFile stores
        // decodedBitmap, and it re-decodes the file on every prepare().
        loadSourceFile()
        ensureForeground()
        updateShadow()
    }

    private fun loadOverlay() {
        if (!(viewWidth > 0 && viewHeight > 0)) return
        if (overlayPath.isNullOrBlank()) return
        overlayBitmap = BitmapFactory.decodeFile(overlayPath)
        if (overlayBitmap != null) {
            overlayBitmap = fitBitmap(overlayBitmap!!, viewWidth.toFloat(), (viewHeight - inset).toFloat())
        }
    }

    private fun createClipBitmap() {
        if (!(viewWidth > 0 && viewHeight > 0)) return
        // The clip is square, with both sides taken from viewHeight minus inset, and it is created
        // once until recycle() clears it.
        clipBitmap = Bitmap.createBitmap(viewHeight - inset, viewHeight - inset, Bitmap.Config.ARGB_8888)
    }

    private fun loadTopBitmap() {
        if (!(viewWidth > 0 && viewHeight > 0)) return
        if (topPath.isNullOrBlank()) {
            return
        }
        topBitmap = BitmapFactory.decodeFile(topPath)
        if (topBitmap != null) {
            topBitmap = fitBitmap(topBitmap, viewWidth.toFloat(), (viewHeight - inset).toFloat())
        }
    }

    // The shadow is the alpha mask of the foreground, or of the decoded source image as a fallback.
    private fun updateShadow() {
        val fg = foreground
        // A foreground-derived shadow is re-extracted on every call so it follows the current
        // foreground. The decoded image is only a fallback when no shadow exists yet.
        if (fg != null && !fg.isRecycled && inset > 0) {
            shadow = fg.extractAlpha()
            return
        }
        if (shadow != null && !shadow!!.isRecycled) {
            return
        }
        if (decodedBitmap == null || inset <= 0 || decodedBitmap!!.isRecycled) {
            return
        }
        shadow = decodedBitmap!!.extractAlpha()
        shadow = fitBitmap(shadow, viewWidth.toFloat(), (viewHeight - inset).toFloat())
    }

    private fun loadSource() {
        // A set sourceDrawable replaces any foreground passed to setForeground.
        if (sourceDrawable != null) {
            foreground = drawableToBitmap(sourceDrawable)
        }
        if (foreground == null || foreground!!.isRecycled) {
            return
        }
        foreground = fitBitmap(foreground!!, viewWidth.toFloat(), (viewHeight - inset).toFloat())
        updateShadow()
    }

    private fun ensureForeground() {
        // A fitted foreground narrower than viewWidth, such as a tall image, fails the width
        // check, so it is refitted on every compose().
        if (foreground == null || foreground!!.isRecycled || foreground!!.width != viewWidth) {
            loadSource()
        }
    }

    private fun loadSourceFile(): Bitmap? {
        if (sourceFile != null) {
            return decodeFile(sourceFile!!)
        }
        return null
    }

    /**
     * reconfigure keeps the existing allocation for a changed size, and eraseColor(0) clears it to
     * fully transparent before drawing.
     */
    fun createOutputBitmap(): Bitmap {
        if (outputBitmap == null) {
            outputBitmap =
                Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        }

        val o = outputBitmap!!

        if (o.width != viewWidth || o.height != viewHeight) {
            o.reconfigure(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        }
        o.eraseColor(0)
        return outputBitmap!!
    }

    // Draws the layers in order: background mask, tinted foreground, overlay, source image, top image, shadow.
    fun compose(): Bitmap {
        val bitmap = createOutputBitmap()
        val canvas = Canvas(bitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        // The Paint is shared across calls, so modes left by the previous compose() must be
        // cleared before drawing.
        paint?.xfermode = null
        paint?.colorFilter = null
        prepare()
        // The previous compose() leaves a shadow layer set on the Paint; without clearing it every
        // layer would get a shadow.
        paint?.clearShadowLayer()
        if (foreground != null) {
            // The black base defines where the foreground may appear. With inset 20 and viewHeight
            // 600 the 580x580 clip is drawn into Rect(20, 0, 580, 560).
            if (inset > 0 && clipBitmap != null) {
                clipBitmap!!.eraseColor(Color.BLACK)
                val sourceRect = Rect(0, 0, clipBitmap!!.width, clipBitmap!!.height)
                val destRect =
                    Rect(0 + inset, 0, clipBitmap!!.width, clipBitmap!!.height - inset)
                if (!clipBitmap!!.isRecycled) {
                    canvas.drawBitmap(clipBitmap!!, sourceRect, destRect, paint)
                }
            } else {
                bitmap.eraseColor(Color.BLACK)
                val sourceRect = Rect(0, 0, bitmap.width, bitmap.height)
                val destRect = Rect(0, 0, bitmap.width, bitmap.height)
                if (!bitmap.isRecycled) {
                    canvas.drawBitmap(bitmap, sourceRect, destRect, paint)
                }
            }
            // SRC_IN keeps the foreground only where the base is opaque. The SRC_IN color filter
            // then recolors it with color while keeping its alpha.
            paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            if (color != 0) {
                paint!!.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            val sourceRect = Rect(0, 0, foreground!!.width, foreground!!.height)
            val destRect =
                Rect(0 + inset, 0, foreground!!.width, foreground!!.height - inset)
            if (!foreground!!.isRecycled) {
                canvas.drawBitmap(foreground!!, sourceRect, destRect, paint)
            }
        }
        if (overlayBitmap != null && foreground != null) {
            paint?.xfermode = null
            paint?.colorFilter = null
            val sourceRect = Rect(0, 0, overlayBitmap!!.width, overlayBitmap!!.height)
            val destRect =
                Rect(0 + inset, 0, foreground!!.width, foreground!!.height - inset)
            if (!overlayBitmap!!.isRecycled) {
                canvas.drawBitmap(overlayBitmap!!, sourceRect, destRect, paint)
            }
        }
        if (decodedBitmap != null) {
            // SRC_ATOP draws the source image only over pixels already present, keeping it inside
            // the tinted shape. Otherwise it is drawn normally over everything.
            if (foreground != null && Color.alpha(color) == 255) {
                paint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                paint?.colorFilter = null
            } else {
                paint?.xfermode = null
                paint?.colorFilter = null
            }
            val sourceRect = Rect(0, 0, decodedBitmap!!.width, decodedBitmap!!.height)
            // With a 600x600 output, padding 50, inset 20 and a 580-high clip, this is Rect(70,
            // 50, 530, 510).
            val destRect = Rect(
                0 + padding + inset,
                0 + padding + 0,
                bitmap.width - padding - inset,
                (if (clipBitmap == null) bitmap.height else clipBitmap!!.height) - padding - inset
            )

            if (!decodedBitmap!!.isRecycled ) {
                canvas.drawBitmap(decodedBitmap!!, sourceRect, destRect, paint)
            }
        }

        if (topBitmap != null && foreground != null) {
            paint?.xfermode = null
            paint?.colorFilter = null
            val sourceRect = Rect(0, 0, topBitmap!!.width, topBitmap!!.height)
            val destRect =
                Rect(0 + inset, 0, foreground!!.width, foreground!!.height - inset)
            if (!topBitmap!!.isRecycled) {
                canvas.drawBitmap(topBitmap!!, sourceRect, destRect, paint)
            }
        }

        // The radius and the downward offset both equal inset divided by density, e.g. 10 px for
        // inset 20 at density 2. DST_OVER places the shadow behind existing pixels.
        if (inset > 0 && shadow != null) {
            paint?.setShadowLayer(
                inset.toFloat() / DisplayUtils.getDensity(),
                0.0f,
                inset.toFloat() / DisplayUtils.getDensity(),
                shadowColor
            )
            paint?.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            paint?.colorFilter = null
            val sourceRect = Rect(0, 0, shadow!!.width, shadow!!.height)
            val destRect =
                Rect(inset, 0, shadow!!.width, shadow!!.height - inset)
            if (!shadow!!.isRecycled) {
                canvas.drawBitmap(shadow!!, sourceRect, destRect, paint)
            }
        }
        return bitmap
    }

    /**
     * The image is fitted to the padded area from computeWidth and computeHeight. On a failed
     * decode decodedBitmap becomes null, so compose() skips that layer, while the caller still
     * gets a fallback bitmap from a drawable resource.
     */
    fun decodeFile(srcFilePath: String): Bitmap {
        val bitmap = fitBitmap(BitmapFactory.decodeFile(srcFilePath), computeWidth().toFloat(), computeHeight().toFloat())
        decodedBitmap = bitmap
        if (bitmap == null) {
            return (ResWrapper.getDrawable(DrawableIds.trans_1px_no_9_patch) as BitmapDrawable).bitmap
        }
        return bitmap
    }

    /**
     * Frees the clip, overlay, top and shadow bitmaps so the next prepare() rebuilds them from the
     * current size and paths. The foreground, the decoded image and the output bitmap are left in
     * place.
     */
    fun recycle() {
        if (clipBitmap != null && !clipBitmap!!.isRecycled) {
            clipBitmap!!.recycle()
            clipBitmap = null
        }
        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            overlayBitmap!!.recycle()
            overlayBitmap = null
        }
        if (topBitmap != null && !topBitmap!!.isRecycled) {
            topBitmap!!.recycle()
            topBitmap = null
        }

        if (shadow != null && !shadow!!.isRecycled) {
            shadow!!.recycle()
            shadow = null
        }
    }

    fun setOverlayPath(overlayPath: String?): ImageBuilder {
        // Each setter throws IllegalArgumentException when the view size is not positive, and none
        // of them clears cached bitmaps.
        checkViewSize()
        this.overlayPath = overlayPath
        return this
    }

    fun setPadding(padding: Int): ImageBuilder {
        checkViewSize()
        this.padding = padding
        return this
    }

    fun setTopPath(topPath: String?): ImageBuilder {
        checkViewSize()
        this.topPath = topPath
        return this
    }

    fun setShadowColor(shadowColor: Int): ImageBuilder {
        checkViewSize()
        this.shadowColor = shadowColor
        return this
    }

    fun setInset(inset: Int): ImageBuilder {
        // The clip bitmap keeps its old size after a new inset until recycle() forces it to be
        // recreated.
        checkViewSize()
        this.inset = inset
        return this
    }

    fun setForeground(foreground: Bitmap?): ImageBuilder {
        checkViewSize()
        this.foreground = foreground
        return this
    }

    fun setColor(color: Int): ImageBuilder {
        checkViewSize()
        this.color = color
        return this
    }

    fun setSourceFile(sourceFile: String): ImageBuilder {
        checkViewSize()
        this.sourceFile = sourceFile
        return this
    }
}
