/*
 * Sets an activity's status and navigation bar appearance according to the Android version. On API
 * 19 and 20 it only makes the status bar translucent. From API 21 on, the two booleans choose one
 * of three branches that clear the translucent flags, request no title in the non-transparent
 * cases and call StatusBarUtils, then turn on system bar background drawing and apply both colors.
 * setStatusBar is a shortcut for the non-transparent, hidden-status-bar case, and any exception is
 * logged rather than thrown.
 */
package app.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import app.logging.LogUtils;

public class WindowHelper {

    public static void setStatusBar(AppCompatActivity activity, @ColorInt int background, @ColorInt int navigationColor, final boolean fullscreen) {
        // Passes setTransparentColor false and hideStatusBar true, so on API 21 and later the
        // third branch runs.
        applyWindowFlags(activity, false, true, background, navigationColor, fullscreen);
    }

    public static void applyWindowFlags(final AppCompatActivity activity,
                                        final boolean setTransparentColor,
                                        final boolean hideStatusBar,
                                        @ColorInt final int background,//状态栏色值
                                        @ColorInt final int navigationColor, final boolean fullscreen//导航栏色值
    ) {
        try {
            Window window = activity.getWindow();

            // On API 19 and 20 both colors and both booleans are ignored; below API 19 nothing
            // changes.
            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {//4.4--android 5.0之间可以设置透明和显示
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (Build.VERSION.SDK_INT >= 21) {
                if (setTransparentColor && hideStatusBar) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtils.setStatusBarDarkMode(activity, setTransparentColor, hideStatusBar, background == 0, fullscreen);
                } else if (!setTransparentColor && !hideStatusBar) {
                    // requestFeature has to run before the activity's content is set. If it runs
                    // later it throws, and the catch below logs the error and skips the color
                    // setup.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtils.setStatusBarDarkMode(activity, setTransparentColor, hideStatusBar, background == 0, fullscreen);
                } else if (!setTransparentColor && hideStatusBar) {
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtils.setStatusBarDarkMode(activity, setTransparentColor, hideStatusBar, background == 0, fullscreen);
                } else {
                    // A transparent color with a visible status bar returns without changing the
                    // window.
                    return;
                }
                // setStatusBarColor and setNavigationBarColor only take effect while
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(background);
                window.setNavigationBarColor(navigationColor);
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
