/*
 * BannerImpressionListener implements it, mapping each event to a track report.
 */
package com.ixrilix.android.ads.callback;

/**
 * 横幅广告的展示与点击回调.
 */
public interface SdkCallback {
	void onAdClicked();

	void onAdShown();
}
