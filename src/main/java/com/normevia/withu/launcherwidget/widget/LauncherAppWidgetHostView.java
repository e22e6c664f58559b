package com.normevia.withu.launcherwidget.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.normevia.launcher.R;

/**
 * The host view of one app widget. A view made for a widget that cannot be shown is bound to its
 * app's package and shows the error view.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    private String packageName;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    public void bindPackage(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public View getErrorView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.errorview_appwidget, this, false);
    }
}
