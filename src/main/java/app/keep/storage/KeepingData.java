/*
 * Key-value storage backed by a SharedPrefs file named KeepingData. The file is opened once, in
 * the static initializer, with the context from AppMasterProxy, so loading this class needs that
 * context to be available. Callers go through the static accessor: its getters fall back to false
 * or the empty string, and put chooses the typed write from the value's runtime class.
 */
package app.keep.storage;

import app.prefs.SharedPrefs;

import com.evtaza.app.context.AppMasterProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class KeepingData {
    /**
     * Built through the marker constructor, which only delegates to the private one.
     */
    public static final KeepingDataAccessor accessor = new KeepingDataAccessor(null);
    private static SharedPrefs sharedPreferences;

    static {
        // Runs once, when the class is first initialized, and the instance is shared by every
        // accessor call.
        KeepingData.sharedPreferences = new SharedPrefs(AppMasterProxy.getInstance().getContext(), "KeepingData");
    }

    public static final SharedPrefs getSharedPreferences() {
        return sharedPreferences;
    }

    public static final class KeepingDataAccessor {
        public final boolean getBoolean(@NotNull String key) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // A missing key reads as false.
            return KeepingData.getSharedPreferences().getBoolean(key, false);
        }

        @NotNull
        public final String getString(@NotNull String key) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // A missing key reads as the empty string.
            String sp = KeepingData.getSharedPreferences().getStringOrDefault(key, "");
            Intrinsics.checkExpressionValueIsNotNull(sp, "sp.loadStringSharedPreference(key, \"\")");
            return sp;
        }

        public final void remove(@NotNull String key) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            KeepingData.getSharedPreferences().remove(key);
        }

        public final void put(@NotNull String key, @NotNull Object value) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(value, "value");
            // Only Boolean, Integer, Long, Float and String values are written. A value of any
            // other type, such as a Double, is dropped without error.
            if (value instanceof Boolean) {
                KeepingData.getSharedPreferences().putBoolean(key, (Boolean)value);
            } else if (value instanceof Integer) {
                KeepingData.getSharedPreferences().putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                KeepingData.getSharedPreferences().putLong(key, (Long) value);
            } else if (value instanceof Float) {
                KeepingData.getSharedPreferences().putFloat(key, (Float) value);
            } else if (value instanceof String) {
                KeepingData.getSharedPreferences().putString(key, (String)value);
            }
        }

        private KeepingDataAccessor() {

        }

        public KeepingDataAccessor(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
