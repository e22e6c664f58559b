/*
 * Shows a dialog with a title, a content text and two buttons that both only dismiss it. The
 * builder inflates the layout, wires the buttons and fills in the text, and create attaches the
 * view. The window is set to full width at construction, then to 80 percent of the display width
 * once it is shown on an Activity.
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
import android.widget.Button;
import android.widget.TextView;

import com.normevia.launcher.R;
import app.res2.ViewIds;

public class InfoShowDialog extends Dialog  {
    Context context;

    public InfoShowDialog(Context context, int defaultStyle) {
        super(context, defaultStyle);
        this.context = context;
        // Runs in the constructor, so the window has no decor padding and full width before any
        // content is set.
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
        // Any exception from showing or resizing is caught and dropped, so the caller gets no
        // error and may hold a dialog that is not visible.
        try {
            super.show();
            // Only an Activity gives a display to measure; with any other context, the full-width
            // setting from setupWindow stays.
            if (context instanceof Activity) {
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    Activity activity = (Activity) context;
                    // 80% of the screen width
                    lp.width = (int) (0.8 * activity.getWindowManager().getDefaultDisplay().getWidth());
                    // For a 1080 px wide display, the width set above is 864 px; the cast drops
                    // any fraction.
                    dialogWindow.setAttributes(lp);
                }
            }
        } catch (Exception e) {
        }

    }

    public static class InfoShowDialogBuilder{
        private Context context;
        private InfoShowDialog dialog;
        private View view;
        private TextView titleView;
        private TextView contentView;
        private Button positiveButton;
        private Button negativeButton;

        private int layoutRes;

        public InfoShowDialogBuilder(Context context) {
            this.context = context;
            // Uses the application context's inflater, while the dialog itself is built on the
            // given context.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
            dialog = new InfoShowDialog(this.context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();

                }
            });
            // layoutRes still holds its default 0 while the constructor runs, so the info layout
            // from R is inflated.
            int layout = layoutRes == 0 ? R.layout.layout_info_show_dialog : layoutRes;
            view = inflater.inflate(layout, null);
            titleView = view.findViewById(ViewIds.tvTitle);
            contentView = view.findViewById(ViewIds.tvContent);
            // The layout must contain all four view ids; if a button is missing, the
            // setOnClickListener calls below fail.
            positiveButton = view.findViewById(ViewIds.btn0);
            negativeButton = view.findViewById(ViewIds.btn1);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        public InfoShowDialog create() {
            // Must run before show, or the dialog has no content view.
            dialog.setContentView(view);
            return dialog;
        }

        public InfoShowDialogBuilder setContent(String content) {
            // A null argument leaves the layout's existing text.
            if(content == null) return this;
            this.contentView.setText(content);
            return this;
        }

        public InfoShowDialogBuilder setTitle(String title) {
            if(title == null) return this;
            this.titleView.setText(title);
            return this;
        }
    }
}
