/*
 * Base activity that themes its own title bar, status bar and buttons, and manages one progress
 * dialog and one settings-changed snackbar. On creation it first fixes the orientation, then
 * colors the app bar container and the divider. initWidget records whether the primary color is
 * dark, runs the base setup and then applyTheme. applyTheme colors the app bar, title, ball and
 * right buttons from ThemeManager and wires the back view to finish. Both progress dialog methods
 * post their work with runOnUiThread, so callers on any thread reach the stored dialog only on the
 * UI thread.
 */
package com.normevia.withu.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.snackbar.Snackbar;
import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.app.style.ThemeManager;
import com.evtaza.ui.base.BaseActivity;
import com.normevia.withu.dialog.DialogUtilsKt;
import com.normevia.withu.dialog.ProgressDialog;

import app.drawable.ShapeDrawableBuilder;
import com.normevia.launcher.R;
import app.res.DrawableRes2;
import app.res.StringRes2;
import app.util.ResourceUtils;
import app.util.ColorUtils;
import app.imageutil.BitmapUtils;
import app.util.WindowHelper;
import app.logging.LogUtils;
import app.config2.AppHelper;
import app.config2.IconProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SimpleActivity extends BaseActivity
{
    /**
     * Created by showProgressDialog on its first call and kept after dismissal, so later calls
     * reuse the same dialog.
     */
    @Nullable
    private ProgressDialog progressDialog;

    /**
     * Holds the last snackbar that showSettingsChangedSnackbar built; setSnackbar can replace it.
     */
    @Nullable
    private Snackbar snackbar;
    private boolean nightMode;

    /**
     * The ibRight1 view is looked up again before each of the three steps, and a step is skipped
     * when the layout lacks it. A false visible flag gives INVISIBLE, not GONE, so the button
     * keeps its space in the bar.
     */
    public final void setSecondRightButton(boolean visible, @DrawableRes int imgSrc, @NotNull View.OnClickListener onClickListener) {
        int viewId = R.id.ibRight1;
        ImageView imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        viewId = R.id.ibRight1;
        imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setImageResource(imgSrc);
        }

        viewId = R.id.ibRight1;
        imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    public final void setProgressDialog(@Nullable ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public final void setSnackbar(@Nullable Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Returns early while the stored snackbar is on screen, so repeated setting changes do not
     * stack snackbars. Otherwise it builds a new one and replaces the stored reference, even when
     * an older hidden snackbar exists.
     */
    public void showSettingsChangedSnackbar()
    {
        Snackbar bar = this.snackbar;
        if(bar != null) {
            if(bar.isShown()) {
                return;
            }
        }

        // The snackbar is anchored to the title view and uses LENGTH_INDEFINITE, so it stays until
        // it is dismissed or its restart action is tapped.
        this.snackbar = bar = Snackbar.make(getView(R.id.titleView), StringRes2.settings_changed, Snackbar.LENGTH_INDEFINITE);
        if(bar != null) {
            bar = bar.setActionTextColor(ResourceUtils.getColor(R.color.material_green));
            if(bar != null) {
                // The action runs RestartClickListener, which resets the app.
                bar.setAction(StringRes2.restart, RestartClickListener.INSTANCE);
            }
        }

        if(this.snackbar != null) {
            bar = this.snackbar;
            bar.show();
        }

    }

    /**
     * The dialog is dismissed only when it exists and is showing. The reference is kept, so
     * showProgressDialog shows the same dialog again rather than building a new one.
     */
    public final void dismissProgressDialog()
    {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Dialog dialog;
                if(SimpleActivity.this.getProgressDialog() != null) {
                    dialog = SimpleActivity.this.getProgressDialog();

                    if(dialog.isShowing()) {
                        dialog = SimpleActivity.this.getProgressDialog();

                        if(dialog.isShowing()) {
                            dialog = SimpleActivity.this.getProgressDialog();
                            dialog.dismiss();
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void applyNightMode() {
        // Sets the process-wide default night mode from ThemeManager's theme mode, so it affects
        // every AppCompat activity created afterwards.
        AppCompatDelegate.setDefaultNightMode(ThemeManager.INSTANCE.getThemeMode());
    }

    @Override
    protected void initWidget() {
        // nightMode follows the darkness of the primary color as ColorUtils judges it, not
        // ThemeManager.isDarkTheme, so the two can differ. It is set before the base widget setup
        // runs.
        nightMode = ColorUtils.isDarkColor(ThemeManager.INSTANCE.getPrimaryColor());
        super.initWidget();
        applyTheme();
    }

    /**
     * The first call creates, stores and shows the dialog. Later calls show the stored dialog if it
     * is hidden.
     */
    public final void showProgressDialog() {
        // Running the check and the creation on the UI thread orders them with
        // dismissProgressDialog, which also runs there.
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if(SimpleActivity.this.getProgressDialog() != null) {
                    Dialog dialog = SimpleActivity.this.getProgressDialog();

                    if(dialog.isShowing()) {
                        return;
                    }
                }

                if(SimpleActivity.this.getProgressDialog() == null) {
                    SimpleActivity.this.setProgressDialog(DialogUtilsKt.showProgressDialog(SimpleActivity.this, null, 2, null));
                } else {
                    Dialog dialog = SimpleActivity.this.getProgressDialog();

                    if(!dialog.isShowing()) {
                        dialog = SimpleActivity.this.getProgressDialog();
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        // The navigation bar always gets app_bg3. The status bar gets app_bg1 in the dark theme
        // and the primary color otherwise, and the last argument is true only for the light theme.
        int navigationColor = ResourceUtils.getColor(R.color.app_bg3);
        int barColor = (ThemeManager.INSTANCE.isDarkTheme() ? ResourceUtils.getColor(R.color.app_bg1) : ThemeManager.INSTANCE.getPrimaryColor());
        WindowHelper.setStatusBar(this, barColor, navigationColor, !ThemeManager.INSTANCE.isDarkTheme());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    public final ProgressDialog getProgressDialog()
    {
        return this.progressDialog;
    }

    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The orientation is set before super.onCreate, so it is already in effect when the base
        // class builds the activity.
        setRequestedOrientation(AppHelper.instance.getFixedOrientation(this));
        super.onCreate(savedInstanceState);
        View container = this.getAppBarContainer();
        ColorStateList tint;
        // The container is the parent of appBarLayout. Its background is app_bg0 when the item id
        // is 0, and app_bg3 when it is nonzero or the app data is null.
        if(container != null) {
            IconProvider i = AppHelper.instance.getAppData();
            container.setBackgroundColor(ResourceUtils.getColor((i != null && i.getItemId() == 0) ? R.color.app_bg0
                    : R.color.app_bg3));
        }

        IconProvider data = AppHelper.instance.getAppData();
        // The divider group drawable is tinted by the same rule: app_bg0 for item id 0, app_bg3
        // otherwise.
        Drawable item = ResourceUtils.getDrawable(DrawableRes2.divider_group_drawable);
        tint = ColorUtils.toColorStateList(ResourceUtils.getColor(((data != null && data.getItemId() == 0) ? R.color.app_bg0 : R.color.app_bg3)));


        BitmapUtils.tintDrawable(item, tint);
    }

    @Nullable
    public final View getAppBarContainer() {
        // Null when the layout has no appBarLayout; otherwise its parent, cast from ViewParent to
        // View.
        View appBar = this.getView(R.id.appBarLayout);
        return (View)(appBar != null?appBar.getParent():null);
    }

    @Nullable
    public final Snackbar getSnackbar() {
        return this.snackbar;
    }

    /**
     * Everything runs inside one try block, so an exception from any step, such as a cast, is
     * logged and the steps after it are skipped.
     */
    protected final void applyTheme() {
        try {
            View titleView;
            TextView tv;
            ColorStateList textColors;
            int tint;
            View button;

            if(this.getView(R.id.appBarLayout) != null) {
                View appBar = this.getView(R.id.appBarLayout);
                // The app bar is app_bg1 in the dark theme and the primary color otherwise, the
                // same rule initStatusBar uses for the status bar.
                int color = ThemeManager.INSTANCE.isDarkTheme()
                        ? ResourceUtils.getColor(R.color.app_bg1) : ThemeManager.INSTANCE.getPrimaryColor();
                appBar.setBackgroundColor(color);
            }

            titleView = this.getView(R.id.titleView);
            if(titleView != null) {
                tv = (TextView)titleView;
                // The title text is white in the dark theme and black otherwise, with the same
                // color for all four states of the list.
                textColors = (ThemeManager.INSTANCE.isDarkTheme() ?
                        ColorUtils.createColorStateList(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE) :
                        ColorUtils.createColorStateList(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK));
                tv.setTextColor(textColors);
            }

            ImageView ballView = (ImageView) getView(R.id.ball);
            if(ballView != null)
            {
                // This follows the same rule as BasicFragment.setupBall. Either of the two listed
                // account strings gets a ring drawable with a white or black stroke, and any other
                // or null account gets the back icon tinted white or black.
                String account = AppMasterProxy.getInstance().getAccount();
                if(account != null)
                {
                    switch (account)
                    {
                        case "com.example.popoo":
                        case "com.example.soapoo":
                        {
                            Drawable drawable;
                            if (ThemeManager.INSTANCE.isDarkTheme())
                            {
                                ShapeDrawableBuilder b = ShapeDrawableBuilder.create();
                                b.setShape(1);
                                b.setStrokeWidthRes(R.dimen.float_ball_circle_stoke_width);
                                b.setStrokeColor(-1);
                                drawable = b.build();
                            }
                            else
                            {
                                ShapeDrawableBuilder b = ShapeDrawableBuilder.create();
                                b.setShape(1);
                                b.setStrokeWidthRes(R.dimen.float_ball_circle_stoke_width);
                                b.setStrokeColor(-16777216);
                                drawable = b.build();
                            }
                            ballView.setImageDrawable(drawable);
                            break;
                        }

                        default:
                            ballView.setImageResource(DrawableRes2.ic_back_no_padding);
                            ballView.setImageTintList(ThemeManager.INSTANCE.isDarkTheme() ? ColorStateList.valueOf(-1) : ColorStateList.valueOf(-16777216));
                    }
                }
                else
                {
                    ballView.setImageResource(DrawableRes2.ic_back_no_padding);
                    ballView.setImageTintList(ThemeManager.INSTANCE.isDarkTheme() ? ColorStateList.valueOf(-1) : ColorStateList.valueOf(-16777216));
                }
            }

            // ibRight is tinted only when it is an ImageButton, white (-1) in the dark theme and
            // black otherwise; ibRight1 below follows the same rule.
            if(this.getView(R.id.ibRight) != null && this.getView(R.id.ibRight) instanceof ImageButton) {
                button = this.getView(R.id.ibRight);
                tint = ThemeManager.INSTANCE.isDarkTheme() ? -1 : Color.BLACK;
                ((ImageButton)button).setImageTintList(ColorUtils.toColorStateList(tint));
            }

            if(this.getView(R.id.ibRight1) != null && this.getView(R.id.ibRight1) instanceof ImageButton) {
                button = this.getView(R.id.ibRight1);
                tint = !ThemeManager.INSTANCE.isDarkTheme() ? Color.BLACK : -1;
                ((ImageButton)button).setImageTintList(ColorUtils.toColorStateList(tint));
            }

            if(this.getView(R.id.back) != null) {
                View back = this.getView(R.id.back);
                // A click on the back view closes this activity.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View v) {
                        SimpleActivity.this.finish();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    /**
     * False until initWidget has run, because the field keeps its default value until then.
     */
    public final boolean isNightMode() {
        return this.nightMode;
    }

    /**
     * Same steps as setSecondRightButton, applied to the ibRight view.
     */
    public final void setRightButton(boolean visible, @DrawableRes int imgSrc, @NotNull View.OnClickListener onClickListener) {
        int viewId = R.id.ibRight;
        ImageView imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        viewId = R.id.ibRight;
        imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setImageResource(imgSrc);
        }

        viewId = R.id.ibRight;
        imageView = (ImageView)this.getView(viewId);
        if(imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }

    }
}
