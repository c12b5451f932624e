/*
 * Repeats a task on a Handler. startPolling wraps the task in a Runnable that reposts itself and
 * records it in a map keyed by the original task; endPolling removes that record and cancels any
 * pending post. Because the wrapper checks the map after each run, ending the loop also works
 * while the task is running.
 */
package com.belmedor.base.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 在给定 Handler 上按固定间隔重复执行任务，直到 endPolling。
 */
public class PollingUtil {
    private final Handler mHandler;
    private final Map<Runnable, Runnable> mTaskMap = new HashMap<>();

    public PollingUtil(Handler handler) {
        mHandler = handler;
    }

    /**
     * @param runnable     任务
     * @param interval     间隔（毫秒）
     * @param runImmediately 是否立即执行第一次
     */
    public void startPolling(final Runnable runnable, final long interval, boolean runImmediately) {
        // Starting again cancels any earlier loop for the same runnable, so at most one loop runs
        // per key.
        endPolling(runnable);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The task may have been ended inside run().
                if (mTaskMap.get(runnable) == this) {
                    // The identity check against this also stops an older wrapper that a newer
                    // startPolling has replaced.
                    mHandler.postDelayed(this, interval);
                }
            }
        };
        mTaskMap.put(runnable, task);
        if (runImmediately) {
            mHandler.post(task);
        } else {
            // With runImmediately false, the first run waits one full interval.
            mHandler.postDelayed(task, interval);
        }
    }

    public void endPolling(Runnable runnable) {
        Runnable task = mTaskMap.remove(runnable);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }
}
