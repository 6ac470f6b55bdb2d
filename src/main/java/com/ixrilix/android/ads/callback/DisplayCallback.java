/*
 * One no-argument method, usable as a lambda or method reference.
 */
package com.ixrilix.android.ads.callback;

/**
 * 广告页面加载完成并显示时的回调.
 */
public interface DisplayCallback {
	void onDisplay();
}
