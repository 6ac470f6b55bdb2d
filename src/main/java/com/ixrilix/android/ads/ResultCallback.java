package com.ixrilix.android.ads;

/**
 * Simple interface that defines a callback that will be called when a result is available.
 *
 */
public interface ResultCallback {
    /**
     * Callback called when a result is delivered.
     *
     * @param result Generic result type.
     */
    void onResult(Object result);
}
