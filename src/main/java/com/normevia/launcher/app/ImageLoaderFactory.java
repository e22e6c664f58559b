/*
 * Single shared factory that Launcher installs into ImageLoader; each createCallback call returns
 * a new ImageLoaderImpl rather than reusing one.
 */
package com.normevia.launcher.app;

import app.image.ImageLoader;

import com.normevia.withu.imageloader.ImageLoaderImpl;

import org.jetbrains.annotations.NotNull;

final class ImageLoaderFactory implements ImageLoader.CallbackFactory {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    @NotNull
    @Override
    public final ImageLoaderImpl createCallback() {
        return new ImageLoaderImpl();
    }
}
