/*
 * Silence-space settings screen: it themes the app bar, then binds the ice-group switch, the
 * show-icon switch and the delay spinner to LauncherSettings, writing each change immediately.
 * Switching ice grouping off stores false at once and then opens a warning dialog. One of the
 * dialog's actions does nothing; the other re-checks the switch. All view fields are nullable and
 * every use is null-checked.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evtaza.widget.textview.WithSpinnerTextView;
import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.dialog.DialogManager;

import app.util.ResourceUtils;
import app.util.DisplayUtils;
import app.res.ids.ArrayRes2;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each view reference may be null if its id is missing from the layout, which is why every access
 * below re-reads the field and checks it.
 */
public final class SilenceSettingsActivity extends SimpleActivity {
    @Nullable
    private View headerLayout;
    @Nullable
    private WithSpinnerTextView delaySpinner;
    @Nullable
    private WithSwitchButtonTextView showIconSwitch;
    @Nullable
    private WithSwitchButtonTextView  iceGroupSwitch;
    @Nullable
    private TextView titleText;
    @Nullable
    private View appBar;


    /**
     * Called before finish and on back press; the listeners in initWidget already persist each
     * change as it happens.
     */
    private final void commitSettings() {
    }

    /**
     * Lets the dialog action reach the current switch instance from inside the nested class.
     */
    @Nullable
    public final WithSwitchButtonTextView getIceGroupSwitch() {
        return this.iceGroupSwitch;
    }

    public final void closeSettings() {
        this.commitSettings();
        this.finish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        this.headerLayout = this.findViewById(ViewIds.layoutHeader);
        this.delaySpinner = (WithSpinnerTextView)this.findViewById(ViewIds.wstvSilenceDelayTime);
        this.showIconSwitch = (WithSwitchButtonTextView)this.findViewById(ViewIds.wsbtvShowSilenceIcon);
        this.iceGroupSwitch = (WithSwitchButtonTextView)this.findViewById(ViewIds.wsbtvEnableIceGroup);
        this.titleText = (TextView)this.findViewById(ViewIds.titleView);
        this.appBar = this.findViewById(ViewIds.appBarLayout);

        WithSwitchButtonTextView switchView;
        ThemeManager themeManager;
        this.findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                closeSettings();
            }

        });
        themeManager = ThemeManager.getInstance();
        int primaryColor = themeManager.getPrimaryColor();
        if (this.appBar != null) {
            this.appBar.setBackgroundColor(primaryColor);
        }

        if (this.titleText != null) {
            this.titleText.setText(ResourceUtils.getString(StringResources.silence_space_settings));
        }

        switchView = this.iceGroupSwitch;
        if (switchView != null) {
            switchView.setInfoClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Shows an explanation of group silence; it changes no setting.
                    DialogManager.showConfirmDialog(SilenceSettingsActivity.this, StringResources.tips, StringResources.group_silence_desc, null);
                }
            });
        }

        switchView = this.iceGroupSwitch;
        if (switchView != null) {
            LauncherSettings launcherSettings = LauncherSettings.getInstance();
            // The stored flag is applied before the change listener is attached, so restoring it
            // does not open the disable dialog.
            switchView.setSwitchChecked(launcherSettings.isEnableIceGroup());
        }

        switchView = this.iceGroupSwitch;
        if (switchView != null) {
            switchView.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LauncherSettings launcherSettings = LauncherSettings.getInstance();
                    // False is saved before the dialog appears, so the setting is already off
                    // whichever action the user picks.
                    launcherSettings.setEnableIceGroup(isChecked);
                    if (!isChecked) {
                        // Turns the ice group switch back on from the dialog.
                        final class RestoreIceGroupAction extends Lambda implements Function1 {
                            RestoreIceGroupAction() {
                                super(1);
                            }

                            public final void onDialogAction(@NotNull MaterialDialog it) {
                                // This only re-checks the switch in the UI; it does not call
                                // setEnableIceGroup itself.
                                WithSwitchButtonTextView iceGroupView = SilenceSettingsActivity.this.getIceGroupSwitch();
                                if (iceGroupView != null) {
                                    iceGroupView.setSwitchChecked(true);
                                }

                            }

                            @Override
                            public Object invoke(Object dialog) {
                                this.onDialogAction((MaterialDialog)dialog);
                                return Unit.INSTANCE;
                            }

                        }
                        // Passes the shared do-nothing action and a new RestoreIceGroupAction as
                        // the dialog's two callbacks.
                        DialogManager.showOptionalConfirmDialog(SilenceSettingsActivity.this, StringResources.tips, StringResources.disable_group_silence_will_delete_group, DisableGroupDialogNoop.noopAction, new RestoreIceGroupAction());
                    }

                }
            });
        }

        switchView = this.showIconSwitch;
        if (switchView != null) {
            LauncherSettings launcherSettings = LauncherSettings.getInstance();
            switchView.setSwitchChecked(launcherSettings.isShowSilenceIcon());
        }

        switchView = this.showIconSwitch;
        if (switchView != null) {
            // Uses the shared listener, which writes each toggle to the show-silence-icon setting.
            switchView.setSwitchCheckedChangeListener(ShowSilenceIconListener.showIconListener);
        }

        String[] items = ResourceUtils.getStringArray(ArrayRes2.silence_delay_times);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
        LauncherSettings launcherSettings = LauncherSettings.getInstance();
        int delayIndex = launcherSettings.getSilenceDelayTime();
        // An out-of-range stored index falls back to 2, which assumes the array has at least three
        // entries. Example: a stored -1 shows items[2] as the hint, and the stored value is not
        // rewritten.
        if (delayIndex < 0 || delayIndex >= items.length) {
            delayIndex = 2;
        }

        WithSpinnerTextView spinner = this.delaySpinner;
        if (spinner != null) {
            spinner.setSpinnerHint(items[delayIndex]);
        }

        spinner = this.delaySpinner;
        if (spinner != null) {
            spinner.setSpinnerAdapter(adapter);
        }

        spinner = this.delaySpinner;
        if (spinner != null) {
            // getSpinner's result is null-checked before its width is set to 80 dp, converted to
            // pixels.
            AutoCompleteTextView spinnerInput = spinner.getSpinner();
            if (spinnerInput != null) {
                spinnerInput.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 80.0F));
            }
        }

        spinner = this.delaySpinner;
        if (spinner != null) {
            // The shared listener stores the clicked position as the delay index, matching how
            // delayIndex is read above.
            spinner.setSpinnerItemClickListener(SilenceDelayItemListener.delayItemListener);
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBackPressed() {
        this.commitSettings();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_silence_settings;
    }
}
