/*
 * Sends SDK messages to Log.d or Log.e under one tag, checking AdManager.isLogMode() on every call
 * rather than caching it.
 */
package com.ixrilix.android.ads.util;

import android.util.Log;

import com.ixrilix.android.ads.AdManager;

/**
 * SDK 日志, 仅在 AdManager.isLogMode() 时输出.
 */
public class LogUtil {

	private static final String TAG = "IxriLixAds";

	public static void addLog(String msg) {
		if (AdManager.isLogMode()) {
			Log.d(TAG, msg);
		}
	}

	public static void addErrorLog(String msg) {
		if (AdManager.isLogMode()) {
			Log.e(TAG, msg);
		}
	}
}
