/*
 * VideoStateCallback implements it, reporting each event under its own track type.
 */
package com.ixrilix.android.ads.callback;

/**
 * 视频广告的开始、完成、关闭与点击回调.
 */
public interface VideoCallback {
	void onVideoClicked();

	void onVideoClose();

	void onVideoComplete();

	void onVideoStart();
}
