package com.ixrilix.android.ads.data;

/**
 * AdTask 到时回调: 开始一次广告请求.
 */
public interface ReadyListener {
	/**
	 * AdTask calls this, and skips the call while no listener is set.
	 */
	void onVisible();
}
