/*
 * Creates ThreadPoolExecutors whose threads carry a caller-given name prefix, run at a fixed
 * Android priority and log any Throwable that escapes the worker. newSingleThreadPool fixes the
 * pool at one thread and silently discards rejected tasks.
 */
package app.thread;

import android.os.Process;

import androidx.annotation.NonNull;

import app.logging.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池相关
 */
public class ThreadPools {

    public static ExecutorService newThreadPool(String threadName, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                                RejectedExecutionHandler handler) {
        // The queue has no bound, so threads beyond corePoolSize start only if the queue refuses a
        // task, and rejections come from shutdown or from a queue already holding
        // Integer.MAX_VALUE tasks.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(threadName));
        executor.setRejectedExecutionHandler(handler);
        return executor;
    }

    /**
     * 创建单线程线程池
     */
    public static ExecutorService newSingleThreadPool(String threadName) {
        return newThreadPool(threadName, 1, 1,
                60L, new ThreadPoolExecutor.DiscardPolicy());
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private int threadNumber;
        private final String namePrefix;
        private int priority;

        NamedThreadFactory(String name) {
            namePrefix = name;
            // 线程优先级，取值含义见 android.os.Process
            priority = 9;
        }

        /**
         * Synchronized so that concurrent calls never share a number; threads are named
         * ThreadPool-<prefix>-thread-0, -1 and so on.
         */
        @Override
        public synchronized Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r, "ThreadPool-" + namePrefix + "-thread-" + threadNumber) {
                @Override
                public void run() {
                    // Set inside run because Process.setThreadPriority applies to the calling
                    // thread, which here is the new one.
                    Process.setThreadPriority(priority);
                    try {
                        super.run();
                    } catch (Throwable e) {
                        LogUtils.logException(e);
                    }
                }
            };
            threadNumber++;
            return thread;
        }
    }
}
