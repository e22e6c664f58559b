/*
 * Builds the icon settings screen from R.layout.activity_icon_settings. initWidget sets the title
 * and wires the style, app-icon, icon-size and icon-pack rows so that a tap starts the matching
 * destination. Every tap runs the same steps on a ClearTextLongClickListener2 taken from
 * getInstance: setTarget with this activity and a target, then start with this activity. Whether
 * the icon size row and its divider are shown depends on the account read from AppMasterProxy, and
 * the row gets a tap handler only when it is shown.
 */
package com.normevia.withu.icon.settings;

import android.view.View;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.icon.iconpack.IconPacksActivity;
import com.normevia.withu.icon.manage.ManageAppsActivity;

import com.normevia.launcher.R;
import app.res2.StringIds;
import app.res2.ViewIds;

public final class IconSettingsActivity extends SimpleActivity {
    @Override
    protected void initWidget() {
        super.initWidget();
        getTextView(ViewIds.titleView).setText(StringIds.icon_settings);
        getView(ViewIds.wttvIconStyleSettings).setOnClickListener(v -> {
            // The object is fetched inside the click handler, so each tap calls getInstance, then
            // setTarget before start.
            ClearTextLongClickListener2 intent = ClearTextLongClickListener2.getInstance();
            intent.setTarget(IconSettingsActivity.this, IconStyleSettingsActivity.class);
            intent.start(IconSettingsActivity.this);
        });
        getView(ViewIds.wttvSetAppIcon).setOnClickListener(v -> {
            ClearTextLongClickListener2 intent = ClearTextLongClickListener2.getInstance();
            intent.setTarget(IconSettingsActivity.this, ManageAppsActivity.class);
            intent.start(IconSettingsActivity.this);
        });
        AppMasterProxy appMaster = AppMasterProxy.getInstance();
        String account = appMaster.getAccount();
        // The icon size settings are hidden for this app id
        boolean kitApp = "com.example.app".equals(account);
        // In this branch the row gets no click listener, so a hidden row never has a handler.
        if (kitApp) {
            View wttvIconSizeSettings = getView(ViewIds.wttvIconSizeSettings);
            wttvIconSizeSettings.setVisibility(View.GONE);
            View wttvIconSizeSettingsDivider = getView(ViewIds.wttvIconSizeSettingsDivider);
            wttvIconSizeSettingsDivider.setVisibility(View.GONE);
        } else {
            View wttvIconSizeSettings = getView(ViewIds.wttvIconSizeSettings);
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default state.
            wttvIconSizeSettings.setVisibility(View.VISIBLE);
            View wttvIconSizeSettingsDivider = getView(ViewIds.wttvIconSizeSettingsDivider);
            wttvIconSizeSettingsDivider.setVisibility(View.VISIBLE);
            View wttvIconSizeSettings1 = getView(ViewIds.wttvIconSizeSettings);
            wttvIconSizeSettings1.setOnClickListener(v -> {
                ClearTextLongClickListener2 intent2 = ClearTextLongClickListener2.getInstance();
                // Unlike the other rows, this target is a string key and not an activity class.
                intent2.setTarget(IconSettingsActivity.this, "TARGET_SETTINGS_ICON_SIZE");
                intent2.start(IconSettingsActivity.this);
            });
        }
        getView(ViewIds.wttvIconPacks).setOnClickListener(v -> {
            ClearTextLongClickListener2 intent = ClearTextLongClickListener2.getInstance();
            intent.setTarget(IconSettingsActivity.this, IconPacksActivity.class);
            intent.start(IconSettingsActivity.this);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon_settings;
    }
}
