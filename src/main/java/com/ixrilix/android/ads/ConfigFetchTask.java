/*
 * Runs ServerConfigFetcher.fetchConfig on the worker thread and returns the resulting
 * ServerConfig, or null.
 */
package com.ixrilix.android.ads;

import android.content.Context;

class ConfigFetchTask implements BackgroundTask {

    private final Context context;

    ConfigFetchTask(final Context context){
        this.context = context;
    }

    public Object call() {
        return new ServerConfigFetcher().fetchConfig(context);
    }
}
