package com.normevia.launcher.setting;

import android.widget.TextView;

import com.normevia.launcher.R;
import com.normevia.launcher.ui.ManageAppNotifyActivity;
import com.normevia.withu.app.ui.SimpleActivity;

import static com.normevia.launcher.setting.DesktopSettingsActivity.openOnClick;

/**
 * The advanced settings: rows that open the other, search, silence space, tiny tools and
 * notification screens.
 */
public class AdvancedSettingsActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_settings;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) getView(R.id.titleView)).setText(R.string.advanced_settings);
        openOnClick(this, R.id.wttvOtherSettings, OtherSettingsActivity.class);
        openOnClick(this, R.id.wttvSearchSettings, SearchSettingsActivity.class);
        openOnClick(this, R.id.wttvSlienceSpaceSettings, SilenceSettingsActivity.class);
        openOnClick(this, R.id.wttvManageSlienceSpace, ManageSilenceActivity.class);
        openOnClick(this, R.id.wttvTinyTools, TinyToolsActivity.class);
        openOnClick(this, R.id.wttvOverlaysWindowNotify, OverlaysWindowNotifySettingsActivity.class);
        openOnClick(this, R.id.wttvManageAppNotify, ManageAppNotifyActivity.class);
    }
}
