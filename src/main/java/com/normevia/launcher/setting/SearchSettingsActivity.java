/*
 * Settings screen with four search toggles, for apps, contacts, SMS and ideas, each backed by a
 * flag in LauncherSettings. initWidget looks up the views, colors the app bar, sets each switch
 * from its stored flag and then attaches a listener. The app and idea toggles save the new state
 * at once. The contact and SMS toggles first request the matching read permission and save only in
 * the permission callback, forcing the flag and the switch off when the permission is refused.
 * Both exit paths, the back view and the system back key, run onBeforeExit before the activity
 * closes.
 */
package com.normevia.launcher.setting;

import android.Manifest;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;

import app.util.ResourceUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

public class SearchSettingsActivity extends SimpleActivity {


    /**
     * Package-private fields that initWidget fills in; they are null before it runs.
     */
    WithSwitchButtonTextView ideaSearchSwitch;
    WithSwitchButtonTextView contactSearchSwitch;
    WithSwitchButtonTextView msmSearchSwitch;
    WithSwitchButtonTextView appSearchSwitch;
    TextView titleText;

    View appBarView;

    private void onBackClicked(View view) {
        exitActivity();
    }

    /**
     * Empty hook run by both exitActivity and onBackPressed just before the screen closes.
     */
    private void onBeforeExit() {
    }

    public void exitActivity() {
        onBeforeExit();
        finish();
    }

    /**
     * Needs appBarView to be set already; it reads the theme color on each call, so calling it
     * again repaints the bar with the current color.
     */
    public void applyThemeColor() {
        int color = ThemeManager.getInstance().getPrimaryColor();
        appBarView.setBackgroundColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_settings;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        ideaSearchSwitch = findViewById(ViewIds.wsbtvIdeaSearchable);
        contactSearchSwitch = findViewById(ViewIds.wsbtvContactSearchable);
        msmSearchSwitch = findViewById(ViewIds.wsbtvMSMSearchable);
        appSearchSwitch = findViewById(ViewIds.wsbtvAppSearchable);
        titleText = findViewById(ViewIds.titleView);
        appBarView = findViewById(ViewIds.appBarLayout);

        findViewById(ViewIds.back).setOnClickListener(view -> onBackClicked(view));

        applyThemeColor();

        titleText.setText(ResourceUtils.getString(StringResources.search_settings));

        // 允许使用app搜索开关
        appSearchSwitch.setSwitchChecked(LauncherSettings.getInstance().isAppSearchable());
        // Saves the new flag, then sets the switch to the same state.
        appSearchSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LauncherSettings.getInstance().setAppSearchable(isChecked);
                appSearchSwitch.setSwitchChecked(isChecked);
            }
        });

        // 搜索联系人开关
        contactSearchSwitch.setSwitchChecked(LauncherSettings.getInstance().isContactSearchable());
        contactSearchSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Permission is requested on every change, even when switching off; the stored
                // flag changes only once the callback reports the result.
                com.evtaza.permission.PermissionRequest.request(SearchSettingsActivity.this, null, (andPermissions, isGranted) -> applySwitch(isChecked, andPermissions, isGranted), Manifest.permission.READ_CONTACTS);
            }

            private void applySwitch(boolean isChecked, String[] andPermissions, boolean isGranted) {
                // If the permission is refused, both the flag and the switch end up off whatever
                // the user chose, e.g. turning it on without READ_CONTACTS leaves it off.
                if (isGranted) {
                    LauncherSettings.getInstance().setContactSearchable(isChecked);
                    contactSearchSwitch.setSwitchChecked(isChecked);
                } else {
                    LauncherSettings.getInstance().setContactSearchable(false);
                    contactSearchSwitch.setSwitchChecked(false);
                }
            }
        });


        // 允许搜索短信开关
        msmSearchSwitch.setSwitchChecked(LauncherSettings.getInstance().isSmsSearchable());
        msmSearchSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same flow as the contact toggle, but gated on READ_SMS.
                com.evtaza.permission.PermissionRequest.request(SearchSettingsActivity.this, null, (andPermissions, isGranted) -> applySwitch(isChecked, andPermissions, isGranted), Manifest.permission.READ_SMS);
            }

            private void applySwitch(boolean isChecked, String[] andPermissions, boolean isGranted) {
                // A refused READ_SMS permission forces the SMS flag and the switch off.
                if (isGranted) {
                    LauncherSettings.getInstance().setSmsSearchable(isChecked);
                    msmSearchSwitch.setSwitchChecked(isChecked);
                } else {
                    LauncherSettings.getInstance().setSmsSearchable(false);
                    msmSearchSwitch.setSwitchChecked(false);
                }
            }
        });

        ideaSearchSwitch.setSwitchChecked(LauncherSettings.getInstance().isIdeaSearchable());
        // The idea toggle needs no permission and saves the new state directly.
        ideaSearchSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LauncherSettings.getInstance().setIdeaSearchable(isChecked);
                ideaSearchSwitch.setSwitchChecked(isChecked);
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onBackPressed() {
        onBeforeExit();
        super.onBackPressed();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the theme color after the base setup, which relies on appBarView already being
        // assigned by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        applyThemeColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
