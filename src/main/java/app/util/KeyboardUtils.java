/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding needs a window token, taken
 * from the given view or else from the focused view of the resolved Activity; showing first makes
 * the view focusable and focused.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtaza.app.ActivityManager;

/**
 * Android 键盘显隐处理
 */
public class KeyboardUtils {

    /**
     * 隐藏虚拟键盘
     *
     * @param context 上下文，为空时使用当前上下文
     */
    public static void hideSoftInput(Context context, View view) {
        // A null context falls back to the current one from ActivityManager. If that is null as
        // well, nothing happens.
        if (context == null) {
            context = ActivityManager.getInstance().getCurrActivity();
        }
        InputMethodManager imm = null;
        if (context != null) {
            // The service is looked up on the application context, so any Context can be passed
            // for this step.
            imm = (InputMethodManager) context.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm != null) {
            IBinder token;
            // A given view loses focus first and its own window token is used. Without a view,
            // only an Activity context can supply a focused view, and if nothing has focus nothing
            // is hidden.
            if (view != null) {
                view.clearFocus();
                token = view.getWindowToken();
            } else {
                View currentFocus = null;
                if (context instanceof Activity) {
                    currentFocus = ((Activity) context).getCurrentFocus();
                }
                if (currentFocus == null) {
                    return;
                }
                token = currentFocus.getApplicationWindowToken();
            }
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInput(View view) {
        hideSoftInput(null, view);
    }

    /**
     * 显示虚拟键盘
     *
     * @param mContext 当前Activity实例
     * @param view     EditText等输入控件
     */
    public static void showSoftInput(Context mContext, View view) {
        // Both arguments are dereferenced, so neither may be null.
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 是否可获得焦点
        view.setFocusable(true);

        // 是否可触摸获得焦点
        view.setFocusableInTouchMode(true);

        // 请求焦点
        view.requestFocus();

        imm.showSoftInput(view, 0);
    }
}
