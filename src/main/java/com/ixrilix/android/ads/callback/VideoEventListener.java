/*
 * Six video events; all but the first two share their names with AdVideoListener's methods.
 */
package com.ixrilix.android.ads.callback;

/**
 * 视频广告事件.
 */
public interface VideoEventListener {
	void onVideoReceived();

	void onVideoFailedToReceiveAd();

	void onPlayVideoAd();

	void onFailedToPlayVideoAd();

	void onFinishVideo();

	void onClickVideo();
}
