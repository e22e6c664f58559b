package com.evtaza.utils.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's router. Screens are started by class, or by a target name that the Application
 * registers (registerTargets); getInstance makes a request that takes the target and the extras.
 */
public final class ClearTextLongClickListener2 {

    private static final Map<String, Class<?>> TARGETS = new ConcurrentHashMap<>();

    private Class<?> target;
    private final Bundle extras = new Bundle();

    private ClearTextLongClickListener2() {
    }

    public static ClearTextLongClickListener2 getInstance() {
        return new ClearTextLongClickListener2();
    }

    /** Adds the named targets (a name already known is replaced). */
    public void registerTargets(Map<String, Class> targets) {
        for (Map.Entry<String, Class> entry : targets.entrySet()) {
            TARGETS.put(entry.getKey(), entry.getValue());
        }
    }

    /** Forgets the named targets. */
    public void release(Context context) {
        TARGETS.clear();
    }

    /** Starts the named target at once. */
    public void navigate(Context context, String targetName) {
        setTarget(context, targetName);
        start(context);
    }

    public ClearTextLongClickListener2 setTarget(Context context, Class<?> target) {
        this.target = target;
        return this;
    }

    /** The target registered under the name; an unknown name leaves the request without one. */
    public ClearTextLongClickListener2 setTarget(Context context, String targetName) {
        this.target = TARGETS.get(targetName);
        return this;
    }

    public ClearTextLongClickListener2 putValue(String key, Object value) {
        if (value instanceof String) extras.putString(key, (String) value);
        else if (value instanceof Integer) extras.putInt(key, (Integer) value);
        else if (value instanceof Long) extras.putLong(key, (Long) value);
        else if (value instanceof Boolean) extras.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) extras.putFloat(key, (Float) value);
        else if (value instanceof Parcelable) extras.putParcelable(key, (Parcelable) value);
        else if (value instanceof Serializable) extras.putSerializable(key, (Serializable) value);
        else if (value == null) extras.putString(key, null);
        else throw new IllegalArgumentException("Cannot pass " + value.getClass() + " as " + key);
        return this;
    }

    /** Starts the target; outside an activity it gets a task of its own. */
    public void start(Context context) {
        Intent intent = intent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    /** The extras the screen was started with; empty when it got none. */
    public Bundle getData(Intent intent) {
        Bundle data = intent.getExtras();
        return data != null ? data : new Bundle();
    }

    private Intent intent(Context context) {
        if (target == null) {
            throw new IllegalStateException("No target to start");
        }
        return new Intent(context, target).putExtras(extras);
    }
}
