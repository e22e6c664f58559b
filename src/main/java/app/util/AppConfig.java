package app.util;

import android.os.Build;

/**
 * What this device's Android version supports, and the app's fixed feature switches.
 */
public final class AppConfig {

    public static final boolean atLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean atLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** Zip entry names are read as UTF-8. */
    public static final boolean useUtf8ZipCharset = true;

    private AppConfig() {
    }
}
