package com.ixrilix.android.ads;

/**
 * Simple interface that defines a background threaded task. This is not a simple runnable, but
 * a call that returns some value.
 *
 */
public interface BackgroundTask {
    /**
     * Threaded call will do its thing, and return a value.
     *
     * @return A generic return value from the call.
     */
    Object call();
}
