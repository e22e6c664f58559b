package app.thread;

import android.os.Looper;

/**
 * 线程相关辅助工具类
 */
public class ThreadUtils {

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

}
