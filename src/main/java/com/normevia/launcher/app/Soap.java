/*
 * The concrete Application: it serves AppMasterProxy as its delegate, returning fixed strings and
 * numbers, itself as context, and orientation and run mode from ResourceConfig, and it extends
 * Launcher's startup. In onCreate it registers itself with the proxy, runs Launcher's setup, then
 * in the main process only sets up crash reporting, restores the current user id, builds the
 * object store and loads notifications. reset tears the app down and ends its own process.
 */
package com.normevia.launcher.app;

import android.content.Context;

import app.keep.storage.KeepingData;
import app.config2.IconProvider;
import app.config2.ResourceConfig;
import app.launchable.BoxStoreHolder;
import app.objectbox.model.ObjectBoxModel;
import app.image.ImageLoader;
import app.util.TimerUtils;

import com.evtaza.app.ActivityManager;
import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.context.MasterDelegate;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.withu.notification.StatusNotificationHolder;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.normevia.withu.data.cache.UserCache;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.android.AndroidObjectBrowser;
import io.objectbox.exception.DbException;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class Soap extends Launcher implements MasterDelegate, IconProvider {
    @Override
    public void reset() {
        ImageLoader.create().cancel();
        ActivityManager.getInstance().finishAll();
        ClearTextLongClickListener2 router = ClearTextLongClickListener2.getInstance();
        router.navigate(AppMasterProxy.getInstance().getContext(), "TARGET_MAIN");
        router.release(AppMasterProxy.getInstance().getContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @NotNull
    @Override
    public String getToken() {
        return "4.2.1";
    }

    @NotNull
    @Override
    public String getApiKey() {
        return "YOUR_API_KEY";
    }

    @NotNull
    @Override
    public String getAccount() {
        return "com.normevia.launcherlite";
    }

    @Override
    public long getTimestamp() {
        return 2020061720;
    }

    @Override
    @NotNull
    public String getTitle() {
        return "soap://baidu_net_disk_auth_activity";
    }

    @NotNull
    @Override
    public String getClassName() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    @NotNull
    public Context getContext() {
        // The Application object itself is the context this delegate provides, so it lasts as long
        // as the process.
        return this;
    }

    @Override
    public int getItemType() {
        ResourceConfig resourceConfig = ResourceConfig.getInstance();
        return resourceConfig.getActivityOrientation();
    }

    @Override
    public int getItemId() {
        ResourceConfig resourceConfig = ResourceConfig.getInstance();
        return resourceConfig.getRunMode();
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, because Launcher's startup already asks AppMasterProxy for
        // the account.
        AppMasterProxy.getInstance().setDelegate(this);
        super.onCreate();
        String processName = TimerUtils.getProcessName(android.os.Process.myPid());
        if (Objects.equals(AppMasterProxy.getInstance().getAccount(), processName)) {
            // Crash reporting is set up only in the main process, with a strategy that lets this
            // process upload reports.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setUploadProcess(true);
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
        }
        if (Objects.equals(AppMasterProxy.getInstance().getAccount(), processName)) {
            // A DbException anywhere in this block skips the store steps after it and is reported;
            // the current user id is restored first.
            UserCache.Companion.setCurrentUserId(KeepingData.accessor.getString("currUserId"));
            try {
                BoxStoreBuilder boxBuilder = ObjectBoxModel.createBoxModel();
                boxBuilder.androidContext(this);
                // If build throws, BoxStoreHolder is never initialized and the exception goes to
                // the crash reporter set up above.
                BoxStoreHolder.initialize(boxBuilder.build());
            } catch (DbException e) {
                CrashReport.postCatchedException(e);
            }
            // The object browser starts only when AppMasterProxy reports enabled; this class's own
            // isEnabled returns false.
            if (AppMasterProxy.getInstance().isEnabled()) {
                new AndroidObjectBrowser(BoxStoreHolder.getStore()).start(this);
            }
            // The notification holder is there from the start, to hear the listener connect.
            StatusNotificationHolder.INSTANCE.loadNotifications();
        }
    }
}
