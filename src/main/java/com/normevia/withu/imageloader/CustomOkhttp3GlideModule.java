package com.normevia.withu.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import app.logging.LogUtils;

import com.bumptech.glide.load.p.a0.k;
import com.bumptech.glide.load.p.b0.j;
import com.bumptech.glide.o.a;

import java.io.InputStream;

/**
 * Glide module that registers the OkHttp URL loader in a(...) and caps the in-memory sizes in
 * b(...).
 */
public class CustomOkhttp3GlideModule extends a {

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.c glide, @NonNull com.bumptech.glide.i registry) {
        registry.d(com.bumptech.glide.load.q.g_2.class, InputStream.class, new OkHttpGlideUrlLoader.Factory());
    }

    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        j calculator = new j.a(context).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();
        LogUtils.log("CustomOkhttp3GlideModule defaultMemoryCacheSize:" + defaultMemoryCacheSize + " defaultBitmapPoolSize:" + defaultBitmapPoolSize);
        // Caps in bytes: 6,000,000 and 3,000,000. The smaller of the default and the cap is used.
        // A default of 12,000,000 becomes 6,000,000, and smaller defaults pass through unchanged.
        int MAX_MEMORY_CACHE_SIZE = 6000 * 1000;
        int MAX_BITMAP_POOL_SIZE = 3000 * 1000;
        int customMemoryCacheSize = (defaultMemoryCacheSize > MAX_MEMORY_CACHE_SIZE) ? MAX_MEMORY_CACHE_SIZE : defaultMemoryCacheSize;
        int customBitmapPoolSize = (defaultBitmapPoolSize > MAX_BITMAP_POOL_SIZE) ? MAX_BITMAP_POOL_SIZE : defaultBitmapPoolSize;
        builder.g(new com.bumptech.glide.load.p.b0.h_2(customMemoryCacheSize));
        builder.b(new k(customBitmapPoolSize));

        // 300 * 1024 * 1024 = 314,572,800 bytes (300 MiB).
        builder.e(new com.bumptech.glide.load.p.b0.f_2(context, "glide", 300 * 1024 * 1024));

        // PREFER_RGB_565 favours 2 bytes per pixel over the 4 of ARGB_8888. GIF loads in
        // ImageLoaderImpl ask for ARGB_8888 themselves.
        builder.d(new com.bumptech.glide.q.h_2().o(com.bumptech.glide.load.b.PREFER_RGB_565).f());

        builder.f(6);
    }
}
