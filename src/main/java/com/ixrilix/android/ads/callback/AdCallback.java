/*
 * Declares four pause and resume pairs, one per covering state, followed by six one-shot ad
 * events; any implementer must supply all fourteen methods.
 */
package com.ixrilix.android.ads.callback;

/**
 * 广告视图状态回调: 落地页、展开、缩放、视频的暂停与恢复, 以及网页视图的广告事件.
 */
public interface AdCallback {
	void onLandingPagePause();

	void onLandingPageResume();

	void onExpandPause();

	void onExpandResume();

	void onResizePause();

	void onResizeResume();

	void onPlayVideoPause();

	void onPlayVideoResume();

	void onAdVisible();

	void onAdHidden();

	void onAdLoaded();

	void onAdFailed();

	void onAdClicked();

	void onAdClosed();
}
