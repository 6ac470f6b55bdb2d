/*
 * ItstWebViewCallback implements it, turning each event into a track report.
 */
package com.ixrilix.android.ads.callback;

/**
 * 插屏网页视图回调.
 */
public interface AdCallback2 {
	void onLandingPageOpened();

	void onAdShown();

	void onDetached();
}
