/*
 * Configures Glide for the app: HTTP model loading goes through OkHttp, the memory cache and
 * bitmap pool are capped at fixed byte limits, a disk cache is set, and each request starts from
 * RGB_565 decoding without hardware bitmaps. Glide reads these settings when it builds its
 * singleton.
 */
package com.normevia.withu.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import app.logging.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

/**
 * Glide module that registers the OkHttp URL loader in registerComponents(...) and caps the
 * in-memory sizes in applyOptions(...).
 */
public class CustomOkhttp3GlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip GlideModule entries declared in the manifest.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the loaders already registered for GlideUrl to InputStream, so HTTP(S)
        // image URLs are fetched through OkHttp instead of Glide's default URL connection loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        LogUtils.log("CustomOkhttp3GlideModule defaultMemoryCacheSize:" + defaultMemoryCacheSize + " defaultBitmapPoolSize:" + defaultBitmapPoolSize);
        int MAX_MEMORY_CACHE_SIZE = 6000 * 1000;
        int MAX_BITMAP_POOL_SIZE = 3000 * 1000;
        // The device-based defaults are only lowered, never raised: a default of 24,000,000 bytes
        // becomes 6,000,000, while 4,000,000 stays 4,000,000. Both caps are decimal bytes, 6 MB
        // and 3 MB.
        int customMemoryCacheSize = (defaultMemoryCacheSize > MAX_MEMORY_CACHE_SIZE) ? MAX_MEMORY_CACHE_SIZE : defaultMemoryCacheSize;
        int customBitmapPoolSize = (defaultBitmapPoolSize > MAX_BITMAP_POOL_SIZE) ? MAX_BITMAP_POOL_SIZE : defaultBitmapPoolSize;
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 314,572,800 bytes (300 MiB) in a "glide" folder inside the app's internal cache
        // directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 300 * 1024 * 1024));

        // RGB_565 uses 2 bytes per pixel instead of 4 but has no alpha; onLoad switches GIFs back
        // to ARGB_8888. Disallowing hardware bitmaps keeps pixels readable in software.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig());

        // 6 is the value of android.util.Log.ERROR, so Glide logs only errors.
        builder.setLogLevel(6);
    }
}
