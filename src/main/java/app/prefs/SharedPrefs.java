/*
 * Wraps one SharedPreferences file, opened by name in private mode when constructed, with typed
 * reads that take a fixed or caller-given default and single-key writes. Every write opens its own
 * editor and calls apply, so each key is queued separately and written to disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * Public, so callers can read or edit the underlying preferences directly and bypass these
     * helpers.
     */
    public SharedPreferences prefs;

    public SharedPrefs(Context context, String prefsFileName) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        return prefs.getBoolean(key, defaultValue);

    }

    /**
     * A missing key yields 0, so an absent key and a stored 0 look the same.
     */
    public int getInt(String key) {

        return prefs.getInt(key, 0);

    }

    public int getIntOrDefault(String key, int defaultValue) {

        return prefs.getInt(key, defaultValue);

    }

    /**
     * A key holding a non-string value makes getString throw ClassCastException; it is logged and
     * null is returned.
     */
    public String getString(String key) {

        try {
            return prefs.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If getString throws, this returns null, not defaultValue; the default covers only a missing
     * key.
     */
    public String getStringOrDefault(String key, String defaultValue) {

        String value = null;

        try {
            value = prefs.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;

    }

    public void remove(String prefsName) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(prefsName);

        editor.apply();
    }

    public void putFloat(String key, float value) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat(key, value);

        editor.apply();
    }

    public void putInt(String key, int value) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(key, value);

        editor.apply();
    }

    public void putLong(String key, long value) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(key, value);

        editor.apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public void putBoolean(String key, Boolean value) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, value);

        editor.apply();
    }

    public void putString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();

        try {
            editor.putString(key, value);
        } catch (Exception e) {
            editor.putString(key, value);
            e.printStackTrace();
        }


        editor.apply();
    }

}
