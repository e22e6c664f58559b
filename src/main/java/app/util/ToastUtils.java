/*
 * Shows Android toasts by handing the Toast call to ThreadUtils.runOnUiThread, using the
 * application context from AppMasterProxy when none is given. Exceptions raised while scheduling
 * are logged with LogUtils rather than thrown.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.logging.LogUtils;

import app.thread.ThreadUtils;
import com.evtaza.app.context.AppMasterProxy;

public class ToastUtils {

    /**
     * Only this overload uses LENGTH_LONG; all the others use LENGTH_SHORT.
     */
    public static void showToast(final String arg0) {
        try {
            ThreadUtils.runOnUiThread(() -> Toast.makeText(AppMasterProxy.getInstance().getContext(), arg0, Toast.LENGTH_LONG).show());
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

    }

    public static void showResToast(@StringRes final int resId) {
        try {
            // resId must name an existing string resource; the lookup happens inside the posted
            // lambda.
            ThreadUtils.runOnUiThread(() -> Toast.makeText(AppMasterProxy.getInstance().getContext(), AppMasterProxy.getInstance().getContext().getResources().getString(resId), Toast.LENGTH_SHORT).show());
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

    }

    public static void showResToast(Context context, @StringRes final int resId) {

        if (context == null) {
            context = AppMasterProxy.getInstance().getContext();
        }

        // A lambda may capture only an effectively final variable, and context is reassigned
        // above, hence this copy.
        final Context finalContext = context;

        try {
            ThreadUtils.runOnUiThread(() -> Toast.makeText(finalContext, finalContext.getResources().getString(resId), Toast.LENGTH_SHORT).show());
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

    }

    public static void showToast(Context context, final String arg0) {
        try {
            // Unlike showResToast, a null context here goes straight to Toast.makeText with no
            // fallback.
            ThreadUtils.runOnUiThread(() -> Toast.makeText(context, arg0, Toast.LENGTH_SHORT).show());
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

    }

    public static void showToast2(@Nullable final String arg0) {
        // A null message is dropped without showing anything.
        if (arg0 == null) {
            return;
        }
        try {
            ThreadUtils.runOnUiThread(() -> Toast.makeText(AppMasterProxy.getInstance().getContext(), arg0, Toast.LENGTH_SHORT).show());
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

    }
}
