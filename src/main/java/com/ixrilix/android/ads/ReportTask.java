/*
 * Calls AdReporter.report on a worker thread with the latency and config captured at construction.
 * It always returns null, because the outcome of the report is not passed on.
 */
package com.ixrilix.android.ads;

import android.content.Context;

class ReportTask implements BackgroundTask {

    final PingResultCallback owner;
    private final Context context;

    private final long latency;

    private final ServerConfig serverConfig;

    ReportTask(PingResultCallback owner, final Context context, final long latency, final ServerConfig serverConfig){
        this.owner = owner;

        this.context = context;
        this.latency = latency;
        this.serverConfig = serverConfig;
    }

    public Object call() {
        AdReporter.report(context, latency, serverConfig);
        return null;
    }
}
