/*
 * Keeps the SDK's global switches in static fields behind getters and setters, so every caller in
 * the process sees the same values: animation, location use, screen rotation, hardware
 * acceleration, extra request parameters, and debug and log modes. AnimationPicker reads the
 * animation switch and mask, and ServerConfigFetcher reads debugMode to pick its config server.
 * Nothing here is synchronized.
 */
package com.ixrilix.android.ads;

import android.content.Context;
import android.location.LocationManager;

/**
 * 广告管理器
 */
public class AdManager {
    
    /**
     * 地理位置管理器
     */
    public static LocationManager locationManager = null;

    /**
     * 是否启用横竖屏自适应
     */
    public static boolean relateScreenRotate = false;
    
    /**
     * 是否启用动画
     */
    private static boolean animation = true;    
    
    /**
     * 是否启用位置信息
     */
    private static boolean enableLbs = true;

	/**
	 * 系统浏览器是否支持硬件加速
	 */
    public static boolean canHardWare = true;
    
    /**
     * 广告请求的扩展参数
     */
    private static String extraParam = "";

    /**
     * 调试开关
     */
    public static boolean debugMode = false;
    
    /**
     * 日志开关
     */
    private static boolean logMode = false;
    
    public static boolean isEnableLbs() {
		return enableLbs;
	}

	public static void setEnableLbs(boolean enableLbs) {
		AdManager.enableLbs = enableLbs;
	}

	/**
     * 设置是否启用自动横竖屏自适应
     */
    public static void setRelateScreenRotate(Context context, boolean relateScreenRotate) {
        // The Context argument is ignored; only the flag is stored.
        AdManager.relateScreenRotate = relateScreenRotate;
    }

    public static boolean isAnimation() {
        return animation;
    }

    /**
     * 设置是否启用动画特效，默认启用
     */
    public static void setAnimation(boolean animation) {
        AdManager.animation = animation;
    }
    
    /**
     * 设置GPS监听提供器
     */
    public static void setLocationManager(LocationManager locationManager) {
        // Stays null until set here; the field is public, so other code can also replace it
        // directly.
        AdManager.locationManager = locationManager;
    }

    public static boolean isLogMode() {
        return logMode;
    }

    public static void setLogMode(boolean logMode) {
        AdManager.logMode = logMode;
    }
    
    /**
     * 获取广告请求的额外参数
     */
    public static String getExtraParam() {
        // Starts as an empty string, and setExtraParam can store null, which is then returned
        // here.
        return AdManager.extraParam;
    }    
    
    /**
     * 设置广告请求的额外参数
     */
    public static void setExtraParam(String param) {
        AdManager.extraParam = param;
    }
    
    /**
     * Always returns 0, and AnimationPicker treats a mask of 0 or less as 31, so all five
     * animation kinds stay enabled.
     */
    public static int getAnimationMask() {
        return 0;
    }

    public static String getLoadingGifName() {
        // A fixed asset name, with no setter to change it.
        return "ixrilix_loading.gif";
    }
    
    public static void setCanHardWare(boolean canHardWare) {
		AdManager.canHardWare = canHardWare;
	}

	/**
     * 设置调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        // When true, ServerConfigFetcher sends its config request to the test server prefix
        // instead of the default one.
        AdManager.debugMode = debugMode;
    }
    
}
