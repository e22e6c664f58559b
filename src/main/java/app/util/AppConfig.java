package app.util;

import android.os.Build;

/**
 * What this device's Android version supports, and the app's fixed feature switches.
 */
public final class AppConfig {

    public static final boolean isJellyBeanMr1OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean atLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean isAtLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean ATLEAST_N_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isAtLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean atLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /** A release build. */
    public static final boolean debug = false;

    public static final boolean backgroundEnabled = true;
    public static final boolean enableCallPermissionRequest = true;
    public static final boolean enableShortcutIdCheck = true;
    public static final boolean menuTopGravity = true;
    public static final boolean popupGravityEnabled = true;
    public static final boolean reflectionEnabled = true;
    public static final boolean skipScaleUpAnimation = false;
    public static final boolean useClipRevealAnimation = true;
    public static final boolean useCustomAnimation = true;
    public static final boolean useEdgeToEdge = true;
    public static final boolean useLightStatusBar = true;
    /** StatusBarNotification's op package is hidden from apps. */
    public static final boolean useOpPackage = false;
    public static final boolean useSmallIconPackage = true;
    /** Zip entry names and the backup's text are read as UTF-8. */
    public static final boolean useUtf8ZipCharset = true;
    public static final boolean useUtf8ForReader = true;

    private AppConfig() {
    }
}
