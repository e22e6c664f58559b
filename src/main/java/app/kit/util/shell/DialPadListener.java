package app.kit.util.shell;

import android.content.Context;

import app.shell.ShellExecutor;

/**
 * The root shell that the shortcuts' pro mode works through.
 */
public final class DialPadListener {

    private DialPadListener() {
    }

    /** Opens a root shell once in the background, so that the system asks for root (su) now. */
    public static void ensureShell(Context context) {
        new Thread(() -> {
            try {
                ShellExecutor.exec2("id", true);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }
}
