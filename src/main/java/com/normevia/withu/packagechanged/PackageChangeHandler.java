/*
 * Handler that takes the PackageChange out of each message's obj and passes it to
 * LaunchableLoader, which reacts to apps being installed or removed. The no-argument Handler
 * constructor binds it to the looper of the thread that creates it.
 */
package com.normevia.withu.packagechanged;

import android.os.Handler;
import android.os.Message;

import com.normevia.withu.launcher.LaunchableLoader;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

final class PackageChangeHandler extends Handler {
    public PackageChangeHandler(@NotNull PackageChangeReceiver receiver) {
        super();
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(@NotNull Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.handleMessage(msg);
        int type = msg.what;
        // The cast throws ClassCastException if obj holds any other type; a null obj is passed on
        // as null.
        PackageChange pkgChange = (PackageChange) msg.obj;
        LaunchableLoader.INSTANCE.whenNewAppsInstalledOrUnInstalled(pkgChange);
    }

}
