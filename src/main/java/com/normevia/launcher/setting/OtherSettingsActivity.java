/*
 * A settings screen with links to personal settings and the system default-home chooser, one
 * switch and two spinners. The dark-status-bar switch stores its value and applies it to this
 * window right away. Each spinner lists a string array and stores the index the user picks. A
 * stored index outside the array is shown as the first entry but is not rewritten. Picking
 * lock-screen entry 1 also requests a permission through LockScreenUtils.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.evtaza.widget.textview.WithSpinnerTextView;
import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.dialog.DialogManager;
import com.normevia.withu.launcher.AppLauncher;

import app.util.DisplayUtils;
import app.util.ResourceUtils;
import app.util.StatusBarUtils;
import app.kit.util.lock.LockScreenUtils;
import app.res.ids.ArrayRes2;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

public class OtherSettingsActivity extends SimpleActivity {

    WithSwitchButtonTextView darkStatusSwitch;
    WithSpinnerTextView zoomWindowSpinner;
    WithSpinnerTextView lockScreenSpinner;

    View layoutHeader;
    TextView titleView;
    View appBarLayout;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens PersonalSettingsActivity through the shared builder: the target is set first, then
     * start launches it.
     */
    private void onPersonalClick(View view) {
        ClearTextLongClickListener2 builder = ClearTextLongClickListener2.getInstance();
        builder.setTarget(this, PersonalSettingsActivity.class);
        builder.start(this);
    }

    /**
     * Hands off to AppLauncher to show the system chooser for the default home app.
     */
    private void onDefaultHomeClick(View view) {
        AppLauncher.showDefaultHomeChooser(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_settings;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        layoutHeader = findViewById(ViewIds.layoutHeader);
        WithTitleTextView defaultHome = (WithTitleTextView) findViewById(ViewIds.wttvDefaultHome);
        titleView = (TextView) findViewById(ViewIds.titleView);
        appBarLayout = findViewById(ViewIds.appBarLayout);
        zoomWindowSpinner = (WithSpinnerTextView) findViewById(ViewIds.wstvZoomWindowWallpaperOpen);
        lockScreenSpinner = (WithSpinnerTextView) findViewById(ViewIds.wstvLockScreen);
        darkStatusSwitch = (WithSwitchButtonTextView) findViewById(ViewIds.wsbtvUseDarkStatusBarIcon);

        findViewById(ViewIds.back).setOnClickListener((View view) -> onBackClick(view));
        findViewById(ViewIds.wttvPersonalSettings).setOnClickListener((View view) -> onPersonalClick(view));
        defaultHome.setOnClickListener((View view) -> onDefaultHomeClick(view));

        int mainColor = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(mainColor);
        titleView.setText(ResourceUtils.getString(StringResources.other_settings));

        darkStatusSwitch.setSwitchChecked(LauncherSettings.getInstance().isDarkStatusBarIcon());
        darkStatusSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saves the flag, applies dark or light status-bar icons to this window, then
                // re-applies the theme through the inherited applyTheme.
                LauncherSettings.getInstance().setDarkStatusBarIcon(b);
                StatusBarUtils.setStatusBarDark(OtherSettingsActivity.this, b);
                applyTheme();
            }
        });

        // The same array supplies both the spinner rows and the hint text, so a stored index
        // refers to a position in this array.
        final String[] zoomCodes = ResourceUtils.getStringArray(ArrayRes2.zoom_window_wallpaper_open_values);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, zoomCodes);
        int itemPos = LauncherSettings.getInstance().getZoomWindowWallpaperOpen();
        // Clamps the stored index for display only. For example, a stored 4 with three entries
        // shows entry 0, and the stored value stays 4 until the user picks something.
        if (itemPos < 0 || itemPos >= zoomCodes.length) {
            itemPos = 0;
        }
        zoomWindowSpinner.setSpinnerHint(zoomCodes[itemPos]);
        zoomWindowSpinner.setSpinnerAdapter(arrayAdapter);
        // Sets a minimum width of 150 dp, converted to pixels for this context.
        zoomWindowSpinner.getSpinner().setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 150));
        zoomWindowSpinner.setSpinnerItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position rather than the string, so the array order defines what each
                // stored value means.
                LauncherSettings.getInstance().setZoomWindowWallpaperOpen(position);
            }
        });

        // 锁屏方式
        lockScreenSpinner.setInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.showConfirmDialog(OtherSettingsActivity.this, StringResources.tips, StringResources.lock_screen_ways_desc, null);
            }
        });
        // Uses the same index-clamp and hint pattern as the zoom spinner above.
        final String[] lockMethers = ResourceUtils.getStringArray(ArrayRes2.way_to_lock_screen);
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lockMethers);
        itemPos = LauncherSettings.getInstance().getWayToLockScreen();
        if (itemPos < 0 || itemPos >= lockMethers.length) {
            itemPos = 0;
        }
        lockScreenSpinner.setSpinnerHint(lockMethers[itemPos]);
        lockScreenSpinner.setSpinnerAdapter(arrayAdapter);
        lockScreenSpinner.getSpinner().setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 150));
        lockScreenSpinner.setSpinnerItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LauncherSettings.getInstance().setWayToLockScreen(position);

                // Only the entry at index 1 triggers the lock permission request; every other
                // choice is just stored.
                boolean isNoRoot = (position == 1);
                if (isNoRoot) {
                    LockScreenUtils.requestLockPermission(OtherSettingsActivity.this);
                }
            }
        });
    }

    /**
     * These lifecycle overrides only forward to the base class.
     */
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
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
