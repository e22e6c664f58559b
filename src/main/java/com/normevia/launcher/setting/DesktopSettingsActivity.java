package com.normevia.launcher.setting;

import android.app.Activity;
import android.widget.TextView;

import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.launcher.R;
import com.normevia.launcher.ui.ManageGroupsActivity;
import com.normevia.launcher.ui.ManageThemesActivity;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.icon.settings.IconSettingsActivity;

/**
 * The desktop's settings: rows that open the screens of the desktop's cells, wallpaper, groups,
 * themes, behaviour, shortcuts and edge swipe.
 */
public class DesktopSettingsActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desktop_settings;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) getView(R.id.titleView)).setText(R.string.desktop_more_settings);
        openOnClick(this, R.id.wttvAppIconSetting, IconSettingsActivity.class);
        openOnClick(this, R.id.wttvWallpaperSetting, WallpaperAndWindowSettingsActivity.class);
        openOnClick(this, R.id.wttvGroupsSettings, GroupsSettingsActivity.class);
        openOnClick(this, R.id.wttvManageGroups, ManageGroupsActivity.class);
        openOnClick(this, R.id.wttvManageThemes, ManageThemesActivity.class);
        openOnClick(this, R.id.wttvObsessionSettings, ObsessionSettingsActivity.class);
        openOnClick(this, R.id.wttvShortcutsSettings, ShortcutsSettingsActivity.class);
        openOnClick(this, R.id.wttvScratch, ScratchSettingsActivity.class);
    }

    /** A tap on the row opens the screen, as the settings hub's rows do. */
    static void openOnClick(Activity activity, int rowId, Class<? extends Activity> screen) {
        activity.findViewById(rowId).setOnClickListener(v -> {
            ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
            starter.setTarget(activity, screen);
            starter.start(activity);
        });
    }
}
