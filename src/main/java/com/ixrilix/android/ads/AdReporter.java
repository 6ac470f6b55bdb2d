/*
 * Runs a latency test in three chained background steps. start fetches the server config, and the
 * callbacks then time a ping and call report, which sends the latency with device info to the
 * configured report URL.
 */
package com.ixrilix.android.ads;

import android.content.Context;

import com.ixrilix.android.ads.util.HttpUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

import java.net.URLEncoder;

/**
 * 广告平台测速工具
 */
public class AdReporter {
    /**
     * 启动测速任务
     * 该方法会根据服务器下发的配置决定是否启动测速上报
     */
    public static void start(Context context) {
        // Only queues work: the fetch runs on a worker thread, and ConfigResultCallback decides
        // whether the ping follows.
        AsyncLoader.load(new ConfigFetchTask(context), new ConfigResultCallback(context));
    }
    
    /**
     * 开始上报测速
     * 上报失败或网络不可用不会抛出异常
     */
    static void report(Context context, long latency, ServerConfig serverConfig) {
        String args = ResourceUtil.getDeviceInfo(context);
        try {
            // The query value is latency|||device info|||android, URL-encoded as UTF-8; for
            // example, latency 120 gives 120|||<info>|||android.
            String reportUrl = ResourceUtil.concat(serverConfig.getReportUrl(), "?args=", URLEncoder.encode(
                    String.format("%s|||%s|||android", latency, args), "utf-8"));
            HttpUtil.sendRequest(reportUrl);
        } catch (Exception e) {
        }

    }


}
