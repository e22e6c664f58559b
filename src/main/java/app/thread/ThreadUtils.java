package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 线程相关辅助工具类
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService background;

    /**
     * 当前线程是主线程时抛异常
     */
    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("u should call this method in async thread!!!");
        }
    }

    /**
     * 判断当前线程是否是主线程
     */
    public static boolean isMainThread() {
        // A thread with no Looper gets null here, so it never counts as the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted to it.
     */
    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Runs the task on the shared background thread.
     */
    public static synchronized void runOnBackground(Runnable task) {
        if (background == null) {
            background = ThreadPools.newSingleThreadPool("background");
        }
        background.execute(task);
    }
}
