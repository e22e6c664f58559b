/*
 * Reads a hidden "extraNotification" object out of a Notification by reflection and returns that
 * object's "targetPkg" field as text. An empty string comes back when extraNotification is null;
 * any failure is caught, printed, and also gives an empty string.
 */
package com.normevia.withu.notification;

import android.app.Notification;

import androidx.annotation.NonNull;

import app.util.ValueConverter;

import java.lang.reflect.Field;

public class ExtraPackageReader {
    /**
     * 通过反射读取 Notification 中 extraNotification 的 targetPkg
     */
    public static String getTargetPackage(@NonNull Notification notification) {
        String pkg = "";
        try {
            // getDeclaredField looks only at fields declared on the notification's own runtime
            // class, not at inherited ones, so a subclass without this field throws
            // NoSuchFieldException and falls through to the empty result.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            field.setAccessible(true);
            final Object extraNotification = field.get(notification);

            if (extraNotification != null) {

                final Field targetPkg = extraNotification.getClass().getDeclaredField("targetPkg");
                targetPkg.setAccessible(true);
                pkg = ValueConverter.toText(targetPkg.get(extraNotification));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }
}
