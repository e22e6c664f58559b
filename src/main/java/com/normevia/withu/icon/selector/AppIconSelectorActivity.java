/*
 * Screen for choosing an icon for a Dockable. It reads the match source and the Dockable from the
 * intent bundle, and closes at once if no Dockable was passed. With source 0 it places the
 * icon-pack fragment in the replace container and shows a themed search button that toggles that
 * fragment's search layout. A result from a child activity is passed straight back to the caller.
 * The back key and the back press both just finish.
 */
package com.normevia.withu.icon.selector;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evtaza.app.style.ThemeManager;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.evtaza.utils.intent.IntentParams;
import com.normevia.withu.app.ui.SimpleActivity;
import com.normevia.withu.docker.Dockable;

import app.log.LogFile;
import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.util.ColorUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppIconSelectorActivity extends SimpleActivity {

    /**
     * Chooses the icon source; 0 picks the icon-pack fragment.
     */
    private int matchIconFrom;
    private Dockable dockable;

    private View replace;

    private void finishActivity() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = ClearTextLongClickListener2.getInstance().getData(getIntent());
        // getInt returns 0 when the key is missing, so a bundle without this key leads to the
        // icon-pack path.
        matchIconFrom = bundle.getInt("matchIconFrom");
        dockable = bundle.getParcelable("Dockable");
    }
    @Override
    public void initWidget(){
        super.initWidget();

        replace = findViewById(ViewIds.replace);
        final TextView textView = getTextView(ViewIds.titleView);
        textView.setText(StringIds.icon_match);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child activity's result code and data are forwarded unchanged, and then this screen
        // closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dockable and replace are assigned only in initData and initWidget, so this check and the
        // next line need those to have run before this point.
        if (dockable == null) {
            LogFile.INSTANCE.i("operateLaunchableInfo is null");
            finish();
            return;
        }
        replace.setVisibility(View.VISIBLE);
        // Any other source value leaves the container visible but empty.
        if (matchIconFrom == 0) {
            final AppIconSelectorFromIconPackFragment packFragment = AppIconSelectorFromIconPackFragment.Companion.newInstance(dockable);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.replace, packFragment).commit();
            int ibRight = ViewIds.ibRight;
            ImageButton button = getView(ibRight);
            button.setVisibility(View.VISIBLE);
            button.setImageResource(DrawableIds.ic_search);
            // Fetches the same ibRight button again and tints it white on the dark theme and black
            // otherwise.
            ImageButton tintButton = getView(ibRight);
            tintButton.setImageTintList(ColorUtils.toColorStateList(ThemeManager.INSTANCE.isDarkTheme() ? Color.WHITE : Color.BLACK));
            button.setOnClickListener(new SearchClickListener(packFragment));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes without calling setResult, so the caller sees the default RESULT_CANCELED.
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_icon_selector;
    }
}
