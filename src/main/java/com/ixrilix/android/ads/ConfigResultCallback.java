/*
 * Gets the fetched config on the handler's thread and starts the ping step only when a config
 * exists and its isdotest flag is set.
 */
package com.ixrilix.android.ads;

import android.content.Context;

class ConfigResultCallback implements ResultCallback {

    private final Context context;

    ConfigResultCallback(final Context context){
        this.context = context;
    }

    public void onResult(final Object result) {
        // Null means that the fetch threw or that no line of the response contained a colon.
        if (result == null) {
            return;
        }
        final ServerConfig serverConfig = (ServerConfig) result;
        if (!serverConfig.isDoTest()) {
            return;
        }
        AsyncLoader.load(new PingTask(this, serverConfig), new PingResultCallback(this, context, serverConfig));
    }
}
