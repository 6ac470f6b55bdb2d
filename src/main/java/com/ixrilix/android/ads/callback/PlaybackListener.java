/*
 * Declares five argument-free methods, so every implementer must define all five, even ones it
 * ignores.
 */
package com.ixrilix.android.ads.callback;

/**
 * 视频播放回调. onVideoPause/onVideoResume: 落地页打开时暂停, 关闭时恢复.
 */
public interface PlaybackListener {
	void onVideoPause();

	void onVideoResume();

	void onVideoFinish();

	void onVideoPlay();

	void onVideoPlayFailed();
}
