package com.evtaza.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtaza.app.context.AppMasterProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created, followed through the application's
 * activity lifecycle callbacks.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;
    private Application followed;

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
            if (AppMasterProxy.getInstance().getContext() != null) {
                instance.follow((Application) AppMasterProxy.getInstance().getContext().getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Called by an activity before its super.onCreate, so that it is followed from its creation
     * on; the class, keep flag and request code are the caller's own record.
     */
    public void register(Class<? extends Activity> activityClass, boolean keep, int requestCode) {
        Application application = (Application) AppMasterProxy.getInstance().getContext().getApplicationContext();
        follow(application);
    }

    private synchronized void follow(Application application) {
        if (followed != application) {
            application.registerActivityLifecycleCallbacks(this);
            followed = application;
        }
    }

    /** The activity in front, or the last one created when none is resumed. */
    @Nullable
    public Activity getCurrActivity() {
        if (current != null) return current;
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }

    public void finishOthers(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!keep.isInstance(activity)) activity.finish();
        }
    }

    public void closeActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activityClass.isInstance(activity)) activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (current == activity) current = null;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
        if (current == activity) current = null;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
