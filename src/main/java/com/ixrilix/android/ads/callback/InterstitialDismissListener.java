/*
 * FullScreenDismissListener implements it, turning display and click into track reports.
 */
package com.ixrilix.android.ads.callback;

/**
 * 全屏广告对话框的显示、点击与关闭.
 */
public interface InterstitialDismissListener {
	void onInterstitialClicked();

	void onDisplayed();
}
