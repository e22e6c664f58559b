/*
 * Shortcut settings screen: it themes the app bar, reflects the stored "shortcuts pro" flag and
 * display mode, and writes each change to LauncherSettings as soon as the user makes it. Leaving
 * by the back view or the system back key runs onSaveSettings first, then finishes.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtaza.widget.textview.WithSpinnerTextView;
import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.withu.app.ui.SimpleActivity;

import app.util.ResourceUtils;
import app.util.DisplayUtils;
import app.kit.util.shell.DialPadListener;
import app.res.ids.ArrayRes2;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;

public class ShortcutsSettingsActivity extends SimpleActivity {
    WithSpinnerTextView wayToShowSpinner;
    WithSwitchButtonTextView proSwitch;

    TextView titleText;
    View appBar;

    int themeColor;

    private void onBackClick(View view) {
        closeSettings();
    }

    private void onSaveSettings() {

    }

    /**
     * Runs the save hook before finish, the same order onBackPressed uses, so both exits behave
     * alike.
     */
    public void closeSettings() {
        onSaveSettings();
        finish();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        wayToShowSpinner = findViewById(ViewIds.wstvWayToShowShortcuts);

        WithSwitchButtonTextView appOnStoreSwitchButtonTextView = findViewById(ViewIds.wsbtvAppOnStore);
        WithSwitchButtonTextView uninstallAppSwitch = findViewById(ViewIds.wsbtvAppInfo);
        WithSwitchButtonTextView hideShortcutsSwitch = findViewById(ViewIds.wsbtvUninstallApp);
        WithSwitchButtonTextView pinTopSwitch = findViewById(ViewIds.wsbtvPinToTop);
        proSwitch = findViewById(ViewIds.wsbtvShortcutsPro);

        titleText = findViewById(ViewIds.titleView);
        appBar = findViewById(ViewIds.appBarLayout);

        findViewById(ViewIds.back).setOnClickListener(this::onBackClick);
        themeColor = ThemeManager.getInstance().getPrimaryColor();

        appBar.setBackgroundColor(themeColor);
        titleText.setText(ResourceUtils.getString(StringResources.shortcuts_settings));

        // The stored value is applied before the listener is attached, so restoring it cannot run
        // ensureShell or write the value back.
        proSwitch.setSwitchChecked(LauncherSettings.getInstance().isShortcutsPro());
        proSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // ensureShell runs on every toggle, off as well as on, before the new value is
                // stored.
                DialPadListener.ensureShell(ShortcutsSettingsActivity.this);
                LauncherSettings.getInstance().setShortcutsPro(isChecked);
            }
        });

        String[] items = ResourceUtils.getStringArray(ArrayRes2.way_to_show_shortcuts);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        int wayToShowSilenceIcons = LauncherSettings.getInstance().getWayToShowShortcuts();
        // An out-of-range stored index falls back to 0 for display only. Example: a stored 5 with
        // 3 items shows items[0], and the stored value is left unchanged.
        if (wayToShowSilenceIcons < 0 || wayToShowSilenceIcons >= items.length) {
            wayToShowSilenceIcons  = 0;
        }
        wayToShowSpinner.setSpinnerHint(items[wayToShowSilenceIcons]);
        wayToShowSpinner.setSpinnerAdapter(adapter);
        // Sets the minimum width to 80 dp, converted to pixels for this context.
        wayToShowSpinner.getSpinner().setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 80.0F));
        wayToShowSpinner.setSpinnerItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is stored as-is, so the order of the string array defines what
                // each stored value means.
                LauncherSettings.getInstance().setWayToShowShortcuts(position);
            }
        });

    }

    @Override
    public void onBackPressed() {
        onSaveSettings();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shortcuts_settings;
    }
}
