package com.ixrilix.android.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Simple implementation of a Handler to handle the result of a call.
 */
class ResultHandler implements Handler.Callback {
    private final ResultCallback callback;

    ResultHandler(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Exceptions thrown by the callback are swallowed, and so is the NullPointerException when the
     * callback is null, as ReportTask's caller passes. Returning false lets the Handler go on to
     * its own handleMessage.
     */
    public boolean handleMessage(final Message msg) {
        try {
            callback.onResult(msg.obj);
        } catch (final Exception e) {
        }

        return false;
    }

}
