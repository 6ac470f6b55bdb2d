/*
 * Downloads the latency-test configuration as text and parses it into a ServerConfig. The URL
 * prefix depends on debug mode, may be replaced by the configurl value from the debug config file,
 * and gets the version appended. Each key:value line is split at the first colon, its value is
 * URL-decoded, and the key is matched case-insensitively. Any exception stops parsing silently,
 * and whatever was built up to that point is returned.
 */
package com.ixrilix.android.ads;

import android.content.Context;

import com.ixrilix.android.ads.util.HttpUtil;
import com.ixrilix.android.ads.util.ResourceUtil;

import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 服务器配置信息获取器
 */
public class ServerConfigFetcher {
    private static String TEST_SERVER_URL = "http://203.0.113.10:9200/mst.htm?version=";
    private static String SERVER_URL = "http://config.example/mst.htm?version=";
    
    /**
     * 获取服务器配置信息
     * 返回已解析到的配置, 未解析到任何配置项时返回null
     */
    public ServerConfig fetchConfig(Context context) {
        String urlPrefix = SERVER_URL;
        if(AdManager.debugMode){
            urlPrefix = TEST_SERVER_URL;
        }
        // 调试配置文件的 configurl 替换内置地址
        urlPrefix = ResourceUtil.getDebugValue("configurl", urlPrefix);
        //url地址
        String url = ResourceUtil.concat(urlPrefix, "3.0.1");
        InputStream inputStream = null;
        ServerConfig config = null;
        try {
            inputStream = HttpUtil.getStream(url);
            if (inputStream != null) {
                // Carriage returns are removed first, so CRLF and LF responses split into the same
                // lines.
                String[] lines = ResourceUtil.readString(inputStream).replace("\r", "").split("\n");
                for (int i = 0; i < lines.length; ++i) {
                    String line = lines[i];
                    int pos = line.indexOf(':');

                    // Lines without a colon are skipped, and an empty value after the colon is
                    // kept as an empty string.
                    if (pos > -1 && pos < line.length()) {
                        String key = line.substring(0, pos).trim();
                        String value = line.substring(pos + 1).trim();
                        value = URLDecoder.decode(value, "utf-8");

                        // The config is created at the first line that has a colon, even one with
                        // an unknown key, so a non-null result doesn't prove that any known key
                        // was present.
                        if (config == null) {
                            config = new ServerConfig(this);
                        }
                        if (key.toLowerCase().equals("isdotest")) {
                            // Only the exact value 1 turns testing on; "true" or "2" leave it off.
                            config.setDoTest(value.equals("1"));
                        }
                        else if (key.toLowerCase().equals("requesturl")) {
                            config.setRequestUrl(value);
                        }
                        else if (key.toLowerCase().equals("reporturl")) {
                            config.setReportUrl(value);
                        }
                    }

                }
            }
        } catch (Exception e) {
        } finally {
            ResourceUtil.closeQuietly(inputStream);
        }

        return config;
    }
}
