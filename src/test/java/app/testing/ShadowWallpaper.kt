package app.testing

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric 4.18's own wallpaper shadow names an SDK 36 class; this one (robolectric.properties) holds the bitmap given to it and, as Android does, hands out a copy each time. */
@Implements(WallpaperManager::class)
class ShadowWallpaper {
    @Implementation
    protected fun getDrawable(): Drawable? = wallpaper?.let { BitmapDrawable(RuntimeEnvironment.getApplication().resources, it.copy(it.config, false)) }

    companion object {
        var wallpaper: Bitmap? = null
    }
}
