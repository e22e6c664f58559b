/*
 * Holds one process-wide IAppConfig in a static field: setConfig stores it and getConfig returns
 * it, so setConfig must run before any read.
 */
package app.config;

import android.util.Log;

public class AppConfig {

    private static IAppConfig config;

    public static IAppConfig getConfig() {
        // Before setConfig has run, this only logs an error and still returns null.
        if (config == null) {
            Log.e("AppConfig", "You must called setAppConfig(IAppConfig appConfig) before.");
        }
        return config;
    }

    public static void setConfig(IAppConfig appConfig) {
        AppConfig.config = appConfig;
    }

    public interface IAppConfig {

        String getAppName();

        String getVersion();

        boolean isOnline();

        String getChannel();

        boolean isDebug();

        String getConfigValue(String key);
    }
}
