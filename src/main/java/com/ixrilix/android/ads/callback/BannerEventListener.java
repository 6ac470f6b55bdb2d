/*
 * Three banner events without arguments, unlike AdBannerListener, which passes the view.
 */
package com.ixrilix.android.ads.callback;

/**
 * 横幅广告事件.
 */
public interface BannerEventListener {
	void onClickBanner();

	void onBannerReceived();

	void onBannerFailedToReceiveAd();
}
