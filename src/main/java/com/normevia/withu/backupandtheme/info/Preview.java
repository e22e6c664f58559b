/*
 * Immutable pairing of an optional path and an optional Bitmap for a preview. Equality goes by
 * path when this instance has one and falls back to identity otherwise. This agrees with hashCode,
 * because equal paths give equal path hashes.
 */
package com.normevia.withu.backupandtheme.info;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Preview {
    @Nullable
    private final String path;
    @Nullable
    private final Bitmap bitmap;

    public Preview(@Nullable String path, @Nullable Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof Preview) {
            String path = this.path;
            // A non-null path on this side decides alone, so another Preview with a null or
            // different path is unequal even if the bitmaps match.
            if (path != null)
                return path.equals(((Preview) other).path);
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        String path = this.path;
        // hash = pathHash * 31 when path is non-null; otherwise bitmapHash, with a null bitmap counted as 0.
        if (path != null)
            return path.hashCode() * 31;
        int result = 0;
        Bitmap bitmap = this.bitmap;
        return result + (bitmap != null ? bitmap.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "Preview(path=" + this.path + ", bitmap=" + this.bitmap + ")";
    }
}
