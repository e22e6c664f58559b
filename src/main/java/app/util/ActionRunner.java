package app.util;

import android.os.Handler;
import android.os.Looper;

import com.evtaza.app.callback.Step;

/**
 * Runs a tapped control's action once the tap has been drawn: the step is posted to the main
 * thread.
 */
public final class ActionRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ActionRunner() {
    }

    public static void execute(Step step) {
        MAIN.post(step::next);
    }
}
