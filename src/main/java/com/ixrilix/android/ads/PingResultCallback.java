/*
 * Last callback of the ping step: it parses the measured latency and launches ReportTask with no
 * callback, since the report step returns nothing.
 */
package com.ixrilix.android.ads;

import android.content.Context;

class PingResultCallback implements ResultCallback {

    final ConfigResultCallback owner;
    private final Context context;

    private final ServerConfig serverConfig;

    PingResultCallback(ConfigResultCallback owner, final Context context, final ServerConfig serverConfig){
        this.owner = owner;

        this.context = context;
        this.serverConfig = serverConfig;
    }

    public void onResult(final Object result) {
        // PingTask returns null whenever the ping throws, so a failed ping is never reported.
        if(result != null){
            // PingTask returns a boxed Long, so toString yields plain digits, such as "235".
            long latency = Long.parseLong(result.toString());
            AsyncLoader.load(new ReportTask(this, context, latency, serverConfig), null);
        }
    }
}
