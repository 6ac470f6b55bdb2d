/*
 * Seven full-screen events; all but the first two share their names with the AdFsListener methods
 * ExampleActivity implements.
 */
package com.ixrilix.android.ads.callback;

/**
 * 全屏广告事件.
 */
public interface FsEventListener {
	void onFsReceived();

	void onFsFailedToReceiveAd();

	void onDisplayFullScreenAd();

	void onStartFullScreenLandPage();

	void onEndFullScreenLandpage();

	void onClickFullScreenAd();

	void onFinishFullScreenAd();
}
