/*
 * The launcher's settings hub: each item either opens a sub-screen or shows an informational
 * confirm dialog. Every screen launch goes through the ClearTextLongClickListener2 singleton, with
 * setTarget (this activity plus the target class) called before start. initData clears the
 * IconPackManager cache. initWidget binds the views and listeners and decides whether the
 * lab-feature row and its divider are shown. onCreate then sets the About title, which needs
 * initWidget to have already assigned aboutItem.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.evtaza.widget.textview.WithTitleTextView;
import com.normevia.launcher.docker.DockerSettingsActivity;
import com.normevia.withu.activity.AboutActivity;
import com.normevia.withu.activity.DonateActivity;
import com.normevia.withu.activity.HowToUseActivity;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.backupandtheme.BackupAndThemeActivity;
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowSettingsActivity;
import com.normevia.withu.dialog.DialogManager;

import app.util.ResourceUtils;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.config2.ResourceConfig;
import app.icon.IconPackManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsActivity extends SimpleActivity {
    @NotNull
    public ScrollView scrollView;
    @NotNull
    public WithTitleTextView aboutItem;
    @NotNull
    public WithTitleTextView howToUseItem;
    @NotNull
    public ImageButton rightButton;

    @Override
    public void initData() {
        super.initData();
        // Runs after the base initData, so the icon-pack cache is dropped each time this screen's
        // data is initialised.
        IconPackManager.clearCache();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Each cast throws ClassCastException if the layout puts a different view type under that
        // id.
        View view = this.findViewById(ViewIds.scrollView);
        this.scrollView = (ScrollView)view;
        view = this.findViewById(ViewIds.wttvAbout);
        this.aboutItem = (WithTitleTextView)view;
        this.aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Every item shares one singleton starter, so each click sets its own target
                // immediately before start rather than relying on an earlier one.
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, AboutActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        view = this.findViewById(ViewIds.wttvHowToUse);
        this.howToUseItem = (WithTitleTextView)view;
        this.howToUseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, HowToUseActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        view = this.findViewById(ViewIds.ibRight);
        this.rightButton = (ImageButton)view;
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only shows a dialog with the tips title and the settings description; this
                // button opens no screen.
                DialogManager.showConfirmDialog(SettingsActivity.this, StringResources.tips, StringResources.action_settings_desc, null);
            }
        });
        this.findViewById(ViewIds.wttvFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.showConfirmDialog(SettingsActivity.this, StringResources.feedback, StringResources.feedback_desc, null);
            }
        });
        this.findViewById(ViewIds.wttvDonate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, DonateActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        // The button is hidden right after getting its listener and is given its info icon while
        // hidden, so the dialog above is reachable only if the button is made visible again.
        this.rightButton.setVisibility(View.GONE);
        this.rightButton.setImageResource(R.drawable.ic_info_gray);
        this.getView(ViewIds.wttvDesktopSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, DesktopSettingsActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        this.getView(ViewIds.wttvCardFlowSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, CardsFlowSettingsActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        this.getView(ViewIds.wttvAccountAndSync).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, BackupAndThemeActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        this.getView(ViewIds.wttvAdvancedSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, AdvancedSettingsActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        this.getView(ViewIds.wttvDockerSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, DockerSettingsActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        this.getView(ViewIds.wttvLabFeatureSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
                starter.setTarget(SettingsActivity.this, LabFeatureSettingsActivity.class);
                starter.start(SettingsActivity.this);
            }
        });
        AppMasterProxy appMaster = AppMasterProxy.getInstance();
        boolean labFeatureVisible;
        // The lab row is visible when AppMasterProxy is enabled; only when it is not is
        // ResourceConfig consulted. Example: isEnabled false and isLabFeatureEnabled false hides
        // both views and returns early; every other combination falls through and shows them.
        if (!appMaster.isEnabled()) {
            ResourceConfig resourceConfig = ResourceConfig.getInstance();
            if (!resourceConfig.isLabFeatureEnabled()) {
                labFeatureVisible = false;
                view = this.getView(ViewIds.wttvLabFeatureSettings);
                // The row and its divider always get the same visibility, so no divider is left
                // standing alone.
                view.setVisibility(labFeatureVisible ? View.VISIBLE : View.GONE);
                view = this.getView(ViewIds.dividerLabFeatureSettings);
                view.setVisibility(labFeatureVisible ? View.VISIBLE : View.GONE);
                return;
            }
        }

        labFeatureVisible = true;
        view = this.getView(ViewIds.wttvLabFeatureSettings);
        view.setVisibility(labFeatureVisible ? View.VISIBLE : View.GONE);
        view = this.getView(ViewIds.dividerLabFeatureSettings);
        view.setVisibility(labFeatureVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Fills the About title's format argument with the app name; this needs aboutItem, so it
        // must stay after super.onCreate.
        this.aboutItem.setTitle(this.getString(StringResources.about,  ResourceUtils.getString(StringResources.app_name)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }
}
