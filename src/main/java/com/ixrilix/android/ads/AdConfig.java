/*
 * Holds static settings that the SDK shares across the process: debug and log switches, a retry
 * value, coordinates, MRAID thread and load state, and two paths. Both paths are built from
 * ResourceUtil's root path once, when the class is first loaded.
 */
package com.ixrilix.android.ads;

import com.ixrilix.android.ads.util.ResourceUtil;

/**
 * 相关配置
 */
public final class AdConfig {

    /**
     * 调试配置文件路径
     */
    public static final String DEBUG_CONFIG_PATH=ResourceUtil.getRootPath() + "/ixrilix_debug.cfg";
    /**
     * 测试接口（检测广告平台服务器替换请求和上报地址）监听标识
     */
    public static Thread debugThread = null;
    /**
     * SDK 日志打印开关
     */
    public static boolean debugEnabled = false;
    /**
     * 广告展示失败后 在这个时间 重新请求
     */
    public static  int retryCount = 15;

    /**
     * 经纬度
     */
    public static double latitude = 0;
    /**
     * Latitude and longitude both stay 0 until some code assigns them.
     */
    public static double longitude = 0;

    /**
     * MRAID线程
     */
    public static Thread mraidThread = null;
    /**
     * mraid是否成功加载
     */
    public static boolean mraidLoaded = false;

    /**
     * MRAID 本地路径
     */
    public static final String MRAID_PATH = ResourceUtil.getRootPath() + "/ad/mraid";

    public static String sdkVersion = "1.0";


    public AdConfig() {
    }
}
