/*
 * Sets the status bar icon shade and the system UI layout flags for an activity, choosing a path
 * by the ROM type from RomUtils. MIUI below version 7 and Meizu set vendor flags through
 * reflection: they apply base layout flags first and fall back to the standard system UI path when
 * reflection throws. Other MIUI versions and type 3 use the standard path directly, and any other
 * type does nothing. setSystemUiVisibility replaces the decor view's whole flag set, so a later
 * call overrides an earlier one.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.logging.LogUtils;
import com.luck.picture.lib.util.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关
 */

public class StatusBarUtils {

    private static void setBaseStatusBarVisibility(Activity act, boolean statusBarOnly, boolean navigationBarOnly) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Both flags true keep the layout stable; both false, or navigationBarOnly alone, lay
            // out fullscreen; statusBarOnly alone leaves the flags untouched.
            if (statusBarOnly && navigationBarOnly) {
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (!statusBarOnly && !navigationBarOnly || !statusBarOnly && navigationBarOnly) {
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @TargetApi(11)
    private static void setStatusBarVisibility(Activity act, boolean statusBarOnly, boolean navigationBarOnly, boolean windowBg, boolean dark) {
        try {
            // Without windowBg, only the light-status-bar flag is set or cleared, which also drops
            // any layout flags set earlier.
            if (!windowBg) {
                View decor = act.getWindow().getDecorView();
                if (dark) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decor.setSystemUiVisibility(0);
                }
            } else {
                Window window = act.getWindow();

                final int lollipop = 21;
                final int M = 23;

                // Below API 21 the windowBg path changes nothing, and the light-status-bar flag is
                // added only from API 23. The case of statusBarOnly alone sets no flags.
                if (Build.VERSION.SDK_INT >= lollipop) {
                    if (statusBarOnly && navigationBarOnly) {
                        if (dark && Build.VERSION.SDK_INT >= M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else if (!statusBarOnly && !navigationBarOnly) {
                        if (dark && Build.VERSION.SDK_INT >= M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        }
                    } else if (!statusBarOnly && navigationBarOnly) {
                        if (dark && Build.VERSION.SDK_INT >= M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // 魅族状态栏深色图标
    private static boolean setMeizuStatusBarDark(Activity act, boolean statusBarOnly, boolean navigationBarOnly, boolean windowBg, boolean dark) {
        if (act != null) {
            // Returns true only when reflection succeeds. A null activity returns false, and so
            // does a reflection failure, after the standard fallback has run.
            boolean ret = true;

            setBaseStatusBarVisibility(act, statusBarOnly, navigationBarOnly);

            try {
                WindowManager.LayoutParams lp = act.getWindow().getAttributes();
                // Reads a static flag bit and a per-window field from WindowManager.LayoutParams
                // by reflection; where these fields do not exist, getDeclaredField throws and the
                // fallback runs.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the vendor bit changes: with a bit of 0x4 and a value of 0x1, dark gives
                // 0x5 and light gives 0x1.
                if (dark) {
                    //改变状态栏字体颜色为黑色
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed to push the edited LayoutParams back to the window.
                act.getWindow().setAttributes(lp);
                return ret;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            //反射失败时使用系统方法
            setStatusBarVisibility(act, statusBarOnly, navigationBarOnly, windowBg, dark);
        }
        return false;
    }

    public static void setStatusBarDark(Activity act, boolean dark) {
        // With every option false, the standard path only sets or clears the light-status-bar
        // flag, while the base step of the vendor paths applies LAYOUT_FULLSCREEN.
        setStatusBarDarkMode(act, false, false, false, dark);
    }

    public static void setStatusBarDarkMode(final Activity act
            , final boolean statusBarOnly
            , final boolean navigationBarOnly
            , final boolean windowBg
            , final boolean dark) {
        // 1 为 MIUI，2 为魅族，3 为 Android 5.0 以上的其他系统
        switch (RomUtils.getRomType()) {
            case 1:
                // Older MIUI versions use the vendor extra flag; version 7 and later use the
                // standard light-status-bar path.
                if (RomUtils.getMiuiVersionCode() < 7) {
                    setMiuiStatusBarDark(act, statusBarOnly, navigationBarOnly, windowBg, dark);
                    break;
                }
                setStatusBarVisibility(act, statusBarOnly, navigationBarOnly, windowBg, dark);
                break;
            case 2:
                setMeizuStatusBarDark(act, statusBarOnly, navigationBarOnly, windowBg, dark);
                break;
            case 3:
                setStatusBarVisibility(act, statusBarOnly, navigationBarOnly, windowBg, dark);
                break;
            default:
                break;
        }
    }

    // MIUI 状态栏深色模式
    private static boolean setMiuiStatusBarDark(Activity activity, boolean statusBarOnly, boolean navigationBarOnly, boolean windowBg, boolean dark) {
        // Base flags are applied before reflection so they remain when the vendor call succeeds;
        // on failure the standard path overwrites them.
        setBaseStatusBarVisibility(activity, statusBarOnly, navigationBarOnly);
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag value is read from a MIUI-only class; on other systems Class.forName throws
            // and the standard path runs instead.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passes the flag as the second argument in both cases, and as the first argument only
            // when dark, with 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            setStatusBarVisibility(activity, statusBarOnly, navigationBarOnly, windowBg, dark);
        }
        return false;
    }

}
