/*
 * Classifies the system build from Build.DISPLAY, from properties read through the getprop
 * command, and from the API level. getRomType computes one of four type codes and caches it in a
 * static field. The property check is tried first, then the display-string check, then the API
 * level, and the first match decides the code.
 */
package com.luck.picture.lib.util;

import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.tools.ValueOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Boxed so that null marks "not yet computed"; after the first getRomType call the getprop
     * process is not started again.
     */
    private static Integer ROM = null;
    public static int getFlymeVersion() {
        String buildModel = Build.DISPLAY;
        if (!TextUtils.isEmpty(buildModel) && buildModel.contains("Flyme")) {
            // The marker word, "OS" and spaces are stripped, and only the first remaining
            // character is parsed. A display string whose version is 8.0.1 gives 8; a version 10
            // would give 1.
            buildModel = buildModel.replaceAll("Flyme", "")
                    .replaceAll("OS", "")
                    .replaceAll(" ", "");
            String vCode = buildModel.substring(0, 1);
            if (vCode != null) {
                // 提取flyme版本号 ，并转为整数返回
                int version = ValueOf.toInt(vCode);
                return version;
            }
        }
        return 0;
    }

    /**
     * 获取ROM类型
     * 1：miui
     * 2：flyme
     * 3：Lollipop
     * 4：other
     */
    public static int getRomType() {
        if (ROM != null) {
            return ROM;
        }
        // Order sets priority: a device passing the property check gets 1 even if the later checks
        // would also pass.
        ROM = isMiuiV4() ? 1
                : isFlymeV4() ? 2
                : isLollipop() ? 3 : 4;

        return ROM;
    }

    public static boolean isMiui() {
        return getRomType() == 1;
    }

    public static int getMiuiVersionCode() {
        String versionCode = getSystemProperty("ro.miui.ui.version.code");

        // A missing property, or one that does not parse as an integer, gives 0.
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                return Integer.parseInt(versionCode);
            } catch (Exception ignored) {

            }
        }

        return 0;
    }

    public static String getSystemProperty(String property) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Starts a getprop process and reads only the first line of its output; readLine gives
            // null when there is none, and an IOException also returns null. The process is
            // destroyed in the finally block either way.
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
        }

        return line;
    }


    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static boolean isFlymeV4() {
        return getFlymeVersion() >= 4;
    }

    private static boolean isMiuiV4() {
        String versionCode = getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                int code = Integer.parseInt(versionCode);
                // Same reading as getMiuiVersionCode, but only a code of 4 or more counts.
                return code >= 4;
            } catch (Exception ignored) {

            }
        }
        return false;
    }
}
