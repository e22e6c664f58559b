package com.normevia.launcher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.luck.picture.lib.PictureSelector;
import com.normevia.launcher.R;
import com.normevia.withu.activity.AboutActivity;
import com.normevia.withu.activity.ColorPickerActivity;
import com.normevia.withu.activity.LogActivity;
import com.normevia.withu.activity.ThanksOpenSourceActivity;
import com.normevia.withu.activity.WhatsNewActivity;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;
import com.normevia.launcher.setting.LabFeatureSettingsActivity;
import com.normevia.withu.dialog.DialogManager;

import app.config.AppConfig;
import app.config2.ResourceConfig;
import app.image.ImageLoader;
import app.log.LogFile;
import app.testing.TestMaster;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** About, Log, the colour picker and the dialogs, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndToolsScreensTest {

    @Rule
    public final TestMaster app = new TestMaster();

    @Before
    public void startAsTheApplicationDoes() {
        LauncherSettings.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        ImageLoader.setFactory(ImageLoaderFactory.INSTANCE);
        ThemeManager.getInstance().initialize();
        com.evtaza.app.style.ThemeManager.setThemeProvider(ThemeManager.getInstance());
    }

    @After
    public void forgetTheSettings() {
        AppConfig.setConfig(null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MaterialDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutRowsOpenTheirScreensAndSevenVersionTapsTurnOnLabFeatures() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About Launcher Lite", about.titleView.getText().toString());
        int[] rows = {R.id.wttvWhatsNew, R.id.wttvthanksOpenSource, R.id.layoutLog};
        Class<?>[] screens = {WhatsNewActivity.class, ThanksOpenSourceActivity.class, LogActivity.class};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        }

        for (int tap = 1; tap < 7; tap++) {
            about.versionNameView.performClick();
        }
        assertFalse(ResourceConfig.getInstance().isLabFeatureEnabled());
        about.versionNameView.performClick();
        assertTrue(ResourceConfig.getInstance().isLabFeatureEnabled());
    }

    @Test
    public void aLandscapeWallpaperPickWithNoPictureClosesTheProgressDialog() throws Exception {
        LabFeatureSettingsActivity lab = Robolectric.buildActivity(LabFeatureSettingsActivity.class).setup().get();
        shadowOf(lab).callOnActivityResult(8002, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        waitFor(() -> lab.getProgressDialog() != null && !lab.getProgressDialog().isShowing());
    }

    @Test
    public void aboutClearsTheCacheAfterConfirmingAndCopiesTheGroupNumber() throws Exception {
        File cached = new File(app.getContext().getExternalCacheDir(), "data/icon/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.wttvClearAllCache).performClick();
        assertTrue(cached.exists());
        DialogActionExtKt.getActionButton(latestDialog(), WhichButton.POSITIVE).performClick();
        waitFor(() -> !new File(app.getContext().getExternalCacheDir(), "data").exists());
        assertTrue(app.getContext().getExternalCacheDir().exists());

        about.findViewById(R.id.wttvQQGroup).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.qq_group_value_4_bene), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logShowsTheLogFileAndClearsIt() throws Exception {
        File log = new File(LogFile.logFilePath());
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), Arrays.asList("first entry", "second entry"));
        LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();
        waitFor(() -> "first entry\nsecond entry".equals(screen.getTextView(R.id.tvMarkdown).getText().toString()));

        screen.getTextView(R.id.tvRight).performClick();
        waitFor(() -> !log.exists() && screen.getTextView(R.id.tvMarkdown).getText().length() == 0);
    }

    /** Robolectric 4.18's own wallpaper shadow names an SDK 36 class, so on SDK 35 the device has no wallpaper. */
    @Implements(WallpaperManager.class)
    public static class ShadowNoWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowNoWallpaper.class)
    public void colorPickerReturnsTheTouchedThenTheTypedColourAndSavesTheThemeColour() {
        Intent intent = new Intent(app.getContext(), ColorPickerActivity.class)
                .putExtras(ClearTextLongClickListener2.getInstance().getData(new Intent().putExtra("key", "themeColor")));
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View palette = picker.colorPickerView;
        long now = SystemClock.uptimeMillis();
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f, 0));
        int touched = picker.colorPickerView.getSelectedColor();
        assertTrue(touched != 0);
        assertEquals(touched, com.evtaza.app.style.ThemeManager.getPrimaryColor());

        picker.colorView.performClick();
        MaterialDialog input = latestDialog();
        DialogInputExtKt.getInputField(input).setText("FF0000");
        DialogActionExtKt.getActionButton(input, WhichButton.POSITIVE).performClick();
        assertEquals("#FFFF0000", picker.colorDescView.getText().toString());
        assertEquals(0xFFFF0000, com.evtaza.app.style.ThemeManager.getPrimaryColor());

        picker.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0xFFFF0000, shadowOf(picker).getResultIntent().getIntExtra("selectedColor", 0));
    }

    @Test
    public void dialogsCallBackWithTheChoice() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(DialogManager.showProgressDialog(host, "Working").isShowing());

        AtomicReference<Object> picked = new AtomicReference<>();
        DialogManager.showListDialog(host, R.string.donate, R.array.donate_titles, (dialog, index, text) -> {
            picked.set(index + ":" + text);
            return Unit.INSTANCE;
        });
        androidx.recyclerview.widget.RecyclerView list = com.afollestad.materialdialogs.list.DialogListExtKt.getRecyclerView(latestDialog());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        assertEquals("1:" + host.getResources().getStringArray(R.array.donate_titles)[1], picked.get());

        MaterialDialog message = DialogManager.showMessageDialog(host, "Title", "Some content");
        assertTrue(message.isShowing());

        DialogManager.showConfirmDialog(host, R.string.clear_all_cache, R.string.clear_all_cache_desc, dialog -> {
            picked.set("confirmed");
            return Unit.INSTANCE;
        });
        DialogActionExtKt.getActionButton(latestDialog(), WhichButton.POSITIVE).performClick();
        assertEquals("confirmed", picked.get());
    }
}
