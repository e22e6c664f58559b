/*
 * Colors the status and navigation bars and chooses light or dark status bar text. setColors uses
 * the non-fullscreen, non-translucent case and applies it only on API 23 and above. setBarColors
 * branches on API level and on the fullScreen and translucent flags, then hands the text color
 * choice to LightStatusBarUtils before setting both bar colors. Any exception in these steps is
 * caught and ignored, and the remaining steps are skipped.
 */
package com.luck.picture.lib.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.immersive.LightStatusBarUtils;

/**
 * 状态栏颜色设置工具类
 */
public class StatusBarUtils {


    /***
     * 设置状态栏颜色、字体深色
     */
    public static void setColors(AppCompatActivity activity, int color,int navigationHColor,boolean isDarkFontColor) {
        // 仅在 Android 6.0 及以上设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarColors(activity,false,false,color,navigationHColor,isDarkFontColor);
        }
    }


    public static void setBarColors(AppCompatActivity activity, boolean fullScreen,boolean translucent,int color, int navigationHColor,
                             boolean isDarkFontColor) {
        try {
            Window window = activity.getWindow();
            int ver = Build.VERSION.SDK_INT;
            if (ver < 19)
                return;

            // API 19 and 20 only get a translucent status bar; setting bar colors needs API 21.
            if (ver < 21)
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            else {
                boolean forceActionBarColor = false;
                // 全屏 && 透明状态栏
                if (fullScreen && translucent) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // A color of 0 is fully transparent, and that case is passed on as
                    // forceActionBarColor.
                    forceActionBarColor = color == 0;
                }
                // 非全屏 && 非透明状态栏
                else if (!fullScreen && !translucent) {
                       // requestFeature has to come before the activity sets its content view; a
                       // later call throws, and the catch below then skips every step after it.
                       window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    forceActionBarColor = color == 0;
                }
                // 非全屏 && 透明状态栏
                else if (!fullScreen && translucent){
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    forceActionBarColor = color == 0;
                }
                else{
                    // 全屏 && 非透明状态栏
                    return;
                }
                LightStatusBarUtils.setLightStatusBar(activity, fullScreen, translucent, forceActionBarColor, isDarkFontColor);
                // Without this flag the window does not draw the bar backgrounds, so
                // setStatusBarColor would have no visible effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(navigationHColor);
            }

        } catch (Exception e) {

        }
    }
}
