/*
 * Shows a small progress dialog from a fixed layout. The builder inflates the layout and turns off
 * closing on an outside touch, and create attaches the view. At construction the window is full
 * width with no decor padding; once shown on an Activity, it shrinks to an 80 dp square.
 */
package com.normevia.withu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.normevia.launcher.R;
import app.util.DisplayUtils;

public class ProgressDialog extends Dialog  {
    Context context;

    public ProgressDialog(Context context, int defaultStyle) {
        super(context, defaultStyle);
        this.context = context;
        // Sets the full-width window before any content, so show can resize it afterwards.
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        // Exceptions from showing or resizing are swallowed, so the caller never sees a failure.
        try {
            super.show();

            // With a context that is not an Activity, the window keeps the full-width,
            // wrap-content size from setupWindow.
            if (context instanceof Activity) {
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    Activity activity = (Activity) context;
                    // Both sides are 80 dp, converted to pixels for the display density.
                    lp.width = DisplayUtils.dpToPxInt(80);
                    lp.height = DisplayUtils.dpToPxInt(80);
                    dialogWindow.setAttributes(lp);
                }
            }
        } catch (Exception e) {
        }

    }

    public static class ProgressDialogBuilder{
        private Context context;
        private ProgressDialog dialog;
        private View view;

        private int layoutRes;

        public ProgressDialogBuilder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
            dialog = new ProgressDialog(this.context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();

                }
            });
            // layoutRes is still 0 here, so the progress layout from R is inflated.
            int layout = layoutRes == 0 ? R.layout.layout_progress_dialog : layoutRes;
            view = inflater.inflate(layout, null);
            // DialogUtilsKt also turns off back-key cancel, so the dialog closes only through
            // dismiss.
            dialog.setCanceledOnTouchOutside(false);
        }

        public ProgressDialog create() {
            // Must run before show, or the dialog has no content view.
            dialog.setContentView(view);
            return dialog;
        }


        public ProgressDialogBuilder setMessage(String message) {
            return this;
        }
    }
}
