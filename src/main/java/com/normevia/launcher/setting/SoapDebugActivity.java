package com.normevia.launcher.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.R;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.docker.Dockable;
import com.normevia.withu.launcher.bean.GroupInfo;
import com.normevia.withu.launcher.bean.LaunchableInfo;

import app.launchable.BoxStoreHolder;

/**
 * The router's debug screen (TARGET_DEBUG): the app's version and what the store holds.
 */
public class SoapDebugActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soap_debug;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) getView(R.id.titleView)).setText("Debug");
        LinearLayout rows = getView(R.id.layoutContainer);
        addRow(rows, "Version", AppMasterProxy.getInstance().getToken() + " (" + AppMasterProxy.getInstance().getTimestamp() + ")");
        addRow(rows, "Apps", String.valueOf(BoxStoreHolder.getStore().boxFor(LaunchableInfo.class).count()));
        addRow(rows, "Groups", String.valueOf(BoxStoreHolder.getStore().boxFor(GroupInfo.class).count()));
        addRow(rows, "Dock", String.valueOf(BoxStoreHolder.getStore().boxFor(Dockable.class).count()));
    }

    private void addRow(LinearLayout rows, String title, String content) {
        WithTitleTextView row = new WithTitleTextView(this, null);
        row.setTitle(title);
        row.setContent(content);
        rows.addView(row);
    }
}
