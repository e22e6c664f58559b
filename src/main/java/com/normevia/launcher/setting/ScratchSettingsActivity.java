/*
 * Settings screen for the scratch gesture, with an on/off switch, a width value and spinners for
 * sensitivity, left scratch and right scratch. initWidget looks up every view, paints the app bar
 * with the theme's primary color and fills each control from LauncherSettings before it attaches
 * that control's listener. The switch and the three spinners write back through shared singleton
 * listeners, which store the checked state or the clicked position directly. The width row opens
 * showScratchWidthDialog, whose callback checks the typed number, saves it and rewrites the row
 * text. View fields are set in initWidget and cleared in onDestroy.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evtaza.widget.textview.WithSpinnerTextView;
import com.evtaza.widget.textview.WithSwitchButtonTextView;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;

import app.util.ResourceUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.ids.ArrayRes2;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import com.normevia.withu.dialog.DialogManager;
import app.res.ids.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScratchSettingsActivity extends SimpleActivity {
    /**
     * Each view field is null until initWidget assigns it and again after onDestroy; every use
     * checks first and throws a NullPointerException if the view is missing.
     */
    private TextView                   titleView;
    private WithSpinnerTextView        leftScratchView;
    private WithSpinnerTextView        rightScratchView;
    private WithTitleTextView          scratchWidthView;
    private WithSpinnerTextView        sensitivityView;
    private WithSwitchButtonTextView   scratchSwitchView;
    private View                       appBarView;
    private View                       headerView;

    /**
     * The width dialog's callback reads the view through this getter when the user confirms, not
     * when the dialog opens, so it sees null if onDestroy has already run.
     */
    @Nullable
    public final WithTitleTextView getScratchWidthView() {
        return this.scratchWidthView;
    }

    /**
     * Opens a single-field input dialog pre-filled with the stored width; the range 40 to 200 is
     * formatted into both the title text and the error description.
     */
    public final void showScratchWidthDialog() {
        // onInput checks against the same bounds written as literals, so a change here must be
        // made there too.
        int       minWidth  = 40;
        int       maxWidth  = 200;
        final String title = ResourceUtils.getString(StringResources.set_scratch_width_rule,
                new Object[]{Integer.valueOf(minWidth), Integer.valueOf(maxWidth)});
        final String description = ResourceUtils.getString(StringResources.set_scratch_width_rule_desc, new Object[]{Integer.valueOf(minWidth), Integer.valueOf(maxWidth)});
        LauncherSettings config = LauncherSettings.getInstance();
        // The current stored width, turned into text and handed to the input field.
        int orgValue = config.getScratchWidth();
        com.afollestad.materialdialogs.MaterialDialog dlg = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dlg.title(StringResources.set_scratch_width, null);
        dlg.cancelOnTouchOutside(true);
        // With auto-dismiss off, the dialog stays open after a button press until onInput closes
        // it, and every branch of onInput calls dismiss.
        dlg.noAutoDismiss();

        // A two-argument function object for the input extension; super(2) declares that arity,
        // and the constructor arguments are not kept.
        class ScratchWidthInputAction extends Lambda<Unit> implements Function2<MaterialDialog, CharSequence, Unit> {
            ScratchWidthInputAction(String description, int orgValue) {
                super(2);
            }

            /**
             * Empty input leaves the setting unchanged and only rewrites the row with the stored
             * width.
             */
            public final void onInput(@NotNull MaterialDialog dialog, @NotNull CharSequence input) {
                WithTitleTextView tv;
                String rs;
                if (!StringUtils.isEmpty(input.toString())) {
                    int value2 = 0;
                    // Text that does not parse, such as "12a" or a number beyond int range, leaves
                    // value2 at 0, which then fails the range check.
                    try {
                        value2 = Integer.parseInt(input.toString());
                    } catch (Exception ignore) {
                    }
                    // Values outside 40 to 200, for example 250 or 0, close the dialog, show the
                    // range description as a toast and keep the old width; 120 passes and is
                    // stored.
                    if (value2 < 40 || value2 > 200) {
                        dialog.dismiss();
                        ToastUtils.showToast(description);
                        return;
                    }
                    LauncherSettings config = LauncherSettings.getInstance();
                    config.setScratchWidth(value2);
                    tv = ScratchSettingsActivity.this.getScratchWidthView();
                    if (tv == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The row shows the parsed number, not the raw text, so an input of "080" is
                    // stored as 80 and shown as "80".
                    rs = "" + String.valueOf(value2);
                } else {
                    tv = ScratchSettingsActivity.this.getScratchWidthView();
                    if (tv == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    LauncherSettings config = LauncherSettings.getInstance();
                    // Restores the row text to the stored width, which was not changed.
                    rs = "" + String.valueOf(config.getScratchWidth());
                }
                tv.setContent(rs);
                dialog.dismiss();
            }

            @Override
            public Unit invoke(MaterialDialog dialog, CharSequence input) {
                onInput(dialog, input);
                return Unit.INSTANCE;
            }
        }

        // The title text and the stored width, as a string, go to the input extension together
        // with the callback, which receives the dialog and the entered text.
        com.afollestad.materialdialogs.input.DialogInputExtKt.input(dlg, title, null, "" + String.valueOf(orgValue), null, 2, null, true, false,
                new ScratchWidthInputAction(title, orgValue));

        dlg.show();
    }

    /**
     * Each control is loaded from LauncherSettings before its listener is attached, so showing the
     * starting state does not write anything back.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        this.headerView = this.findViewById(ViewIds.layoutHeader);
        this.titleView = findViewById(ViewIds.titleView);
        this.appBarView = this.findViewById(ViewIds.appBarLayout);
        this.leftScratchView = findViewById(ViewIds.wstvLeftScratch);
        this.rightScratchView = findViewById(ViewIds.wstvRightScratch);
        this.scratchWidthView = findViewById(ViewIds.wttvScratchWidth);
        WithTitleTextView scratchWidthView = this.scratchWidthView;
        if (scratchWidthView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Tapping the width row opens the input dialog.
        scratchWidthView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ScratchSettingsActivity.this.showScratchWidthDialog();
            }
        });
        this.sensitivityView = findViewById(ViewIds.wstvScratchSensitivity);
        scratchSwitchView = findViewById(ViewIds.wsbtvScratch);
        // The back view closes the screen.
        findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScratchSettingsActivity.this.finish();
            }
        });
        // The app bar takes the theme's primary color once, when the widgets are set up.
        ThemeManager mgr     = ThemeManager.getInstance();
        int               color   = mgr.getPrimaryColor();
        View appBarView = this.appBarView;
        if (appBarView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        appBarView.setBackgroundColor(color);
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView.setText(ResourceUtils.getString(StringResources.set_app_scratch));
        WithTitleTextView scratchWidthView2   = this.scratchWidthView;
        if (scratchWidthView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        LauncherSettings  widthScratchWidth = LauncherSettings.getInstance();
        // The row text is the stored width in decimal, e.g. 120 becomes "120".
        scratchWidthView2.setContent("" + String.valueOf(widthScratchWidth.getScratchWidth()));
        WithSwitchButtonTextView scratchSwitchView2 = this.scratchSwitchView;
        if (scratchSwitchView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        LauncherSettings appSearchTextSize = LauncherSettings.getInstance();
        // The stored on/off state is applied before ScratchSwitchListener is attached below, so
        // setting the starting state does not go through it.
        scratchSwitchView2.setSwitchChecked(appSearchTextSize.isScratch());
        WithSwitchButtonTextView switchView = this.scratchSwitchView;
        if (switchView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // From here on, every change of the switch is saved through LauncherSettings.setScratch.
        switchView.setSwitchCheckedChangeListener(ScratchSwitchListener.INSTANCE);
        WithSwitchButtonTextView wstvAppScratch = this.scratchSwitchView;
        if (wstvAppScratch == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The switch's info button shows a confirm dialog with the tips title and the scratch
        // description text, with no follow-up action.
        wstvAppScratch.setInfoClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogManager.showConfirmDialog(ScratchSettingsActivity.this, StringResources.tips, StringResources.scratch_desc, null);
            }
        });

        // Sensitivity labels; the spinner position is what gets stored, so the order of this array
        // decides the meaning of each stored value.
        String[] scratchWidthList = ResourceUtils.getStringArray(ArrayRes2.settings_scratch_sensitivity);
        ArrayAdapter<String> sensitivityAdapter = new ArrayAdapter(this, 17367043, scratchWidthList);
        LauncherSettings config3 = LauncherSettings.getInstance();
        int position = config3.getScratchSensitivity();
        // A stored index outside the array falls back to the first label; e.g. with 3 labels, a
        // stored 7 or -1 shows label 0, and the stored value is not rewritten.
        if (position < 0 || position >= scratchWidthList.length) {
            position = 0;
        }
        WithSpinnerTextView sensitivityView2 = this.sensitivityView;
        if (sensitivityView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The hint shows the label for the stored sensitivity.
        sensitivityView2.setSpinnerHint(scratchWidthList[position]);
        WithSpinnerTextView sensitivityView3 = this.sensitivityView;
        if (sensitivityView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        sensitivityView3.setSpinnerAdapter(sensitivityAdapter);
        WithSpinnerTextView sensitivityView4 = this.sensitivityView;
        if (sensitivityView4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AutoCompleteTextView sensitivityAutoComplete = sensitivityView4.getSpinner();
        // Sets the dropdown field's minimum width to 150 dp, converted to pixels for this screen.
        sensitivityAutoComplete.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 150.0F));
        WithSpinnerTextView sensitivityView5 = this.sensitivityView;
        if (sensitivityView5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Picking an item saves its position as the new sensitivity.
        sensitivityView5.setSpinnerItemClickListener(ScratchSensitivityListener.INSTANCE);

        // Both the left and the right spinner list the labels from this one array.
        String[] scratchWidthListName = ResourceUtils.getStringArray(ArrayRes2.settings_scratch);
        ArrayAdapter<String> leftScratchAdapter = new ArrayAdapter(this, 17367043, scratchWidthListName);
        LauncherSettings launcherSettings = LauncherSettings.getInstance();
        // The same range fallback as for sensitivity: an invalid stored left value shows the first
        // label.
        int leftScratchValue = launcherSettings.getLeftScratch();
        if (leftScratchValue < 0 || leftScratchValue >= scratchWidthListName.length) {
            leftScratchValue = 0;
        }
        WithSpinnerTextView leftScratchView2 = this.leftScratchView;
        if (leftScratchView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        leftScratchView2.setSpinnerHint(scratchWidthListName[leftScratchValue]);
        WithSpinnerTextView leftScratchView3 = this.leftScratchView;
        if (leftScratchView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        leftScratchView3.setSpinnerAdapter(leftScratchAdapter);
        WithSpinnerTextView leftScratchView4 = this.leftScratchView;
        if (leftScratchView4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AutoCompleteTextView leftScratchAutoComplete = leftScratchView4.getSpinner();
        leftScratchAutoComplete.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 150.0F));
        WithSpinnerTextView leftScratchView5 = this.leftScratchView;
        if (leftScratchView5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Picking an item saves its position as the left scratch choice.
        leftScratchView5.setSpinnerItemClickListener(ScratchLeftListener.INSTANCE);

        // The right spinner gets its own adapter over the same labels rather than sharing the left
        // one.
        ArrayAdapter<String> rightScratchAdapter = new ArrayAdapter(this, 17367043, scratchWidthListName);
        LauncherSettings config5 = LauncherSettings.getInstance();
        int rightScratchValue = config5.getRightScratch();
        // An invalid stored right value shows the first label, the same way as the left.
        if (rightScratchValue < 0 || rightScratchValue >= scratchWidthListName.length) {
            rightScratchValue = 0;
        }
        WithSpinnerTextView rightScratchView2 = this.rightScratchView;
        if (rightScratchView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        rightScratchView2.setSpinnerHint(scratchWidthListName[rightScratchValue]);
        WithSpinnerTextView rightScratchView3 = this.rightScratchView;
        if (rightScratchView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        rightScratchView3.setSpinnerAdapter(rightScratchAdapter);
        WithSpinnerTextView rightScratchView4 = this.rightScratchView;
        if (rightScratchView4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AutoCompleteTextView spinner = rightScratchView4.getSpinner();
        spinner.setMinimumWidth(DisplayUtils.dpToPxWithContext(this, 150.0F));
        WithSpinnerTextView rightScratchView5 = this.rightScratchView;
        if (rightScratchView5 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Picking an item saves its position as the right scratch choice.
        rightScratchView5.setSpinnerItemClickListener(ScratchRightListener.INSTANCE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * After the base teardown, drops the view references; from then on getScratchWidthView returns
     * null.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.appBarView = null;
        this.titleView = null;
        this.leftScratchView = null;
        this.rightScratchView = null;
        this.scratchSwitchView = null;
        this.scratchWidthView = null;
        this.sensitivityView = null;
    }

    /**
     * These lifecycle overrides only delegate to the base activity and add no behavior.
     */
    protected void onPause() {
        super.onPause();
    }

    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scratch_settings;
    }
}
