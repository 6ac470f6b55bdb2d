package com.ixrilix.android.ads;

import android.os.Handler;

/**
 * Simple call back pattern to implement full async loading from defined threaded tasks. Based on
 * a worker thread.
 *
 */
public class AsyncLoader {
    /**
     * Runs the task on a new thread each call. The result goes to the callback through a Handler
     * built on the calling thread's Looper, so the caller must have a Looper.
     */
    public static void load(final BackgroundTask task, final ResultCallback callback) {
        final ResultHandler handler = new ResultHandler(callback);
        final Handler workerHandler = new Handler(handler);

        final Thread workerThread = new WorkerThread(task, workerHandler);
        workerThread.start();
    }
}
