/*
 * Times a full round trip to the config's request URL. It reads the clock, opens and fully reads
 * the response, and returns the elapsed milliseconds as a Long, or null if any step throws.
 */
package com.ixrilix.android.ads;

import com.ixrilix.android.ads.util.HttpUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

import java.io.InputStream;

class PingTask implements BackgroundTask {

    final ConfigResultCallback owner;

    private final ServerConfig serverConfig;

    PingTask(final ConfigResultCallback owner, final ServerConfig serverConfig){
        this.owner = owner;
        this.serverConfig = serverConfig;
    }

    public Object call() {
        InputStream inputStream = null;
        // The clock starts before the connection opens, so connect time counts toward the latency.
        final long startDateTime = System.currentTimeMillis();
        try {
            inputStream = HttpUtil.getStream(serverConfig.getRequestUrl());
            //完全读取掉请求结果, 那么才能算ping通；
            ResourceUtil.readString(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure, so the stream is closed even when null is returned.
            ResourceUtil.closeQuietly(inputStream);
        }

        final long endDateTime = System.currentTimeMillis();
        // For example, a start of 1000 and an end of 1235 give 235 ms.
        final long latency = endDateTime - startDateTime;
        return latency;
    }
}
