/*
 * Builds a cache key from the application version signature plus the night-mode bits of the UI
 * configuration. Entries cached in day mode and in night mode therefore get different keys.
 * Equality, hashing and the disk digest all use both parts.
 */
package com.bumptech.glide.r;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class a implements com.bumptech.glide.load.Key {

    private final int b_3;

    private final Key c;

    private a(int b_3, Key c) {
        this.b_3 = b_3;
        this.c = c;
    }

    @NonNull
    public static Key c(@NonNull Context context) {
        Key key = ApplicationVersionSignature.obtain(context);
        // Masking uiMode keeps only the night bits, so changes to other uiMode bits leave the key
        // unchanged.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new a(nightMode, key);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        c.updateDiskCacheKey(messageDigest);
        // The int is written as four big-endian bytes after the wrapped key's bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(b_3).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof a) {
            a other = (a) o;
            return b_3 == other.b_3 && c.equals(other.c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(c, b_3);
    }
}
