package com.ixrilix.android.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Simple worker thread that will run a task. This task then calls the waiting Handler call.
 *
 */
public class WorkerThread extends Thread {
    BackgroundTask task;
    Handler        handler;

    public WorkerThread(final BackgroundTask task, final Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    /**
     * If call() throws, the finally block still posts a message with a null result before the
     * return takes effect. So the callback always runs once, with null meaning failure.
     */
    @Override
    public void run() {
        super.run();
        Object result = null;
        try {
            result = task.call();
        } catch (final Exception e) {
            return;
        } finally {
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
