/*
 * Plain holder for the three values parsed from the config server's response: whether to run the
 * latency test, the URL to ping and the URL to report to.
 */
package com.ixrilix.android.ads;

/**
 * 服务器配置信息
 */
public class ServerConfig {

    final ServerConfigFetcher owner;

    /**
     * 是否进行测速
     */
    private boolean doTest;
    /**
     * 检测请求地址
     */
    private String requestUrl;
    /**
     * 检测上报地址
     */
    private String reportUrl;


    /**
     * These defaults apply to any key the response omits: testing is off and both URLs are empty,
     * so a response without isdotest:1 never starts a ping.
     */
    public ServerConfig(ServerConfigFetcher owner) {
        this.owner = owner;
        doTest = false;
        requestUrl = "";
        reportUrl = "";
    }

    public boolean isDoTest() {
        return doTest;
    }

    public void setDoTest(boolean doTest) {
        this.doTest = doTest;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

}
