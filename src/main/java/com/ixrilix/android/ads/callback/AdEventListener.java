/*
 * Five interstitial events, named like AdInterstitialListener's methods in ExampleActivity.
 */
package com.ixrilix.android.ads.callback;

/**
 * 插屏广告事件.
 */
public interface AdEventListener {
	void onClickItst();

	void onCloseItst();

	void onDisplayItst();

	void onReceivedItstAd();

	void onFailedToReceiveItstAd();
}
