/*
 * A settings screen of four switches, each mirroring one boolean in LauncherSettings. initWidget
 * reads each stored value into its switch and then attaches a listener that writes every change
 * back at once. The vibration switch also passes the new value to LauncherSystemUtils. Because
 * every change is written immediately, leaving the screen needs no save step.
 */
package com.normevia.launcher.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.launcher.LauncherSystemUtils;

import app.util.ResourceUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

public class ObsessionSettingsActivity extends SimpleActivity {

    WithSwitchButtonTextView useAppNameSwitch;
    WithSwitchButtonTextView transNavBarSwitch;
    WithSwitchButtonTextView vibrationSwitch;
    WithSwitchButtonTextView fullDisplaySwitch;

    TextView titleView;

    View appBarLayout;

    /**
     * Only finishes; there is nothing to save because every switch writes through as it changes.
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_obsession_settings;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        useAppNameSwitch =
                (WithSwitchButtonTextView) findViewById(ViewIds.wsbtvUseAppNameAsIcon);
        transNavBarSwitch = (WithSwitchButtonTextView) findViewById(ViewIds.wsbtvTransDesktopStyleTransNavigationBar);
        vibrationSwitch = (WithSwitchButtonTextView) findViewById(ViewIds.wsbtvVibrationDisabled);
        fullDisplaySwitch = (WithSwitchButtonTextView) findViewById(ViewIds.wsbtvFullDisplayWindowWallpaper);
        appBarLayout = findViewById(ViewIds.appBarLayout);
        titleView = (TextView) findViewById(ViewIds.titleView);

        findViewById(ViewIds.back).setOnClickListener((View view) -> onBackClick(view));

        int mainColor = ThemeManager.getInstance().getPrimaryColor();
        appBarLayout.setBackgroundColor(mainColor);
        titleView.setText(ResourceUtils.getString(StringResources.obsession_settings));
        // The stored state is applied before the listener is attached, so setting the initial
        // value cannot trigger a write back.
        useAppNameSwitch.setSwitchChecked(LauncherSettings.getInstance().isUseAppNameAsIcon());
        useAppNameSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherSettings.getInstance().setUseAppNameAsIcon(b);
            }
        });

        vibrationSwitch.setSwitchChecked(LauncherSettings.getInstance().isVibrationDisabled());
        vibrationSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherSettings.getInstance().setVibrationDisabled(b);
                // Besides storing the flag, passes the new value to
                // LauncherSystemUtils.setVibratorPermission with this activity as context.
                LauncherSystemUtils.setVibratorPermission(ObsessionSettingsActivity.this, b);
            }
        });

        fullDisplaySwitch.setSwitchChecked(LauncherSettings.getInstance().isFullDisplayWindowWallpaperDisabled());
        fullDisplaySwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherSettings.getInstance().setFullDisplayWindowWallpaperDisabled(b);
            }
        });

        // Binds to the setting named isTransDesktopStyleNoTransNavigationBar, using the same
        // read-then-listen order as the other switches.
        transNavBarSwitch.setSwitchChecked(LauncherSettings.getInstance().isTransDesktopStyleNoTransNavigationBar());
        transNavBarSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherSettings.getInstance().setTransDesktopStyleNoTransNavigationBar(b);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
