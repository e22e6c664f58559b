package app.logging;

import android.util.Log;

import app.config.AppConfig;
import app.log.LogFile;
import app.util.TextBuilder;

/**
 * The app's log: each line goes to logcat under the calling class's simple name, prefixed with
 * the calling line and method (CallerException), and, in a debug build, to the day's log file
 * (LogFile).
 */
public final class LogUtils {

    /** Logcat refuses tags longer than this before Android 8. */
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static void log(String message) {
        write(new CallerException(), Log.DEBUG, message);
    }

    /** A line under its own tag, as well as the caller's. */
    public static void log(String tag, String message) {
        write(new CallerException(), Log.DEBUG, tag + " " + message);
    }

    /** The text is built only when debug logging is on. */
    public static void log(TextBuilder.Buildable message) {
        if (isDebug()) write(new CallerException(), Log.DEBUG, message.build());
    }

    public static void d(Object... parts) {
        TextBuilder builder = TextBuilder.create();
        for (Object part : parts) builder.append(part);
        write(new CallerException(), Log.DEBUG, builder.build2());
    }

    public static void i(String message) {
        write(new CallerException(), Log.INFO, message);
    }

    public static void warn(String message) {
        write(new CallerException(), Log.WARN, message);
    }

    public static void error(String message) {
        write(new CallerException(), Log.ERROR, message);
    }

    public static void logException(Throwable throwable) {
        write(new CallerException(), Log.ERROR, Log.getStackTraceString(throwable));
    }

    /** The tag cut to the length logcat accepts on every version. */
    public static String getCompatibilityTag(String tag) {
        return tag == null || tag.length() <= MAX_TAG_LENGTH ? tag : tag.substring(0, MAX_TAG_LENGTH);
    }

    /** The text masked: one asterisk for each character. */
    public static String getAsterisk(String text) {
        return text == null ? null : text.replaceAll(".", "*");
    }

    /** A builder that starts a "key: value" line. */
    public static TextBuilder builderWithKey(String key) {
        return TextBuilder.create().append(key).append(": ");
    }

    private static boolean isDebug() {
        AppConfig.IAppConfig config = AppConfig.getConfig();
        return config != null && config.isDebug();
    }

    /** The caller is made in the public method, so that its frame 1 is the calling code. */
    private static void write(CallerException caller, int priority, String message) {
        String tag = getCompatibilityTag(caller.callerSimpleName());
        String line = caller + " " + message;
        Log.println(priority, tag == null ? "LogUtils" : tag, line);
        LogFile.INSTANCE.write(LEVELS[priority], tag + " " + line);
    }

    private static final String[] LEVELS = {"", "", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};
}
