package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.config2.ResourceConfig;
import app.config2.StoragePathsKt;
import app.logging.LogUtils;
import app.receiver.EventBus;
import app.testing.TestMaster;

import com.normevia.launcher.app.settings.LauncherSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SupportLayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final TestMaster app = new TestMaster();

    @Test
    public void resourcesAreReadThroughTheAppContext() {
        assertEquals("About Launcher Lite", ResourceUtils.getString(com.normevia.launcher.R.string.about,
                ResourceUtils.getString(com.normevia.launcher.R.string.app_name)));
        assertEquals(7, ResourceUtils.getIntArray(com.normevia.launcher.R.array.colors_rainbow).length);
    }

    @Test
    public void logLinesNameTheCallingClassAndLine() {
        ShadowLog.clear();
        LogUtils.i("hello");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("SupportLayerTest").get(0);
        assertEquals(Log.INFO, item.type);
        assertTrue(item.msg, item.msg.matches("\\d+\\|logLinesNameTheCallingClassAndLine hello"));
    }

    @Test
    public void fileMd5KeepsItsLeadingZeros() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(file.toPath(), "a".getBytes(StandardCharsets.UTF_8));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.fileMd5(file));
    }

    @Test
    public void zipRoundTripKeepsFilesAndRefusesEntriesOutsideTheTarget() throws Exception {
        File src = folder.newFolder("src");
        new File(src, "icons").mkdirs();
        Files.write(new File(src, "icons/a.txt").toPath(), "icon".getBytes(StandardCharsets.UTF_8));
        File zip = ZipHelper.zip(src.getPath(), folder.getRoot() + "/out/backup.zip", false);
        String dst = folder.newFolder("dst").getPath() + File.separator;
        ZipHelper.unzip(zip.getPath(), dst);
        assertEquals("icon", new String(Files.readAllBytes(new File(dst, "icons/a.txt").toPath()), StandardCharsets.UTF_8));

        File evil = new File(folder.getRoot(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
        }
        ZipHelper.unzip(evil.getPath(), dst);
        assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void stockAndroidGetsTheLightStatusBarFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtils.setStatusBarDark(activity, true);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void settingIndexesPastTheirArraysTakeTheLastItem() {
        ResourceConfig resourceConfig = ResourceConfig.getInstance();
        resourceConfig.setDesktopColumns(5);
        assertEquals(7, resourceConfig.getDesktopColumnCount());
        resourceConfig.setEdgeRightUpDownInHomeIndex(4);
        assertEquals(3, resourceConfig.getEdgeRightUpDownInHomeIndex());

        LauncherSettings settings = LauncherSettings.getInstance();
        settings.setPullDownItemsIndex(5);
        assertEquals(4, settings.getPullDownItemsIndex());
        settings.setDesktopLines(9);
        assertEquals(4, settings.getDesktopLines());
    }

    @Test
    public void eventsReachTheReceiversOfTheirActionOnly() {
        float[] received = {0, 0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
                received[1] = intent.getFloatExtra("aspectRatio", 0);
            }
        };
        EventBus.register(receiver, "ACTION_CARDS_FLOW_WIDGET_EDITED");
        EventBus.getInstance().setAction("ACTION_CARDS_FLOW_WIDGET_EDITED").putExtra("aspectRatio", 1.5f).send();
        EventBus.getInstance().setAction("ACTION_QUICK_APP_STARTED").send();
        ShadowLooper.idleMainLooper();
        assertEquals(1, received[0], 0);
        assertEquals(1.5f, received[1], 0);

        EventBus.unregister(receiver);
        EventBus.getInstance().setAction("ACTION_CARDS_FLOW_WIDGET_EDITED").send();
        ShadowLooper.idleMainLooper();
        assertEquals(1, received[0], 0);
    }

    @Test
    public void storagePathsFollowTheLauncherConfig() {
        LauncherSettings.getInstance().init(RuntimeEnvironment.getApplication());
        Context context = RuntimeEnvironment.getApplication();
        String root = context.getExternalCacheDir() + File.separator + "data/default" + File.separator;
        assertEquals(root, StoragePathsKt.getRootDir());
        assertEquals(root + "icon" + File.separator, StoragePathsKt.getIconDir());
        assertEquals(context.getExternalFilesDir("temp").getPath() + File.separator, StoragePathsKt.getTempDir());
    }
}
