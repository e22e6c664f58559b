/*
 * Small menu screen with two items that each open a toolbox activity through the
 * ClearTextLongClickListener2 singleton, plus a back view that finishes the screen. initWidget
 * themes the app bar with the primary color and sets the title. The lifecycle overrides only
 * delegate to the base class.
 */
package com.normevia.launcher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.withu.app.ui.SimpleActivity;

import app.util.ResourceUtils;
import app.res.ids.ViewIds;
import com.normevia.launcher.R;
import app.res.ids.StringResources;

public class TinyToolsActivity extends SimpleActivity {

    TextView titleText;
    View appBar;

    /**
     * Sets the target and then starts it; the view argument exists only to match the
     * click-listener signature.
     */
    private void openWisdomToolbox(View view) {
        ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
        starter.setTarget( this, WisdomToolsboxActivity.class);
        starter.start(this);
    }

    private void openWifiToolbox(View view) {
        ClearTextLongClickListener2 starter = ClearTextLongClickListener2.getInstance();
        starter.setTarget( this, WifiToolsboxActivity.class);
        starter.start(this);
    }


    /**
     * Finishes directly, without the save step the other settings screens run.
     */
    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void initWidget() {
        super.initWidget();

        // Unlike SilenceSettingsActivity, these references are used without null checks, so the
        // layout must contain titleView and appBarLayout or initWidget throws.
        titleText = (TextView)this.findViewById(ViewIds.titleView);
        appBar = this.findViewById(ViewIds.appBarLayout);

        findViewById(ViewIds.wttvWisdomToolbox).setOnClickListener(this::openWisdomToolbox);
        findViewById(ViewIds.wttvWifiToolbox).setOnClickListener(this::openWifiToolbox);
        findViewById(ViewIds.back).setOnClickListener(this::onBackClick);

        int primaryColor = ThemeManager.getInstance().getPrimaryColor();
        // Colors the app bar with the theme's current primary color, read once when the widgets
        // are set up.
        appBar.setBackgroundColor(primaryColor);
        titleText.setText(ResourceUtils.getString(StringResources.tiny_tools));

    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiny_tools;
    }


}
