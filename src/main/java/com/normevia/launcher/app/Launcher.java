/*
 * Application base class whose onCreate runs startup setup. Settings, router targets and the image
 * loader factory are set up in every process of the app, while group reset, wisdom config,
 * language and theme run only in the process whose name matches the account from AppMasterProxy.
 */
package com.normevia.launcher.app;

import android.app.Application;

import app.config2.LaunchableGroupManager;
import app.image.ImageLoader;
import app.util.TimerUtils;

import com.evtaza.app.context.AppMasterProxy;
import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.launcher.app.settings.LauncherSettings;
import com.normevia.launcher.app.theme.ThemeManager;

import java.util.Objects;

public class Launcher extends Application {

    public void initOnMainProcess() {
        initLauncherConfig();
        initRouter();
        ImageLoader.setFactory(ImageLoaderFactory.INSTANCE);
        // Looked up from the current pid, so the check below can tell the main process from the
        // app's other processes.
        String processName = TimerUtils.getProcessName(android.os.Process.myPid());
        // Run only in the app's main process
        if (Objects.equals(AppMasterProxy.getInstance().getAccount(), processName)) {
            LaunchableGroupManager.COMPANION.getInstance().reset();
            // Opens the wisdom store; WisdomConfigManager's getters and setters read through it,
            // so they need this call first.
            WisdomConfigManager.getInstance().init(this);
            TimerUtils.setLanguage(this, "zh-cn");
            initTheme();
        }
    }

    public void initLauncherConfig() {
        LauncherSettings.getInstance().init(this);
    }

    public void initRouter() {
        ClearTextLongClickListener2.getInstance().registerTargets(ActivityTargets.getTargets());
    }

    public void initTheme() {
        // The local ThemeManager is initialized before it is handed to the library ThemeManager as
        // its provider.
        ThemeManager.getInstance().initialize();
        com.evtaza.app.style.ThemeManager.INSTANCE.setThemeProvider(ThemeManager.getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initOnMainProcess();
    }
}
