package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtaza.app.context.AppMasterProxy;

/**
 * The app's resources, read through the application context that AppMasterProxy holds.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Context getContext() {
        return AppMasterProxy.getInstance().getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /** The string with its format arguments filled in. */
    public static String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int[] getIntArray(int id) {
        return getResources().getIntArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimenPx(int id) {
        return getResources().getDimensionPixelSize(id);
    }
}
