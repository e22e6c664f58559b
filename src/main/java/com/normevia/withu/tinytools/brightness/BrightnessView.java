/*
 * Shows a seek bar for screen brightness and an icon that shows and toggles automatic brightness,
 * and keeps both in step with the system settings in both directions. Dragging the bar writes the
 * value through BrightnessSettings. Two content observers post messages to a BrightnessHandler,
 * which moves the bar and refreshes the icon when the settings change elsewhere. The shared
 * touching flag keeps the two directions apart: writes happen only during a drag, and outside
 * updates are skipped during one.
 */
package com.normevia.withu.tinytools.brightness;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evtaza.app.context.AppMasterProxy;
import com.normevia.withu.tinytools.widget.BanSeekBar;

import app.image.ImageLoader;
import app.res2.DrawableIds;
import com.normevia.launcher.R;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.util.ColorUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class BrightnessView extends RelativeLayout {
    /**
     * The no-argument Handler constructor binds it to the looper of the thread creating the view;
     * both observers run onChange on it and post their messages to it.
     */
    private final BrightnessHandler handler2 = new BrightnessHandler(this);
    private BrightnessObserver brightnessObserver;
    private BrightnessModeObserver modeObserver;
    /**
     * Starts false because initViews already registers the observers; set on detach so the next
     * attach registers them again.
     */
    private boolean observersDetached;

    /**
     * True from the start to the stop of a drag on the seek bar.
     */
    private boolean touching;

    public BrightnessView(@Nullable Context context) {
        super(context);
        initViews();
    }

    public static final boolean isTouching(BrightnessView view) {
        return view.touching;
    }

    public static final void refreshFromHandler(BrightnessView view) {
        view.updateFlagIcon();
    }

    public static final void setTouching(BrightnessView view, boolean touching) {
        view.touching = touching;
    }

    /**
     * Searches each direct child's subtree for the seek bar id and passes the inverse of enable to
     * setBan on each BanSeekBar found.
     */
    public final void setSeekBarsEnabled(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            BanSeekBar seekBar = (BanSeekBar) getChildAt(i).findViewById(ViewIds.seekBar);
            if (seekBar != null) {
                seekBar.setBan(!enable);
            }
        }
    }

    private final void updateFlagIcon() {
        boolean autoBrightness = BrightnessSettings.isAutoBrightness();
        ImageView iv = (ImageView) findCachedView(ViewIds.ivFlag);
        iv.setImageTintList(ColorUtils.toColorStateList(ResourceUtils.getColor(R.color.transparent_white10)));
        ImageLoader loader;
        int iconRes;
        // The auto icon is shown when the system mode is automatic, otherwise the plain brightness
        // icon.
        if (autoBrightness) {
            loader = ImageLoader.create();
            iconRes = DrawableIds.ic_brightness_auto;
        } else {
            loader = ImageLoader.create();
            iconRes = DrawableIds.ic_brightness;
        }
        loader.resource(iconRes);
        loader.into((ImageView) findCachedView(ViewIds.ivFlag));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again only after a detach; on the first attach the observers are already
        // registered by initViews, so registering here too would add them twice.
        if (observersDetached) {
            observersDetached = false;
            AppMasterProxy.getInstance().getAppContext().getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
            AppMasterProxy.getInstance().getAppContext().getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, modeObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering stops settings changes from reaching the handler while the view is off
        // screen.
        observersDetached = true;
        if (brightnessObserver != null) {
            AppMasterProxy.getInstance().getAppContext().getContentResolver().unregisterContentObserver(brightnessObserver);
        }
        if (modeObserver != null) {
            AppMasterProxy.getInstance().getAppContext().getContentResolver().unregisterContentObserver(modeObserver);
        }
        super.onDetachedFromWindow();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.tiny_tools_view_brightness, this);
        SeekBar seekBar = (BanSeekBar) findCachedView(ViewIds.seekBar);
        // Starts the bar at the current brightness as a percentage, for example 200 / 255 * 100 =
        // 78.4, stored as 78.
        seekBar.setProgress((int) ((float) BrightnessSettings.getBrightness() / 255 * 100));
        SeekBar seekBar2 = (BanSeekBar) findCachedView(ViewIds.seekBar);
        // mutate gives this bar its own drawable state, so hiding the thumb does not change other
        // views that share the drawable.
        Drawable drawable = seekBar2.getThumb().mutate();
        // Alpha 0, a fully transparent tint and a redraw request together make the thumb
        // invisible.
        drawable.setAlpha(0);
        SeekBar seekBar3 = (BanSeekBar) findCachedView(ViewIds.seekBar);
        seekBar3.getThumb().setAlpha(0);
        SeekBar seekBar4 = (BanSeekBar) findCachedView(ViewIds.seekBar);
        seekBar4.getThumb().setTint(0);
        SeekBar seekBar5 = (BanSeekBar) findCachedView(ViewIds.seekBar);
        seekBar5.getThumb().invalidateSelf();
        ((BanSeekBar) findCachedView(ViewIds.seekBar)).setOnBanSeekBarChangeListener(new BanSeekBar.OnBanSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar seekBar, int progress, boolean fromUser) {
                // The touching check keeps setProgress calls from BrightnessHandler, which only
                // run outside a drag, from being written back to the system. During a drag, 50
                // percent is written as 50 * 255 / 100 = 127 in integer math.
                if (BrightnessSettings.canWriteSettings() && touching) {
                    // Seek bar works in percent, system brightness in 0..255
                    BrightnessSettings.setBrightness(progress * 255 / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
                // Without permission the drag still goes ahead and sets touching, but only a toast
                // appears and onProgressChanged writes nothing.
                if (!BrightnessSettings.canWriteSettings()) {
                    ToastUtils.showResToast(StringIds.need_sys_setting_permission);
                }
                touching = true;
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
                touching = false;
            }
        });
        updateFlagIcon();
        ((ImageView) findCachedView(ViewIds.ivFlag)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission on API 23+, the click opens the system screen that
                // grants it for this package instead of toggling. On older versions
                // canWriteSettings is true, so the toggle branch runs.
                if (!BrightnessSettings.canWriteSettings() && Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + AppMasterProxy.getInstance().getPackageName()));
                    Activity activity = null;
                    Context context = BrightnessView.this.getContext();
                    // The screen opens only when the view's context is an Activity; otherwise the
                    // click does nothing.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null) {
                        try {
                            activity.startActivityForResult(intent, 100);
                        } catch (ActivityNotFoundException e) {
                            // A toast replaces the crash that would follow if no activity handles
                            // the intent.
                            ToastUtils.showResToast(StringIds.error_in_to_premission_setting);
                        }
                    }
                } else {
                    // Flips the mode and redraws the icon at once; the mode observer's message
                    // later redraws it again.
                    BrightnessSettings.setAutoBrightness(!BrightnessSettings.isAutoBrightness());
                    updateFlagIcon();
                }
            }
        });

        // Both observers also watch descendant URIs and share handler2, posting code 1 for
        // brightness and code 0 for mode.
        brightnessObserver = new BrightnessObserver(handler2);
        AppMasterProxy.getInstance().getAppContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true,
                brightnessObserver
        );

        modeObserver = new BrightnessModeObserver(handler2);
        AppMasterProxy.getInstance().getAppContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                true,
                modeObserver
        );
    }

    private HashMap viewCache;
    /**
     * Caches findViewById results by id on first request. A missing view is stored as null, which
     * reads back as absent, so it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        if (v == null) {
            v = findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    public static final class BrightnessObserver extends ContentObserver {

        @Nullable
        private final Handler handler;

        public BrightnessObserver(@Nullable Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Self-changes are ignored; any other brightness change posts code 1 so the handler
            // rereads the value and moves the bar.
            if (!selfChange && handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }


    public static final class BrightnessModeObserver extends ContentObserver {

        @Nullable
        private final Handler handler;

        public BrightnessModeObserver(@Nullable Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Same filter as the brightness observer; code 0 makes the handler redraw the
            // auto-brightness icon.
            if (!selfChange && handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
